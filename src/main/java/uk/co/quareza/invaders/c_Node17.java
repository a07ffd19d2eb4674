/*
 * A node of a circular doubly linked list of c_Pts; c_Enumerator11 stops once it returns to the
 * list's head.
 */
package uk.co.quareza.invaders;

class c_Node17 {
    c_Node17 m__succ = null;
    c_Node17 m__pred = null;
    c_Pts m__data = null;

    /**
     * Splices itself between pred and succ, both of which must be non-null.
     */
    public final c_Node17 m_Node_new(c_Node17 succ, c_Node17 pred, c_Pts data) {
        m__succ = succ;
        m__pred = pred;
        succ.m__pred = this;
        pred.m__succ = this;
        m__data = data;
        return this;
    }

    public final c_Node17 m_Node_new2() {
        return this;
    }

    /**
     * Unlinks but keeps this node's own links.
     */
    public final int p_Remove() {
        m__succ.m__pred = m__pred;
        m__pred.m__succ = m__succ;
        return 0;
    }
}
