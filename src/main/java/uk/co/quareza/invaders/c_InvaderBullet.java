package uk.co.quareza.invaders;

/**
 * Pooled by c_Pool4; the constructor sets nothing, callers fill fields.
 */
class c_InvaderBullet {
    int m_x = 0;
    int m_y = 0;

    public final c_InvaderBullet m_InvaderBullet_new() {
        return this;
    }
}
