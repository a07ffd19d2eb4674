/*
 * Binds a c_Map2 so each p_ObjectEnumerator call starts from whatever node is leftmost at that
 * moment.
 */
package uk.co.quareza.invaders;

class c_MapKeys {
    c_Map2 m_map = null;

    public final c_MapKeys m_MapKeys_new(c_Map2 map) {
        m_map = map;
        return this;
    }

    public final c_KeyEnumerator p_ObjectEnumerator() {
        return new c_KeyEnumerator().m_KeyEnumerator_new(m_map.p_FirstNode());
    }
}
