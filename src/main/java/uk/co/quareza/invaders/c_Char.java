package uk.co.quareza.invaders;

/**
 * One glyph of a bitmap font: its rect of the page, offsets from the pen and advance.
 */
class c_Char {
    c_Image m_image = null;
    int m_xOffset = 0;
    int m_yOffset = 0;
    int m_xAdvance = 0;

    public final c_Char m_Char_new(c_Image image, int xOffset, int yOffset, int xAdvance) {
        m_image = image;
        m_xOffset = xOffset;
        m_yOffset = yOffset;
        m_xAdvance = xAdvance;
        return this;
    }
}
