/*
 * Fits a fixed virtual resolution onto the device with uniform scaling and centred borders, and
 * maps touches back into virtual coordinates. The constructor stores the virtual size and zoom and
 * publishes itself in static m_Display. Repeated calls to p_UpdateVirtualDisplay recompute scale,
 * borders, scissor and offsets only after a device-size or zoom change, then apply clear, scissor,
 * scale and translate. The touch methods divide by m_multi, which stays 0 until an update runs.
 */
package uk.co.quareza.invaders;

class c_VirtualDisplay
{
	static c_VirtualDisplay m_Display;
	float m_vwidth=.0f;
	float m_vheight=.0f;
	float m_vzoom=.0f;
	float m_lastvzoom=.0f;
	float m_vratio=.0f;
	float m_multi=.0f;
	int m_lastdevicewidth=0;
	int m_lastdeviceheight=0;
	int m_device_changed=0;
	float m_fdw=.0f;
	float m_fdh=.0f;
	float m_dratio=.0f;
	float m_heightborder=.0f;
	float m_widthborder=.0f;
	int m_zoom_changed=0;
	float m_realx=.0f;
	float m_realy=.0f;
	float m_offx=.0f;
	float m_offy=.0f;
	float m_sx=.0f;
	float m_sw=.0f;
	float m_sy=.0f;
	float m_sh=.0f;
	float m_scaledw=.0f;
	float m_scaledh=.0f;
	float m_vxoff=.0f;
	float m_vyoff=.0f;
	public final c_VirtualDisplay m_VirtualDisplay_new(int t_width,int t_height,float t_zoom){
		m_vwidth=t_width;
		m_vheight=t_height;
		m_vzoom=t_zoom;
		// One above the zoom, so the first update always sees a zoom change.
		m_lastvzoom=m_vzoom+1.0f;
		m_vratio=m_vheight/m_vwidth;
		m_Display=this;
		return this;
	}
	public final c_VirtualDisplay m_VirtualDisplay_new2(){
		return this;
	}
	public final float p_VTouchX(int t_index,boolean t_limit){
		float t_touchoffset=bb_input.g_TouchX(t_index)-bb_app.g_DeviceWidth()*0.5f;
		// The offset from the device centre shrinks by multi and zoom; e.g. width 800, touch 720,
		// multi 2, zoom 1 gives 160 past half the virtual width.
		float t_x=t_touchoffset/m_multi/m_vzoom+bb_autofit.g_VDeviceWidth()*0.5f;
		// With limit set, results clamp to 0..vwidth-1.
		if(t_limit){
			float t_widthlimit=m_vwidth-1.0f;
			if(t_x>0.0f){
				if(!(t_x<t_widthlimit)){
					t_x=t_widthlimit;
				}
			}else{
				t_x=0.0f;
			}
		}
		return t_x;
	}
	public final float p_VTouchY(int t_index,boolean t_limit){
		float t_touchoffset=bb_input.g_TouchY(t_index)-bb_app.g_DeviceHeight()*0.5f;
		float t_y=t_touchoffset/m_multi/m_vzoom+bb_autofit.g_VDeviceHeight()*0.5f;
		if(t_limit){
			float t_heightlimit=m_vheight-1.0f;
			if(t_y>0.0f){
				if(!(t_y<t_heightlimit)){
					t_y=t_heightlimit;
				}
			}else{
				t_y=0.0f;
			}
		}
		return t_y;
	}
	public final int p_UpdateVirtualDisplay(boolean t_zoomborders,boolean t_keepborders){
		// Last sizes start at 0, so the first call with a nonzero screen counts as a change.
		if(bb_app.g_DeviceWidth()!=m_lastdevicewidth || bb_app.g_DeviceHeight()!=m_lastdeviceheight){
			m_lastdevicewidth=bb_app.g_DeviceWidth();
			m_lastdeviceheight=bb_app.g_DeviceHeight();
			m_device_changed=1;
		}
		if(m_device_changed!=0){
			m_fdw=bb_app.g_DeviceWidth();
			m_fdh=bb_app.g_DeviceHeight();
			m_dratio=m_fdh/m_fdw;
			// A relatively taller screen fits by width with top and bottom borders, otherwise by
			// height with side borders; e.g. virtual 320x240 (0.75) on 800x480 (0.6) gives multi 2
			// and side borders of 80.
			if(m_dratio>m_vratio){
				m_multi=m_fdw/m_vwidth;
				m_heightborder=(m_fdh-m_vheight*m_multi)*0.5f;
				m_widthborder=0.0f;
			}else{
				m_multi=m_fdh/m_vheight;
				m_widthborder=(m_fdw-m_vwidth*m_multi)*0.5f;
				m_heightborder=0.0f;
			}
		}
		if(m_vzoom!=m_lastvzoom){
			m_lastvzoom=m_vzoom;
			m_zoom_changed=1;
		}
		if(m_zoom_changed!=0 || m_device_changed!=0){
			if(t_zoomborders){
				m_realx=m_vwidth*m_vzoom*m_multi;
				m_realy=m_vheight*m_vzoom*m_multi;
				// Zooming in makes these offsets negative; the clamps below pull the scissor back
				// onto the screen.
				m_offx=(m_fdw-m_realx)*0.5f;
				m_offy=(m_fdh-m_realy)*0.5f;
				if(t_keepborders){
					// Using whichever edge lies further in keeps the scissor out of the borders.
					if(m_offx<m_widthborder){
						m_sx=m_widthborder;
						m_sw=m_fdw-m_widthborder*2.0f;
					}else{
						m_sx=m_offx;
						m_sw=m_fdw-m_offx*2.0f;
					}
					if(m_offy<m_heightborder){
						m_sy=m_heightborder;
						m_sh=m_fdh-m_heightborder*2.0f;
					}else{
						m_sy=m_offy;
						m_sh=m_fdh-m_offy*2.0f;
					}
				}else{
					m_sx=m_offx;
					m_sw=m_fdw-m_offx*2.0f;
					m_sy=m_offy;
					m_sh=m_fdh-m_offy*2.0f;
				}
				m_sx=bb_math.g_Max2(0.0f,m_sx);
				m_sy=bb_math.g_Max2(0.0f,m_sy);
				m_sw=bb_math.g_Min2(m_sw,m_fdw);
				m_sh=bb_math.g_Min2(m_sh,m_fdh);
			}else{
				m_sx=bb_math.g_Max2(0.0f,m_widthborder);
				m_sy=bb_math.g_Max2(0.0f,m_heightborder);
				m_sw=bb_math.g_Min2(m_fdw-m_widthborder*2.0f,m_fdw);
				m_sh=bb_math.g_Min2(m_fdh-m_heightborder*2.0f,m_fdh);
			}
			m_scaledw=(m_vwidth*m_multi)*m_vzoom;
			m_scaledh=(m_vheight*m_multi)*m_vzoom;
			m_vxoff=(m_fdw-m_scaledw)*0.5f;
			m_vyoff=(m_fdh-m_scaledh)*0.5f;
			// Divided by the factor passed to g_Scale; the example at zoom 1 gives (800-640)/2=80,
			// then 40.
			m_vxoff=(m_vxoff/m_multi)/m_vzoom;
			m_vyoff=(m_vyoff/m_multi)/m_vzoom;
			m_device_changed=0;
			m_zoom_changed=0;
		}
		// Clearing the whole screen first paints the borders black too.
		bb_graphics.g_SetScissor(0.0f,0.0f,bb_app.g_DeviceWidth(),bb_app.g_DeviceHeight());
		bb_graphics.g_Cls(0.0f,0.0f,0.0f);
		bb_graphics.g_SetScissor(m_sx,m_sy,m_sw,m_sh);
		bb_graphics.g_Scale(m_multi*m_vzoom,m_multi*m_vzoom);
		// At zoom 0 the offsets came from a division by zero.
		if(m_vzoom!=0.0f){
			bb_graphics.g_Translate(m_vxoff,m_vyoff);
		}
		return 0;
	}
}
