/*
 * Keeps invaders in a circular doubly linked list around an empty sentinel head; invaders are
 * added at the front, removed by reference and counted.
 */
package uk.co.quareza.invaders;

class c_List9 {
    c_Node14 m__head = null;

    public final c_List9 m_List_new() {
        m__head = new c_Node14().m_Node_new2();
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
        return this;
    }

    public final void p_AddFirst2(c_Invader data) {
        // The new invader becomes head.succ, ahead of all earlier ones.
        new c_Node14().m_Node_new(m__head.m__succ, m__head, data);
    }

    /**
     * Removes the first node holding this exact reference; does nothing if there is none.
     */
    public final void p_RemoveFirst4(c_Invader value) {
        for (c_Node14 node = m__head.m__succ; node != m__head; node = node.m__succ) {
            if (node.m__data == value) {
                node.p_Remove();
                return;
            }
        }
    }

    public final int p_Count() {
        int n = 0;
        // No size is stored, so counting walks every node: 44 invaders take 44 steps.
        for (c_Node14 node = m__head.m__succ; node != m__head; node = node.m__succ) {
            n += 1;
        }
        return n;
    }

    public final c_Enumerator8 p_ObjectEnumerator() {
        return new c_Enumerator8().m_Enumerator_new(this);
    }
}
