/*
 * Keeps the current 2D affine matrix as six floats, ix, iy, jx, jy, tx, ty, and maps points and
 * images through it before passing them to the gxtkGraphics device. Colour, alpha, scissor and
 * clears go straight to the device. Scale and Translate build on g_Transform, which composes onto
 * the matrix. The image draws save the matrix reference and put it back, so a draw leaves the
 * matrix as it found it.
 */
package uk.co.quareza.invaders;

/**
 * Keeps the 2D matrix and hands colour, alpha, scissor and draws to the renderer.
 */
class bb_graphics {
    static gxtkGraphics g_device;
    /**
     * A point x, y maps to x*m[0] + y*m[2] + m[4], x*m[1] + y*m[3] + m[5].
     */
    static float[] g_matrix = {1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F};

    public static float[] g_GetMatrix() {
        // Copying on get and on set means no array a caller holds ever shares storage with
        // g_matrix.
        return g_matrix.clone();
    }

    public static void g_SetMatrix2(float[] matrix) {
        g_matrix = matrix.clone();
    }

    /**
     * Post-multiplies the matrix by ix, iy, jx, jy, tx, ty.
     */
    public static void g_Transform(float ix, float iy, float jx, float jy, float tx, float ty) {
        float[] m = g_matrix;
        // The new transform acts first, in local space. With a scale of 2, Translate(3, 4) gives
        // tx = 3*2 = 6 and ty = 4*2 = 8. A new array is built each time instead of writing into
        // the old one.
        g_matrix = new float[]{ix * m[0] + iy * m[2], ix * m[1] + iy * m[3], jx * m[0] + jy * m[2], jx * m[1] + jy * m[3],
            tx * m[0] + ty * m[2] + m[4], tx * m[1] + ty * m[3] + m[5]};
    }

    public static void g_Scale(float x, float y) {
        g_Transform(x, 0.0F, 0.0F, y, 0.0F, 0.0F);
    }

    public static void g_Translate(float x, float y) {
        g_Transform(1.0F, 0.0F, 0.0F, 1.0F, x, y);
    }

    public static void g_SetColor(float red, float green, float blue) {
        g_device.SetColor(red, green, blue);
    }

    public static void g_SetAlpha(float alpha) {
        g_device.SetAlpha(alpha);
    }

    /**
     * In device pixels.
     */
    public static void g_SetScissor(float x, float y, float width, float height) {
        g_device.SetScissor(x, y, width, height);
    }

    public static void g_Cls(float red, float green, float blue) {
        g_device.Cls(red, green, blue);
    }

    public static void g_DrawPoint(float x, float y) {
        float[] m = g_matrix;
        g_device.DrawPoint(x * m[0] + y * m[2] + m[4], x * m[1] + y * m[3] + m[5]);
    }

    public static void g_DrawImage(c_Image image, float x, float y, int frame) {
        // Keeping the reference is enough, since g_Transform swaps in a new array rather than
        // changing this one.
        float[] saved = g_matrix;
        // Shifting by minus the handle puts the image's handle point, not its top-left corner, at
        // x, y.
        g_Translate(x - image.m_tx, y - image.m_ty);
        g_device.DrawSurface(image.m_surface, image.m_x, image.m_y, image.m_width, image.m_height, g_matrix);
        g_matrix = saved;
    }

    /**
     * Rotated by rotation degrees and scaled about x, y.
     */
    public static void g_DrawImage2(c_Image image, float x, float y, float rotation, float scaleX, float scaleY, int frame) {
        float[] saved = g_matrix;
        float cos = (float) Math.cos(Math.toRadians(rotation));
        float sin = (float) Math.sin(Math.toRadians(rotation));
        // Rotation and scale act about x, y. The image is then drawn at that space's origin, so
        // its handle lands on x, y.
        g_Transform(cos * scaleX, -sin * scaleX, sin * scaleY, cos * scaleY, x, y);
        g_DrawImage(image, 0.0F, 0.0F, frame);
        g_matrix = saved;
    }

    /**
     * Null when the asset is missing.
     */
    public static c_Image g_LoadImage(String path, int frames, int flags) {
        gxtkSurface surface = g_device.LoadSurface(path);
        if (surface == null) {
            return null;
        }
        // The image covers the whole surface from 0, 0.
        return new c_Image().m_Image_new(surface, 0, 0, surface.m_width, surface.m_height, flags);
    }
}
