/*
 * Free list of c_InvaderBullet objects on a c_Stack5; the constructor pre-creates some, p_Free4
 * pushes one back, and p_Allocate pops one or creates one when empty.
 */
package uk.co.quareza.invaders;

class c_Pool4 {
    c_Stack5 m__pool = new c_Stack5().m_Stack_new();

    public final c_Pool4 m_Pool_new(int initialCapacity) {
        for (int i = 0; i < initialCapacity; i++) {
            this.m__pool.p_Push13(new c_InvaderBullet().m_InvaderBullet_new());
        }
        return this;
    }

    public final void p_Free4(c_InvaderBullet item) {
        this.m__pool.p_Push13(item);
    }

    public final c_InvaderBullet p_Allocate() {
        if (this.m__pool.p_IsEmpty()) {
            return new c_InvaderBullet().m_InvaderBullet_new();
        }
        return this.m__pool.p_Pop();
    }
}
