/*
 * Maps string keys to c_TexturePageData in a binary search tree ordered by the subclass's
 * p_Compare2; p_Set4 adds or replaces and p_Get follows the same left/right path to find a key.
 */
package uk.co.quareza.invaders;

abstract class c_Map6 {
    c_Node6 m_root = null;

    public final c_Map6 m_Map_new() {
        return this;
    }

    public abstract int p_Compare2(String lhs, String rhs);

    /**
     * Plain unbalanced insert; an equal key replaces the value.
     */
    public final void p_Set4(String key, c_TexturePageData value) {
        c_Node6 node = m_root;
        c_Node6 parent = null;
        int cmp = 0;
        while (node != null) {
            parent = node;
            // The last comparison stays in cmp so that, once node runs off the tree, it tells
            // whether the new leaf hangs left or right of parent.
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
        node = new c_Node6().m_Node_new(key, value, 0, parent);
        if (parent == null) {
            m_root = node;
        } else if (cmp < 0) {
            parent.m_left = node;
        } else {
            parent.m_right = node;
        }
    }

    /**
     * Returns null when the key is missing.
     */
    public final c_TexturePageData p_Get(String key) {
        c_Node6 node = m_root;
        while (node != null) {
            // Lookup cost is the depth of the path, which reaches the entry count when keys were
            // inserted in sorted order, since p_Set4 never rebalances.
            int cmp = p_Compare2(key, node.m_key);
            if (cmp < 0) {
                node = node.m_left;
            } else if (cmp > 0) {
                node = node.m_right;
            } else {
                return node.m_value;
            }
        }
        return null;
    }
}
