/*
 * Free list of c_Pts objects on a c_Stack6; the constructor pre-creates some, p_Free5 pushes one
 * back, and p_Allocate pops one or creates one when empty.
 */
package uk.co.quareza.invaders;

class c_Pool5 {
    c_Stack6 m__pool = new c_Stack6().m_Stack_new();

    public final c_Pool5 m_Pool_new(int initialCapacity) {
        for (int i = 0; i < initialCapacity; i++) {
            this.m__pool.p_Push16(new c_Pts().m_Pts_new());
        }
        return this;
    }

    public final void p_Free5(c_Pts item) {
        this.m__pool.p_Push16(item);
    }

    public final c_Pts p_Allocate() {
        if (this.m__pool.p_IsEmpty()) {
            return new c_Pts().m_Pts_new();
        }
        return this.m__pool.p_Pop();
    }
}
