/*
 * Keeps invader bullets in a circular doubly linked list around an empty sentinel head; new
 * bullets go to the front and removal matches by reference.
 */
package uk.co.quareza.invaders;

class c_List11 {
    c_Node16 m__head = null;

    public final c_List11 m_List_new() {
        m__head = new c_Node16().m_Node_new2();
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
        return this;
    }

    public final void p_AddFirst3(c_InvaderBullet data) {
        // Splicing between the head and the old first node makes the newest bullet head.succ, so
        // the list runs newest to oldest.
        new c_Node16().m_Node_new(m__head.m__succ, m__head, data);
    }

    /**
     * Removes the first node holding this exact reference; does nothing if there is none.
     */
    public final void p_RemoveFirst6(c_InvaderBullet value) {
        for (c_Node16 node = m__head.m__succ; node != m__head; node = node.m__succ) {
            if (node.m__data == value) {
                node.p_Remove();
                return;
            }
        }
    }

    public final c_Enumerator10 p_ObjectEnumerator() {
        return new c_Enumerator10().m_Enumerator_new(this);
    }
}
