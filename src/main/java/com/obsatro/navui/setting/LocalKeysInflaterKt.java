/*
 * Copies the current element's attributes into AttributeEntry name/value pairs, in attribute index
 * order, for LocalKeysInflater's selector to test. An element without attributes gives an empty
 * list, and a null name or value fails the not-null checks.
 */
package com.obsatro.navui.setting;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public final class LocalKeysInflaterKt {
    static final List<AttributeEntry> nodeAttributes(final XmlPullParser parser) {
        int i = 0;
        final List<AttributeEntry> attributes = new ArrayList<>();
        for (int count = parser.getAttributeCount(); i < count; ++i) {
            final String name = parser.getAttributeName(i);
            Intrinsics.checkNotNullExpressionValue(name, "getAttributeName(i)");
            final String value = parser.getAttributeValue(i);
            Intrinsics.checkNotNullExpressionValue(value, "getAttributeValue(i)");
            attributes.add(new AttributeEntry(name, value));
        }

        return attributes;
    }
}
