/*
 * A binary search tree from int keys to c_IntMap2 values, offering insert and lookup. Insert never
 * rebalances, so keys added in sorted order form a chain and lookups take time linear in the key
 * count.
 */
package uk.co.quareza.invaders;

class c_IntMap {
    c_Node3 m_root = null;

    public final c_IntMap m_IntMap_new() {
        return this;
    }

    public final int p_Compare(int lhs, int rhs) {
        // The ordering holds only while the key difference fits in an int. For example,
        // Integer.MIN_VALUE minus 1 wraps to a positive value.
        return lhs - rhs;
    }

    /**
     * Plain unbalanced insert; an equal key replaces the value.
     */
    public final void p_Set6(int key, c_IntMap2 value) {
        c_Node3 node = m_root;
        c_Node3 parent = null;
        // cmp keeps the last comparison, so the new node goes on the side of parent where the
        // search would look for it.
        int cmp = 0;
        while (node != null) {
            parent = node;
            cmp = p_Compare(key, node.m_key);
            if (cmp < 0) {
                node = node.m_left;
            } else if (cmp > 0) {
                node = node.m_right;
            } else {
                node.m_value = value;
                return;
            }
        }
        node = new c_Node3().m_Node_new(key, value, 0, parent);
        // A null parent means the tree was empty.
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
    public final c_IntMap2 p_Get3(int key) {
        c_Node3 node = m_root;
        while (node != null) {
            int cmp = p_Compare(key, node.m_key);
            if (cmp < 0) {
                node = node.m_left;
            } else if (cmp > 0) {
                node = node.m_right;
            } else {
                return node.m_value;
            }
        }
        // The search reached a null child without meeting the key.
        return null;
    }
}
