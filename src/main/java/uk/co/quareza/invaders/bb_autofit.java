/*
 * Forwards to the one virtual display kept in c_VirtualDisplay.m_Display. Every method except
 * g_SetVirtualDisplay dereferences that static, so it must be set before any of them is called.
 */
package uk.co.quareza.invaders;

class bb_autofit {
    public static c_VirtualDisplay g_SetVirtualDisplay(int width, int height, float zoom) {
        return new c_VirtualDisplay().m_VirtualDisplay_new(width, height, zoom);
    }

    public static float g_VDeviceWidth() {
        return c_VirtualDisplay.m_Display.m_vwidth;
    }

    public static float g_VDeviceHeight() {
        return c_VirtualDisplay.m_Display.m_vheight;
    }

    public static float g_VTouchX(int index, boolean limit) {
        return c_VirtualDisplay.m_Display.p_VTouchX(index, limit);
    }

    public static float g_VTouchY(int index, boolean limit) {
        return c_VirtualDisplay.m_Display.p_VTouchY(index, limit);
    }

    public static int g_UpdateVirtualDisplay(boolean zoomBorders, boolean keepBorders) {
        return c_VirtualDisplay.m_Display.p_UpdateVirtualDisplay(zoomBorders, keepBorders);
    }
}
