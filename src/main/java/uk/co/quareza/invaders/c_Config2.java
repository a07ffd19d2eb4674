package uk.co.quareza.invaders;

/**
 * A parsed XML document; paths such as "A/B" start at the root element's name.
 */
class c_Config2 {
    c_ConfigNode2 m_root = null;

    public final c_Config2 m_Config_new(c_ConfigNode2 root) {
        m_root = root;
        return this;
    }

    /**
     * The first element on the path, or null.
     */
    public final c_ConfigNode2 p_FindNodeByPath(String path) {
        if (path.indexOf('/') < 0) {
            return m_root != null && m_root.m_name.equals(path) ? m_root : null;
        }
        c_Enumerator5 it = p_FindNodesByPath(path).p_ObjectEnumerator();
        return it.p_HasNext() ? it.p_NextObject() : null;
    }

    /**
     * Every element named by the path's last part under the first element on the rest of it.
     */
    public final c_List4 p_FindNodesByPath(String path) {
        c_List4 nodes = new c_List4().m_List_new();
        int slash = path.lastIndexOf('/');
        String name = path.substring(slash + 1);
        c_ConfigNode2 parent = p_FindNodeByPath(path.substring(0, Math.max(slash, 0)));
        if (parent != null) {
            c_Enumerator5 it = parent.m_children.p_ObjectEnumerator();
            while (it.p_HasNext()) {
                c_ConfigNode2 child = it.p_NextObject();
                if (child.m_name.equals(name)) {
                    nodes.p_AddLast4(child);
                }
            }
        }
        return nodes;
    }
}
