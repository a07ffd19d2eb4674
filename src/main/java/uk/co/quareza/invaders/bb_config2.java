/*
 * Parses an XML string into a c_Config2 tree of c_ConfigNode2 elements, keeping each element's
 * name, attributes and nesting. Text and all other parser events are skipped.
 */
package uk.co.quareza.invaders;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;

class bb_config2 {
    /**
     * Builds the tree of elements with Android's XmlPullParser.
     */
    public static c_Config2 g_LoadConfig(String xml) {
        c_ConfigNode2 root = null;
        // A stack of the elements still open; its top is the parent of the next start tag.
        ArrayDeque<c_ConfigNode2> open = new ArrayDeque<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    c_ConfigNode2 node = new c_ConfigNode2().m_ConfigNode_new(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.m_attributes.p_Set2(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    // A start tag with no open element is the document element.
                    if (open.isEmpty()) {
                        root = node;
                    } else {
                        open.peek().m_children.p_AddLast4(node);
                    }
                    open.push(node);
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                }
            }
        } catch (Exception e) {
            // Any parser or reader failure becomes an unchecked exception, so bad input never
            // gives a partial tree.
            throw new RuntimeException("Bad config XML", e);
        }
        // root stays null when the input holds no element.
        return new c_Config2().m_Config_new(root);
    }
}
