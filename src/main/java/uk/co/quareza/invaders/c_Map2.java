/*
 * Maps string keys to string values in a binary search tree ordered by the subclass's p_Compare2.
 * Set and get walk down from the root, going left on a negative comparison and right on a positive
 * one, and a new key always becomes a leaf.
 */
package uk.co.quareza.invaders;

abstract class c_Map2 {
    c_Node2 m_root = null;

    public final c_Map2 m_Map_new() {
        return this;
    }

    public abstract int p_Compare2(String lhs, String rhs);

    /**
     * Plain unbalanced insert; an equal key replaces the value.
     */
    public final void p_Set2(String key, String value) {
        // Parent and cmp outlive the loop: afterwards parent is the last node visited and cmp says
        // which side the new node hangs on. Example: with root "b", setting "a" gives cmp < 0 at
        // "b", whose left is null, so "a" becomes b's left child.
        c_Node2 node = m_root;
        c_Node2 parent = null;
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
        node = new c_Node2().m_Node_new(key, value, 0, parent);
        // A null parent means the loop never ran, which happens only for an empty tree.
        if (parent == null) {
            m_root = node;
        } else if (cmp < 0) {
            parent.m_left = node;
        } else {
            parent.m_right = node;
        }
    }

    /**
     * Returns "" when the key is missing.
     */
    public final String p_Get(String key) {
        c_Node2 node = m_root;
        while (node != null) {
            int cmp = p_Compare2(key, node.m_key);
            if (cmp < 0) {
                node = node.m_left;
            } else if (cmp > 0) {
                node = node.m_right;
            } else {
                return node.m_value;
            }
        }
        return "";
    }

    public final int p_Count() {
        // An empty map answers 0 without touching nodes; otherwise the root's p_Count2 does the
        // counting, starting from 0.
        if (m_root == null) {
            return 0;
        }
        return m_root.p_Count2(0);
    }

    /**
     * Live view: enumerates keys in p_Compare2 order.
     */
    public final c_MapKeys p_Keys() {
        return new c_MapKeys().m_MapKeys_new(this);
    }

    /**
     * Leftmost node, or null when the map is empty.
     */
    public final c_Node2 p_FirstNode() {
        // The smallest key under p_Compare2 sits at the end of the left-child chain.
        if (m_root == null) {
            return null;
        }
        c_Node2 node = m_root;
        while (node.m_left != null) {
            node = node.m_left;
        }
        return node;
    }

    public final void p_Clear() {
        m_root = null;
    }
}
