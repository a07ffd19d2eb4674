package uk.co.quareza.invaders;

class c_Enumerator10 {
    c_List11 m__list = null;
    c_Node16 m__curr = null;

    public final c_Enumerator10 m_Enumerator_new(c_List11 list) {
        m__list = list;
        m__curr = list.m__head.m__succ;
        return this;
    }

    public final boolean p_HasNext() {
        return m__curr != m__list.m__head;
    }

    /**
     * Advances before returning, so the caller may remove the returned element's node and keep
     * iterating over the rest.
     */
    public final c_InvaderBullet p_NextObject() {
        c_InvaderBullet data = m__curr.m__data;
        m__curr = m__curr.m__succ;
        return data;
    }
}
