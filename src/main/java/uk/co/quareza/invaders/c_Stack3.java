package uk.co.quareza.invaders;

/**
 * Growable array stack of c_Invader, used by c_Pool2 as its free list; m_length counts the used
 * slots at the front of m_data.
 */
class c_Stack3 {
    static c_Invader m_NIL;

    c_Invader[] m_data = new c_Invader[0];
    int m_length = 0;

    public final c_Stack3 m_Stack_new() {
        return this;
    }

    /**
     * Takes the array sliced from index 0 as the contents, with the length set to the array's
     * size.
     */
    public final c_Stack3 m_Stack_new2(c_Invader[] data) {
        m_data = (c_Invader[]) bb_std_lang.sliceArray(data, 0);
        m_length = bb_std_lang.length(data);
        return this;
    }

    public final void p_Push7(c_Invader value) {
        if (m_length == bb_std_lang.length(m_data)) {
            // When full, grows to twice the length plus 10: 10 slots on the first push, then 30,
            // then 70.
            m_data = (c_Invader[]) bb_std_lang.resize(m_data, m_length * 2 + 10, c_Invader.class);
        }
        m_data[m_length] = value;
        m_length += 1;
    }

    public final void p_Push8(c_Invader[] values, int offset, int count) {
        for (int i = 0; i < count; i += 1) {
            p_Push7(values[offset + i]);
        }
    }

    public final void p_Push9(c_Invader[] values, int offset) {
        // Pushes every element from offset to the array's end.
        p_Push8(values, offset, bb_std_lang.length(values) - offset);
    }

    public final boolean p_IsEmpty() {
        return m_length == 0;
    }

    public final c_Invader p_Pop() {
        // The stack must not be empty; c_Pool2 checks p_IsEmpty before popping.
        m_length -= 1;
        c_Invader v = m_data[m_length];
        // Writing m_NIL over the vacated slot stops the array referencing the popped object.
        m_data[m_length] = m_NIL;
        return v;
    }
}
