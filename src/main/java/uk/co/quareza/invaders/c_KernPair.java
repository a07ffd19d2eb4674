package uk.co.quareza.invaders;

/**
 * Extra advance, in pixels, between the glyphs first and second.
 */
class c_KernPair {
    int m_first = 0;
    int m_second = 0;
    int m_amount = 0;

    public final c_KernPair m_KernPair_new(int first, int second, int amount) {
        m_first = first;
        m_second = second;
        m_amount = amount;
        return this;
    }
}
