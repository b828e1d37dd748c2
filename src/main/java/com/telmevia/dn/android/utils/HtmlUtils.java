package com.telmevia.dn.android.utils;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Html conversion helpers that hand a tag's SAX attributes to the tag handler.
 */
public class HtmlUtils {

    /**
     * Handles a tag that the converter does not know. Returns true when the tag was handled.
     */
    public interface TagHandler {
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    /**
     * The value of the named attribute, null when the tag has no such attribute.
     */
    public static String getAttributeValue(Attributes attributes, String name) {
        if (attributes == null) {
            return null;
        }
        return attributes.getValue("", name);
    }
}
