/*
 * Loads a texture atlas: an XML description names one sheet image and the named rectangles within
 * it, which are stored as c_TexturePageData in a string-keyed map. p_FindImage then cuts a named
 * rectangle out of the loaded sheet, returning null when the page is unloaded or the lookup gives
 * nothing.
 */
package uk.co.quareza.invaders;

class c_TexturePage
{
	/**
	 * Static, so every page adds its regions to one map shared by all instances.
	 */
	static c_StringMap3 m_imageList=new c_StringMap3().m_StringMap_new();
	boolean m_isLoaded=false;
	c_Image m_textureImage=null;
	public final c_TexturePage m_TexturePage_new(String t_fileName){
		m_isLoaded=false;
		String t_xmlStr=bb_app.g_LoadString(t_fileName);
		if(t_xmlStr.length()>0){
			c_Config2 t_configData=bb_config2.g_LoadConfig(t_xmlStr);
			c_ConfigNode2 t_atlasNode=t_configData.p_FindNodeByPath("TextureAtlas");
			c_List4 t_nodes=t_configData.p_FindNodesByPath("TextureAtlas/SubTexture");
			String t_texturePageFileName=t_atlasNode.p_GetAttribute("imagePath","");
			m_textureImage=bb_graphics.g_LoadImage(t_texturePageFileName,1,c_Image.m_DefaultFlags);
			if(m_textureImage!=null){
				c_Enumerator5 t_nodeEnumerator=t_nodes.p_ObjectEnumerator();
				while(t_nodeEnumerator.p_HasNext()){
					c_ConfigNode2 t_node=t_nodeEnumerator.p_NextObject();
					// A missing or non-numeric attribute leaves an empty or bad string, and
					// parseInt then throws NumberFormatException.
					int t_x=Integer.parseInt(t_node.p_GetAttribute("x","").trim());
					int t_y=Integer.parseInt(t_node.p_GetAttribute("y","").trim());
					int t_width=Integer.parseInt(t_node.p_GetAttribute("width","").trim());
					int t_height=Integer.parseInt(t_node.p_GetAttribute("height","").trim());
					m_imageList.p_Set4(t_node.p_GetAttribute("name",""),new c_TexturePageData().m_TexturePageData_new(t_x,t_y,t_width,t_height));
					// Set only once a region is stored, so an empty file, a sheet that fails to
					// load or no SubTexture nodes leave the page unloaded.
					m_isLoaded=true;
				}
			}
		}
		return this;
	}
	public final c_TexturePage m_TexturePage_new2(){
		return this;
	}
	public final boolean p_IsLoaded(){
		return m_isLoaded;
	}
	public final c_Image p_FindImage(String t_name,int t_flags){
		if(p_IsLoaded()){
			c_TexturePageData t_tp=m_imageList.p_Get(t_name);
			if(t_tp!=null){
				return m_textureImage.p_GrabImage(t_tp.m_x,t_tp.m_y,t_tp.m_width,t_tp.m_height,1,t_flags);
			}
		}
		return null;
	}
}
