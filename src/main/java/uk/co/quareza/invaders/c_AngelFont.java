package uk.co.quareza.invaders;

/**
 * A bitmap font read from a bitmap-font XML file and its page image.
 */
class c_AngelFont {
    /**
     * Every loaded font by name.
     */
    static c_StringMap2 m_fontList = new c_StringMap2().m_StringMap_new();

    String m_name = "";
    int m_lineHeight = 0;
    c_Image m_image = null;
    c_Char[] m_chars = new c_Char[256];
    c_IntMap m_kernPairs = new c_IntMap().m_IntMap_new();

    /**
     * An empty url loads nothing.
     */
    public final c_AngelFont m_AngelFont_new(String url) {
        if (url.length() > 0) {
            p_LoadFontXml(url);
        }
        return this;
    }

    /**
     * Reads url + ".xml" and the page image it names.
     */
    public final void p_LoadFontXml(String url) {
        c_Config2 config = bb_config2.g_LoadConfig(bb_app.g_LoadString(url + ".xml"));
        m_lineHeight = Integer.parseInt(config.p_FindNodeByPath("font/common").p_GetAttribute("lineHeight", "0"));
        m_image = bb_graphics.g_LoadImage(config.p_FindNodeByPath("font/pages/page").p_GetAttribute("file", ""), 1, c_Image.m_DefaultFlags);
        c_Enumerator5 chars = config.p_FindNodesByPath("font/chars/char").p_ObjectEnumerator();
        while (chars.p_HasNext()) {
            c_ConfigNode2 node = chars.p_NextObject();
            c_Image glyph = m_image.p_GrabImage(p_Number(node, "x"), p_Number(node, "y"), p_Number(node, "width"), p_Number(node, "height"), 1, 0);
            m_chars[p_Number(node, "id")] = new c_Char().m_Char_new(glyph, p_Number(node, "xoffset"), p_Number(node, "yoffset"), p_Number(node, "xadvance"));
        }
        c_Enumerator5 kernings = config.p_FindNodesByPath("font/kernings/kerning").p_ObjectEnumerator();
        while (kernings.p_HasNext()) {
            c_ConfigNode2 node = kernings.p_NextObject();
            int first = p_Number(node, "first");
            c_IntMap2 seconds = m_kernPairs.p_Get3(first);
            if (seconds == null) {
                seconds = new c_IntMap2().m_IntMap_new();
                m_kernPairs.p_Set6(first, seconds);
            }
            int second = p_Number(node, "second");
            seconds.p_Set5(second, new c_KernPair().m_KernPair_new(first, second, p_Number(node, "amount")));
        }
        m_name = url;
        m_fontList.p_Set3(url, this);
    }

    private int p_Number(c_ConfigNode2 node, String name) {
        return Integer.parseInt(node.p_GetAttribute(name, "0").trim());
    }

    /**
     * Draws each glyph at its offsets from the pen, then moves the pen by its advance and by the
     * kerning of the pair it starts. Characters the font lacks are skipped.
     */
    public final void p_DrawText(String text, int x, int y) {
        int previous = -1;
        for (int i = 0; i < text.length(); i++) {
            int id = text.charAt(i);
            c_Char glyph = id < m_chars.length ? m_chars[id] : null;
            if (glyph == null) {
                continue;
            }
            c_IntMap2 seconds = previous < 0 ? null : m_kernPairs.p_Get3(previous);
            c_KernPair kerning = seconds == null ? null : seconds.p_Get2(id);
            if (kerning != null) {
                x += kerning.m_amount;
            }
            bb_graphics.g_DrawImage(glyph.m_image, x + glyph.m_xOffset, y + glyph.m_yOffset, 0);
            x += glyph.m_xAdvance;
            previous = id;
        }
    }
}
