/*
 * Binary tree node with a string key, a string value, a colour flag and parent and child links;
 * p_Count2 and p_NextNode walk the tree through these links.
 */
package uk.co.quareza.invaders;

class c_Node2 {
    String m_key = "";
    c_Node2 m_right = null;
    c_Node2 m_left = null;
    String m_value = "";
    int m_color = 0;
    c_Node2 m_parent = null;

    public final c_Node2 m_Node_new(String key, String value, int color, c_Node2 parent) {
        m_key = key;
        m_value = value;
        m_color = color;
        m_parent = parent;
        return this;
    }

    public final c_Node2 m_Node_new2() {
        return this;
    }

    /**
     * Adds this subtree's size to n, threading the total through the left then right branch; a
     * node with two leaf children called with 0 gets 1, then 2, then returns 3.
     */
    public final int p_Count2(int n) {
        if (m_left != null) {
            n = m_left.p_Count2(n);
        }
        if (m_right != null) {
            n = m_right.p_Count2(n);
        }
        return n + 1;
    }

    // In-order successor of this node, or null if it is the last one.
    public final c_Node2 p_NextNode() {
        c_Node2 node = m_right;
        c_Node2 p;
        if (node != null) {
            // With a right subtree, the successor is that subtree's leftmost node.
            for (; node.m_left != null; node = node.m_left) {
                // Nothing.
            }
            p = node;
        } else {
            node = this;
            p = m_parent;
            // Otherwise climb while coming up from a right child; the first parent reached from a
            // left child is the successor, and past the root p is null.
            for (; p != null && node == p.m_right; p = p.m_parent) {
                node = p;
            }
        }
        return p;
    }
}
