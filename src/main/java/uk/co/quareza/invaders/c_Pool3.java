/*
 * Free list of c_DefenceBlock objects on a c_Stack4; the constructor pre-creates some, p_Free3
 * pushes one back, and p_Allocate pops one or creates one when empty.
 */
package uk.co.quareza.invaders;

class c_Pool3 {
    c_Stack4 m__pool = new c_Stack4().m_Stack_new();

    public final c_Pool3 m_Pool_new(int initialCapacity) {
        for (int i = 0; i < initialCapacity; i++) {
            this.m__pool.p_Push10(new c_DefenceBlock().m_DefenceBlock_new());
        }
        return this;
    }

    public final void p_Free3(c_DefenceBlock item) {
        this.m__pool.p_Push10(item);
    }

    public final c_DefenceBlock p_Allocate() {
        if (this.m__pool.p_IsEmpty()) {
            return new c_DefenceBlock().m_DefenceBlock_new();
        }
        return this.m__pool.p_Pop();
    }
}
