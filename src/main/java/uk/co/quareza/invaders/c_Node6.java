/*
 * A binary tree node mapping a string key to texture page data, with a colour and a parent link.
 */
package uk.co.quareza.invaders;

class c_Node6 {
    String m_key = "";
    c_Node6 m_right = null;
    c_Node6 m_left = null;
    c_TexturePageData m_value = null;
    int m_color = 0;
    c_Node6 m_parent = null;

    /**
     * Leaves the left and right links null.
     */
    public final c_Node6 m_Node_new(String key, c_TexturePageData value, int color, c_Node6 parent) {
        m_key = key;
        m_value = value;
        m_color = color;
        m_parent = parent;
        return this;
    }

    /**
     * Sets nothing, so the key stays empty.
     */
    public final c_Node6 m_Node_new2() {
        return this;
    }
}
