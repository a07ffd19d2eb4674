package uk.co.quareza.invaders;

/**
 * Position and speed of one star, all zero until assigned.
 */
class c_Star {
    float m_x = 0.0F;
    float m_y = 0.0F;
    float m_speed = 0.0F;

    public final c_Star m_Star_new() {
        return this;
    }
}
