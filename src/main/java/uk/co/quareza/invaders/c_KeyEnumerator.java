/*
 * Yields the key of each node from a start node onward, stepping through p_NextNode; a null start
 * gives an empty enumeration.
 */
package uk.co.quareza.invaders;

class c_KeyEnumerator {
    c_Node2 m__node = null;

    public final c_KeyEnumerator m_KeyEnumerator_new(c_Node2 first) {
        m__node = first;
        return this;
    }

    public final boolean p_HasNext() {
        return m__node != null;
    }

    public final String p_NextObject() {
        String key = m__node.m_key;
        m__node = m__node.p_NextNode();
        return key;
    }
}
