package uk.co.quareza.invaders;

/**
 * Pooled by c_Pool3; the constructor sets nothing, callers fill fields.
 */
class c_DefenceBlock {
    c_Image m_image = null;
    int m_x = 0;
    int m_y = 0;

    public final c_DefenceBlock m_DefenceBlock_new() {
        return this;
    }
}
