/*
 * Maps string keys to c_AngelFont objects in a binary search tree ordered by the subclass's
 * p_Compare2; entries can only be added or replaced.
 */
package uk.co.quareza.invaders;

abstract class c_Map5 {
    c_Node5 m_root = null;

    public final c_Map5 m_Map_new() {
        return this;
    }

    public abstract int p_Compare2(String lhs, String rhs);

    /**
     * Plain unbalanced insert; an equal key replaces the value.
     */
    public final void p_Set3(String key, c_AngelFont value) {
        c_Node5 node = m_root;
        c_Node5 parent = null;
        int cmp = 0;
        while (node != null) {
            parent = node;
            cmp = p_Compare2(key, node.m_key);
            if (cmp < 0) {
                node = node.m_left;
            } else if (cmp > 0) {
                node = node.m_right;
            } else {
                node.m_value = value;
                return;
            }
        }
        // Reached only when no node compared equal; parent and the final cmp pick which empty
        // child slot takes the new leaf, and an empty tree gets it as root.
        node = new c_Node5().m_Node_new(key, value, 0, parent);
        if (parent == null) {
            m_root = node;
        } else if (cmp < 0) {
            parent.m_left = node;
        } else {
            parent.m_right = node;
        }
    }
}
