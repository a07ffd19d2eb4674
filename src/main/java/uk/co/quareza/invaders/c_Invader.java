package uk.co.quareza.invaders;

/**
 * Pooled by c_Pool2; the constructor sets nothing, callers fill fields.
 */
class c_Invader {
    float m_x = 0.0F;
    float m_y = 0.0F;
    int m_blinkFrames = 0;

    public final c_Invader m_Invader_new() {
        return this;
    }
}
