/*
 * Holds the x, y, width and height of one atlas region, all set together by the constructor.
 */
package uk.co.quareza.invaders;

class c_TexturePageData
{
	int m_x=0;
	int m_y=0;
	int m_width=0;
	int m_height=0;
	public final c_TexturePageData m_TexturePageData_new(int t_newX,int t_newY,int t_newWidth,int t_newHeight){
		m_x=t_newX;
		m_y=t_newY;
		m_width=t_newWidth;
		m_height=t_newHeight;
		return this;
	}
	public final c_TexturePageData m_TexturePageData_new2(){
		return this;
	}
}
