package uk.co.quareza.invaders;

/**
 * Free list of c_Particle objects on a c_Stack2; the constructor pre-creates some, p_Free pushes
 * one back, and p_Allocate pops one or creates one when empty.
 */
class c_Pool {
    c_Stack2 m__pool = new c_Stack2().m_Stack_new();

    public final c_Pool m_Pool_new(int initialCapacity) {
        for (int i = 0; i < initialCapacity; i++) {
            this.m__pool.p_Push4(new c_Particle().m_Particle_new());
        }
        return this;
    }

    public final void p_Free(c_Particle item) {
        this.m__pool.p_Push4(item);
    }

    public final c_Particle p_Allocate() {
        if (this.m__pool.p_IsEmpty()) {
            return new c_Particle().m_Particle_new();
        }
        return this.m__pool.p_Pop();
    }
}
