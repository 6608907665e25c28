/*
 * Turns an XML string into a JSON object string with a pull parser. writexml finds the root
 * element, and readNode walks it recursively. Each child element becomes a key whose value is
 * either a nested object or its trimmed text, so <xml><code><![CDATA[OK]]></code></xml> gives
 * {"code":"OK"}.
 */
package com.welmerix.wappay;

import android.util.Xml;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * xml转json：根节点下的每个节点成为一个字段，有子节点的成为一个对象
 */
public class Xml2JsonUtil {

    /**
     * @return json字符串，xml为空或不合法时返回""
     */
    public String writexml(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            return "";
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Skips the prolog up to the root's start tag; input with no element at all returns an
            // empty string.
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return "";
                }
            }
            Object root = readNode(parser);
            // A root with only text, such as <a>hi</a>, comes back as a String, so the result is
            // {}.
            return root instanceof JSONObject ? root.toString() : new JSONObject().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // 读当前节点：有子节点返回JSONObject，否则返回文本
    private Object readNode(XmlPullParser parser) throws Exception {
        JSONObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new JSONObject();
                }
                String name = parser.getName();
                // A repeated child name overwrites the earlier value, so only the last sibling
                // with that name is kept.
                object.put(name, readNode(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Once any child element exists, the gathered text is dropped. Attributes are never read,
        // and an empty element yields an empty string.
        return object != null ? object : text.toString().trim();
    }
}
