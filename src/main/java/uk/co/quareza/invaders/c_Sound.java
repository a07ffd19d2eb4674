package uk.co.quareza.invaders;

/**
 * Wraps a gxtkSample; m_Sound_new stores it and m_Sound_new2 leaves it null.
 */
class c_Sound {
    gxtkSample m_sample = null;

    public final c_Sound m_Sound_new(gxtkSample sample) {
        m_sample = sample;
        return this;
    }

    public final c_Sound m_Sound_new2() {
        return this;
    }
}
