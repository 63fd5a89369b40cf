/*
 * Reads an XML resource of local keys and returns the text of each key element whose attributes
 * pass a selector predicate. The public inflate opens the resource, delegates the walk to the
 * private parser-based inflate, wraps parse failures in IllegalStateException with the id in hex,
 * and always closes the parser. The walk checks structure as it goes: the depth-1 element must be
 * LocalKeys and every depth-2 element must be key. For example, LocalKeys holding key with text
 * foo and key with text bar gives the list foo, bar under the default accept-all selector.
 */
package com.obsatro.navui.setting;

import android.content.Context;
import android.content.res.XmlResourceParser;

import app.data.Predicate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LocalKeysInflater {
    private static final String LOCAL_KEYS_TAG_NAME = "LocalKeys";
    private static final String KEY_TAG_NAME = "key";

    private final Context context;
    private final Predicate<List<AttributeEntry>> attributesSelector;

    public static final Companion Companion = new Companion(null);

    public LocalKeysInflater(final Context context) {
        // Passes mask 2, so the constructor below substitutes AcceptAllPredicate.INSTANCE for the
        // null selector.
        this(context, null, 2, null);
    }

    public LocalKeysInflater(final Context context, final Predicate<List<AttributeEntry>> attributesSelector) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributesSelector, "attributesSelector");
        this.context = context;
        this.attributesSelector = attributesSelector;
    }

    public final List<String> inflate(int id) {
        XmlResourceParser parser = null;
        try {
            parser = this.context.getResources().getXml(id);
            final List<String> keyList = this.inflate(parser);
            return keyList;
        } catch (IOException ie) {
            throw new IllegalStateException("Error inflating local keys id[" + Integer.toHexString(id) + "]", ie);
        } catch (XmlPullParserException xe) {
            throw new IllegalStateException("Error inflating local keys id[" + Integer.toHexString(id) + "]", xe);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    public LocalKeysInflater(final Context context, final Predicate attributesSelector, int mask,
                             DefaultConstructorMarker constructorMarker) {
        // Only bit 2 of the mask is tested; when it is set the given selector is ignored.
        this(context,
                (mask & 2) != 0 ? AcceptAllPredicate.INSTANCE : attributesSelector);
    }

    private final List<String> inflate(XmlPullParser parser) throws IOException, XmlPullParserException {
        final int depth = parser.getDepth();
        List<String> keyList = new ArrayList<>();
        int type;

        while(true) {
            type = parser.next();

            // Type 1 is END_DOCUMENT; also stops when the parser leaves the depth it started at.
            if (type == 1 || parser.getDepth() < depth) {
                return keyList;
            }

            // Type 2 is START_TAG; other events such as text and end tags are skipped.
            if (type == 2) {
                final String name = parser.getName();
                if (parser.getDepth() == 1 && !Intrinsics.areEqual(name, LOCAL_KEYS_TAG_NAME)) {
                    throw new IllegalStateException(LOCAL_KEYS_TAG_NAME + " must be root element");
                }

                if ((parser.getDepth() == 2 && !Intrinsics.areEqual(name, KEY_TAG_NAME))) {
                    throw new IllegalStateException(KEY_TAG_NAME + " must be element tag");
                }

                // A key element at any depth is collected if its attributes pass the selector;
                // nextText moves the parser to the key's end tag, so its text is not seen again by
                // the loop.
                if (Intrinsics.areEqual(name, KEY_TAG_NAME) && this.attributesSelector.test(LocalKeysInflaterKt.nodeAttributes(parser))) {
                    final String key = parser.nextText();
                    Intrinsics.checkNotNullExpressionValue(key, "parser.nextText()");
                    keyList.add(key);
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
