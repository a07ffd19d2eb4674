/*
 * State of one particle: position, velocity, spin and fade rates, current rotation and alpha;
 * p_Init3 resets rotation to 0 and alpha to 1, so a reused pooled particle starts fresh.
 */
package uk.co.quareza.invaders;

class c_Particle {
    float m_x = 0.0F;
    float m_y = 0.0F;
    float m_velocityX = 0.0F;
    float m_velocityY = 0.0F;
    float m_spin = 0.0F;
    float m_fade = 0.0F;
    float m_rotation = 0.0F;
    float m_alpha = 1.0F;

    public final c_Particle m_Particle_new() {
        return this;
    }

    public final void p_Init3(float x, float y, float velocityX, float velocityY, float spin, float fade) {
        m_x = x;
        m_y = y;
        m_velocityX = velocityX;
        m_velocityY = velocityY;
        m_spin = spin;
        m_fade = fade;
        m_rotation = 0.0F;
        m_alpha = 1.0F;
    }
}
