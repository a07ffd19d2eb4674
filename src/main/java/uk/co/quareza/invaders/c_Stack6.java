package uk.co.quareza.invaders;

/**
 * Growable array stack of c_Pts, used by c_Pool5 as its free list; m_length counts the used slots
 * at the front of m_data.
 */
class c_Stack6 {
    static c_Pts m_NIL;

    c_Pts[] m_data = new c_Pts[0];
    int m_length = 0;

    public final c_Stack6 m_Stack_new() {
        return this;
    }

    /**
     * Takes the array sliced from index 0 as the contents, with the length set to the array's
     * size.
     */
    public final c_Stack6 m_Stack_new2(c_Pts[] data) {
        m_data = (c_Pts[]) bb_std_lang.sliceArray(data, 0);
        m_length = bb_std_lang.length(data);
        return this;
    }

    public final void p_Push16(c_Pts value) {
        if (m_length == bb_std_lang.length(m_data)) {
            // When full, grows to twice the length plus 10: 10 slots on the first push, then 30,
            // then 70.
            m_data = (c_Pts[]) bb_std_lang.resize(m_data, m_length * 2 + 10, c_Pts.class);
        }
        m_data[m_length] = value;
        m_length += 1;
    }

    public final void p_Push17(c_Pts[] values, int offset, int count) {
        for (int i = 0; i < count; i += 1) {
            p_Push16(values[offset + i]);
        }
    }

    public final void p_Push18(c_Pts[] values, int offset) {
        // Pushes every element from offset to the array's end.
        p_Push17(values, offset, bb_std_lang.length(values) - offset);
    }

    public final boolean p_IsEmpty() {
        return m_length == 0;
    }

    public final c_Pts p_Pop() {
        // The stack must not be empty; c_Pool5 checks p_IsEmpty before popping.
        m_length -= 1;
        c_Pts v = m_data[m_length];
        // Writing m_NIL over the vacated slot stops the array referencing the popped object.
        m_data[m_length] = m_NIL;
        return v;
    }
}
