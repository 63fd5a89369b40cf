/*
 * Reads setting analytics entries from the XML resource given at construction, where an events
 * element may supply defaultCategory and defaultLabel for the event elements after it.
 * parseItems() pulls through the document, remembering the defaults at each events start tag and
 * building one item per event start tag, with the event's own category or label taking precedence.
 * values() turns any parse or I/O error, including a missing category or label, into an empty
 * list.
 */
package app.analytics.settings;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.event.ValueSource;
import app.util.DebugFlags;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;


import org.xmlpull.v1.XmlPullParserException;

public final class AnalyticsSettingItemsLoader implements ValueSource<AnalyticsSettingItem> {

    public final Context context;

    public final int xmlResourceId;

    public AnalyticsSettingItemsLoader(final Context context, final int xmlResourceId) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.xmlResourceId = xmlResourceId;
    }

    @Override
    public Collection<AnalyticsSettingItem> values() {
        try {
            return parseItems();
        } catch (final XmlPullParserException ex) {
            boolean debugParsing = DebugFlags.DEBUG_PARSING;

            // Any failure discards the items already read, so the result holds all entries or
            // none.
            return (Collection) kotlin.collections.EmptyList.INSTANCE;
        } catch (final IOException ex) {
            boolean debugParsing = DebugFlags.DEBUG_PARSING;
            return (Collection) kotlin.collections.EmptyList.INSTANCE;
        }
    }

    public final Collection<AnalyticsSettingItem> parseItems() throws IOException, XmlPullParserException {
        // The set uses AnalyticsSettingItem's equals, so repeated identical event elements become
        // one item.
        final Collection<AnalyticsSettingItem> result = new HashSet<>();
        final Resources resources = context.getResources();
        final String eventTag = "event";
        final String eventsTag = "events";
        final XmlResourceParser parser = resources.getXml(xmlResourceId);
        Intrinsics.checkNotNullExpressionValue(parser, "context.resources.getXml(xmlResourceId)");
        try {
        String defaultCategory = null;
        String defaultLabel = null;

        int eventType = parser.getEventType();
        // 1 and 2 are the XmlPullParser codes END_DOCUMENT and START_TAG.
        while (eventType != 1) {
            final String tag = parser.getName();

            if (2 == eventType && Intrinsics.areEqual(eventTag, tag)) {
                // Read as a resource reference, so an @id value resolves to its integer id; an
                // absent attribute gives 0.
                final int settingScreenId = parser.getAttributeResourceValue(null, "settingScreenId", 0);
                final String actionAttr = parser.getAttributeValue(null, "action");
                String categoryAttr = parser.getAttributeValue(null, "category");
                // Defaults apply only once an events tag has been read; with defaultCategory="nav"
                // on the root, an event without its own category gets nav.
                if (categoryAttr == null) {
                    categoryAttr = defaultCategory;
                }
                String labelAttr = parser.getAttributeValue(null, "label");
                if (labelAttr == null) {
                    labelAttr = defaultLabel;
                }
                // Throwing stops the whole parse, and values() then returns the empty list instead
                // of the items read so far.
                if (categoryAttr == null || labelAttr == null) {
                    throw new XmlPullParserException("Category or label must be specified. You can specify defaultCategory or defaultLabel attributes for root element 'events'", parser, null);
                }

                // A missing action attribute fails this check with an unchecked exception, which
                // values() does not catch.
                Intrinsics.checkNotNullExpressionValue(actionAttr, "action");
                result.add(new AnalyticsSettingItem(settingScreenId, actionAttr, categoryAttr, labelAttr));
            } else if (2 == eventType && Intrinsics.areEqual(eventsTag, tag)) {
                // A later events tag replaces both defaults, with null where its attributes are
                // absent.
                defaultCategory = parser.getAttributeValue(null, "defaultCategory");
                defaultLabel = parser.getAttributeValue(null, "defaultLabel");
            }
            eventType = parser.next();
        }
        } finally {
            parser.close();
        }

        return result;
    }

}
