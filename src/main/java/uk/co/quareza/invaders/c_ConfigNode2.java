package uk.co.quareza.invaders;

/**
 * One XML element: its name, attributes and child elements.
 */
class c_ConfigNode2 {
    String m_name = "";
    c_StringMap m_attributes = new c_StringMap().m_StringMap_new();
    c_List4 m_children = new c_List4().m_List_new();

    public final c_ConfigNode2 m_ConfigNode_new(String name) {
        m_name = name;
        return this;
    }

    /**
     * An attribute that is missing or empty gives the default.
     */
    public final String p_GetAttribute(String name, String defaultValue) {
        String value = m_attributes.p_Get(name);
        return value.length() > 0 ? value : defaultValue;
    }
}
