package uk.co.quareza.invaders;

/**
 * A c_Map2 whose String keys compare by String.compareTo, char by char.
 */
class c_StringMap extends c_Map2 {
    public final c_StringMap m_StringMap_new() {
        super.m_Map_new();
        return this;
    }

    @Override
    public final int p_Compare2(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
