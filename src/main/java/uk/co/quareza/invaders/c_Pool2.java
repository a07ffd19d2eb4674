/*
 * Free list of c_Invader objects on a c_Stack3; the constructor pre-creates some, p_Free2 pushes
 * one back, and p_Allocate pops one or creates one when empty.
 */
package uk.co.quareza.invaders;

class c_Pool2 {
    c_Stack3 m__pool = new c_Stack3().m_Stack_new();

    public final c_Pool2 m_Pool_new(int initialCapacity) {
        for (int i = 0; i < initialCapacity; i++) {
            this.m__pool.p_Push7(new c_Invader().m_Invader_new());
        }
        return this;
    }

    public final void p_Free2(c_Invader item) {
        this.m__pool.p_Push7(item);
    }

    public final c_Invader p_Allocate() {
        if (this.m__pool.p_IsEmpty()) {
            return new c_Invader().m_Invader_new();
        }
        return this.m__pool.p_Pop();
    }
}
