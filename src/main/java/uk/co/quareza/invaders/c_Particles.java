/*
 * Runs a particle effect. p_AddParticle takes a particle from the c_Pool, initialises it and adds
 * it to the live list; p_Update2 moves each live particle one step under gravity and wind and
 * returns spent ones to the pool; p_Render draws each live particle with its own alpha and
 * rotation. The constructor does not set m_image, which p_Render draws for every particle.
 */
package uk.co.quareza.invaders;

class c_Particles {
    c_List7 m_particles = null;
    c_Pool m_particlePool = null;
    c_Image m_image = null;
    float m_gravity = 0.15F;
    float m_wind = 0.0F;

    public final c_Particles m_Particles_new() {
        m_particles = new c_List7().m_List_new();
        // Fills the pool with 75 particles up front, so early bursts reuse objects rather than
        // allocate.
        m_particlePool = new c_Pool().m_Pool_new(75);
        return this;
    }

    public final void p_Clear() {
        c_Enumerator12 it = m_particles.p_ObjectEnumerator();
        while (it.p_HasNext()) {
            c_Particle particle = it.p_NextObject();
            m_particles.p_RemoveFirst3(particle);
            m_particlePool.p_Free(particle);
        }
    }

    public final void p_AddParticle(float x, float y, float velocityX, float velocityY, float spin, float fade) {
        c_Particle particle = m_particlePool.p_Allocate();
        particle.p_Init3(x, y, velocityX, velocityY, spin, fade);
        m_particles.p_AddFirst(particle);
    }

    public final void p_Update2() {
        c_Enumerator12 it = m_particles.p_ObjectEnumerator();
        while (it.p_HasNext()) {
            c_Particle particle = it.p_NextObject();
            particle.m_x += particle.m_velocityX;
            particle.m_y += particle.m_velocityY;
            // Gravity is added after the position step, so it changes the next frame's movement;
            // wind moves x directly and never builds up velocity.
            particle.m_velocityY += m_gravity;
            particle.m_x += m_wind;
            particle.m_rotation += particle.m_spin;
            // A negative fade lowers alpha each frame; with fade -0.02 from alpha 1 it drops below
            // zero after about 51 updates and the particle is freed.
            particle.m_alpha += particle.m_fade;
            if (particle.m_alpha < 0.0F) {
                m_particles.p_RemoveFirst3(particle);
                m_particlePool.p_Free(particle);
            } else {
                // A positive fade can push alpha above 1, so it is capped.
                if (particle.m_alpha > 1.0F) {
                    particle.m_alpha = 1.0F;
                }
                // Bounce off the bottom of the screen, dropping particles that have lost their speed.
                if (particle.m_y > 480.0F) {
                    // Dividing by 1.5 damps each rebound: a speed of 6 becomes -4 and the particle
                    // stays, while 1.2 becomes -0.8 and it is removed.
                    particle.m_velocityY = -particle.m_velocityY / 1.5F;
                    if (particle.m_velocityY < 1.0F && particle.m_velocityY > -1.0F) {
                        m_particles.p_RemoveFirst3(particle);
                        m_particlePool.p_Free(particle);
                    }
                }
            }
        }
    }

    public final void p_Render() {
        c_Enumerator12 it = m_particles.p_ObjectEnumerator();
        while (it.p_HasNext()) {
            c_Particle particle = it.p_NextObject();
            bb_graphics.g_SetAlpha(particle.m_alpha);
            bb_graphics.g_DrawImage2(m_image, particle.m_x, particle.m_y, particle.m_rotation, 1.0F, 1.0F, 0);
        }
        // Restores full alpha so drawing after this is not left translucent.
        bb_graphics.g_SetAlpha(1.0F);
    }
}
