/*
 * Keeps string settings in a c_StringMap and moves them to and from bb_app's saved state as one
 * text. p_Load replaces the map's contents with the parsed text. p_Save writes the map back in the
 * same form, escaping backslash, comma and equals so that p_Load reads them back.
 */
package uk.co.quareza.invaders;

class c_SimpleState {
    c_StringMap m_settingsMap = new c_StringMap().m_StringMap_new();

    public final c_SimpleState m_SimpleState_new() {
        return this;
    }

    public final void p_Clear() {
        m_settingsMap.p_Clear();
    }

    // Parses "name=value,name=value" pairs; a backslash escapes the next character.
    public final void p_Load() {
        String state = bb_app.g_LoadState();
        p_Clear();
        String itemName = "";
        String itemValue = "";
        // Mode 0 collects the name and mode 1 the value; an unescaped equals sign switches to the
        // value, and any later unescaped equals sign is dropped.
        int mode = 0;
        boolean escaped = false;
        for (int pos = 0; pos < state.length(); pos++) {
            String ch = bb_std_lang.slice(state, pos, pos + 1);
            if (!escaped) {
                // After a backslash, the next character skips these checks and is appended
                // whatever it is, then escaped is cleared.
                if (ch.compareTo("\\") == 0) {
                    escaped = true;
                    continue;
                }
                if (ch.compareTo("=") == 0) {
                    mode = 1;
                    continue;
                }
                if (ch.compareTo(",") == 0) {
                    // A comma ends a pair; for "a=1,b=2" the pair a to 1 is stored here and b to 2
                    // after the loop.
                    m_settingsMap.p_Set2(itemName, itemValue);
                    itemName = "";
                    itemValue = "";
                    mode = 0;
                    continue;
                }
            }
            if (mode == 0) {
                itemName = itemName + ch;
            } else if (mode == 1) {
                itemValue = itemValue + ch;
            }
            escaped = false;
        }
        // Stores the final pair, which no comma ends.
        m_settingsMap.p_Set2(itemName, itemValue);
    }

    public final String p_Get(String name) {
        return m_settingsMap.p_Get(name);
    }

    public final void p_Set2(String name, String value) {
        m_settingsMap.p_Set2(name, value);
    }

    public final void p_Save() {
        String state = "";
        // Comparing num with the count puts a comma after every pair but the last.
        int max = m_settingsMap.p_Count();
        int num = 1;
        c_KeyEnumerator keys = m_settingsMap.p_Keys().p_ObjectEnumerator();
        while (keys.p_HasNext()) {
            String name = keys.p_NextObject();
            String value = m_settingsMap.p_Get(name);
            // Backslashes are escaped first; doing it after the comma and equals steps would
            // double the backslashes those steps add. The value a,b becomes a\,b.
            name = bb_std_lang.replace(name, "\\", "\\\\");
            name = bb_std_lang.replace(name, ",", "\\,");
            name = bb_std_lang.replace(name, "=", "\\=");
            value = bb_std_lang.replace(value, "\\", "\\\\");
            value = bb_std_lang.replace(value, ",", "\\,");
            value = bb_std_lang.replace(value, "=", "\\=");
            state += name + "=" + value;
            if (num < max) {
                state += ",";
                num += 1;
            }
        }
        bb_app.g_SaveState(state);
    }
}
