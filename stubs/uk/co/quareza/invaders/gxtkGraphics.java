package uk.co.quareza.invaders;

import java.util.ArrayList;

/**
 * Stand-in for the GL renderer. It keeps no pixels: it keeps the state it is handed and a list of
 * what the current frame drew, so a run can read what the screen shows.
 */
class gxtkGraphics {
    /**
     * One draw: the surface rect (no surface for a point), its device matrix, colour and alpha.
     */
    static class Drawn {
        gxtkSurface surface;
        int x, y, width, height;
        float[] matrix;
        float red, green, blue, alpha;
    }

    float m_red = 255.0F;
    float m_green = 255.0F;
    float m_blue = 255.0F;
    float m_alpha = 1.0F;
    float[] m_scissor = new float[4];
    float[] m_clsColor = new float[3];
    ArrayList<Drawn> m_frame = new ArrayList<>();

    void BeginRender() {
        m_frame.clear();
    }

    void SetColor(float red, float green, float blue) {
        m_red = red;
        m_green = green;
        m_blue = blue;
    }

    void SetAlpha(float alpha) {
        m_alpha = alpha;
    }

    void SetScissor(float x, float y, float width, float height) {
        m_scissor = new float[]{x, y, width, height};
    }

    void Cls(float red, float green, float blue) {
        m_clsColor = new float[]{red, green, blue};
    }

    void DrawPoint(float x, float y) {
        DrawSurface(null, 0, 0, 1, 1, new float[]{1.0F, 0.0F, 0.0F, 1.0F, x, y});
    }

    /**
     * matrix maps the rect's own pixels to the device; its last two values are where its top-left lands.
     */
    void DrawSurface(gxtkSurface surface, int x, int y, int width, int height, float[] matrix) {
        Drawn drawn = new Drawn();
        drawn.surface = surface;
        drawn.x = x;
        drawn.y = y;
        drawn.width = width;
        drawn.height = height;
        drawn.matrix = matrix;
        drawn.red = m_red;
        drawn.green = m_green;
        drawn.blue = m_blue;
        drawn.alpha = m_alpha;
        m_frame.add(drawn);
    }

    /**
     * Null when the asset is missing; the size comes from the PNG header.
     */
    gxtkSurface LoadSurface(String path) {
        byte[] data = bb_app.g_LoadAsset(path);
        if (data == null) {
            return null;
        }
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(data);
        gxtkSurface surface = new gxtkSurface();
        surface.m_path = path;
        surface.m_width = header.getInt(16);
        surface.m_height = header.getInt(20);
        return surface;
    }
}

/**
 * Stand-in for a loaded texture: its asset and size only.
 */
class gxtkSurface {
    String m_path;
    int m_width;
    int m_height;
}
