/*
 * Keeps defence blocks in a circular doubly linked list around an empty sentinel head, appending
 * at the tail and removing by reference.
 */
package uk.co.quareza.invaders;

class c_List10 {
    c_Node15 m__head = null;

    public final c_List10 m_List_new() {
        m__head = new c_Node15().m_Node_new2();
        // Self-links make an empty list, so every walk from head.succ stops at once.
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
        return this;
    }

    public final void p_AddLast10(c_DefenceBlock data) {
        // With head as succ and the old last node as pred, the node lands last.
        new c_Node15().m_Node_new(m__head, m__head.m__pred, data);
    }

    /**
     * Removes the first node holding this exact reference; does nothing if there is none.
     */
    public final void p_RemoveFirst5(c_DefenceBlock value) {
        for (c_Node15 node = m__head.m__succ; node != m__head; node = node.m__succ) {
            if (node.m__data == value) {
                node.p_Remove();
                return;
            }
        }
    }

    public final c_Enumerator9 p_ObjectEnumerator() {
        return new c_Enumerator9().m_Enumerator_new(this);
    }
}
