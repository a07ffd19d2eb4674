/*
 * Holds stars in insertion order in a circular list around an empty sentinel head, with append,
 * clear and enumeration.
 */
package uk.co.quareza.invaders;

class c_List8 {
    c_Node13 m__head = null;

    public final c_List8 m_List_new() {
        m__head = new c_Node13().m_Node_new2();
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
        return this;
    }

    public final void p_AddLast8(c_Star data) {
        new c_Node13().m_Node_new(m__head, m__head.m__pred, data);
    }

    public final void p_Clear() {
        // Only the head is relinked, so clearing takes constant time whatever the length.
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
    }

    public final c_Enumerator6 p_ObjectEnumerator() {
        return new c_Enumerator6().m_Enumerator_new(this);
    }
}
