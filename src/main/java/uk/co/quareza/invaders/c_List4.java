/*
 * Collects c_ConfigNode2 entries in insertion order in a circular list whose sentinel head marks
 * both ends; entries are only appended and enumerated.
 */
package uk.co.quareza.invaders;

class c_List4 {
    c_Node9 m__head = null;

    public final c_List4 m_List_new() {
        m__head = new c_Node9().m_Node_new2();
        m__head.m__succ = m__head;
        m__head.m__pred = m__head;
        return this;
    }

    public final void p_AddLast4(c_ConfigNode2 data) {
        new c_Node9().m_Node_new(m__head, m__head.m__pred, data);
    }

    public final c_Enumerator5 p_ObjectEnumerator() {
        return new c_Enumerator5().m_Enumerator_new(this);
    }
}
