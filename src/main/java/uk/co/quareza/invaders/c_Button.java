package uk.co.quareza.invaders;

/**
 * An image button with its top-left at x, y in virtual pixels.
 */
class c_Button {
    int m_id = 0;
    c_Image m_image = null;
    float m_x = 0.0F;
    float m_y = 0.0F;

    public final c_Button m_Button_new(int id, c_Image image, float x, float y) {
        m_id = id;
        m_image = image;
        m_x = x;
        m_y = y;
        return this;
    }
}
