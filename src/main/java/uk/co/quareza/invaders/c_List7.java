/*
 * Keeps particles in a circular doubly linked list around an empty sentinel head; new ones are
 * added at the front and removal matches by reference.
 */
package uk.co.quareza.invaders;

class c_List7 {
    c_Node12 m__head = null;

    public final c_List7 m_List_new() {
        m__head = new c_Node12().m_Node_new2();
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
        return this;
    }

    public final void p_AddFirst(c_Particle data) {
        // The node goes between the head and the old first node, so the newest particle is
        // head.succ.
        new c_Node12().m_Node_new(m__head.m__succ, m__head, data);
    }

    /**
     * Removes the first node holding this exact reference; does nothing if there is none.
     */
    public final void p_RemoveFirst3(c_Particle value) {
        for (c_Node12 node = m__head.m__succ; node != m__head; node = node.m__succ) {
            if (node.m__data == value) {
                node.p_Remove();
                return;
            }
        }
    }

    public final c_Enumerator12 p_ObjectEnumerator() {
        return new c_Enumerator12().m_Enumerator_new(this);
    }
}
