package uk.co.quareza.invaders;

/**
 * A rect of a loaded surface, drawn with its handle at the given position.
 */
class c_Image {
    static int m_DefaultFlags = 0;

    gxtkSurface m_surface = null;
    int m_x = 0;
    int m_y = 0;
    int m_width = 0;
    int m_height = 0;
    float m_tx = 0.0F;
    float m_ty = 0.0F;

    /**
     * Flag 1 puts the handle at the centre.
     */
    public final c_Image m_Image_new(gxtkSurface surface, int x, int y, int width, int height, int flags) {
        m_surface = surface;
        m_x = x;
        m_y = y;
        m_width = width;
        m_height = height;
        if ((flags & 1) != 0) {
            p_SetHandle(width / 2.0F, height / 2.0F);
        }
        return this;
    }

    public final int p_Width() {
        return m_width;
    }

    public final int p_Height() {
        return m_height;
    }

    public final void p_SetHandle(float x, float y) {
        m_tx = x;
        m_ty = y;
    }

    /**
     * A new image over the rect at x, y of this image on the same surface.
     */
    public final c_Image p_GrabImage(int x, int y, int width, int height, int frames, int flags) {
        return new c_Image().m_Image_new(m_surface, m_x + x, m_y + y, width, height, flags);
    }
}
