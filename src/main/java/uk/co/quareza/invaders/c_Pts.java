/*
 * Plain record of a position, an alpha and an image.
 */
package uk.co.quareza.invaders;

class c_Pts {
    int m_y = 0;
    float m_alpha = 0.0F;
    c_Image m_image = null;
    int m_x = 0;

    public final c_Pts m_Pts_new() {
        return this;
    }
}
