/*
 * A node of a circular doubly linked list of stars; c_Enumerator6 stops when it comes back round
 * to the list's head.
 */
package uk.co.quareza.invaders;

class c_Node13 {
    c_Node13 m__succ = null;
    c_Node13 m__pred = null;
    c_Star m__data = null;

    /**
     * Links itself in between pred and succ, neither of which may be null.
     */
    public final c_Node13 m_Node_new(c_Node13 succ, c_Node13 pred, c_Star data) {
        m__succ = succ;
        m__pred = pred;
        succ.m__pred = this;
        pred.m__succ = this;
        m__data = data;
        return this;
    }

    public final c_Node13 m_Node_new2() {
        return this;
    }

    /**
     * Only the neighbours change; this node's links stay set.
     */
    public final int p_Remove() {
        m__succ.m__pred = m__pred;
        m__pred.m__succ = m__succ;
        return 0;
    }
}
