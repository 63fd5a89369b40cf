/*
 * Supplies menu analytics entries by reading the event elements of an XML resource with a pull
 * parser. values() wraps parseEvents() and turns any parse or I/O failure into an empty set, so
 * callers never handle the checked exceptions. Each event start tag yields one item built from its
 * itemId, action, category and label attributes, and a missing attribute becomes null.
 */
package app.analytics.menu;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.obsatro.gplay.navapp.nds.R;

import d.a.a.v.menuitem.holder.Holder;
import app.event.ValueSource;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AnalyticsMenuItemsLoader implements ValueSource<AnalyticsMenuItem> {

    public final Context context;

    public AnalyticsMenuItemsLoader(final Context context, final int resId) {
        this.context = context;
    }

    /**
     * A failure part way through discards the set built so far, so callers get either every entry
     * or none.
     */
    @Override
    public Collection<AnalyticsMenuItem> values() {
        Collection<AnalyticsMenuItem> result;
        try {
            result = parseEvents();
        } catch (final XmlPullParserException | IOException ex) {
            result = Collections.emptySet();
        }
        return result;
    }

    public final Collection<AnalyticsMenuItem> parseEvents()
            throws IOException, XmlPullParserException {
        // AnalyticsMenuItem does not override equals, so entries with identical attributes are
        // still kept as separate elements.
        final Collection<AnalyticsMenuItem> result = new HashSet<>();
        final Resources resources = context.getResources();
        final String eventTag = "event";
        final XmlResourceParser parser = resources.getXml(R.xml.analytics_menu_items);
        try {
        int eventType = parser.getEventType();
        // Every parse event is read until the end of the document; nesting is not checked, so an
        // event element anywhere in the tree counts.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            final String tag = parser.getName();
            if ((XmlPullParser.START_TAG == eventType) && eventTag.equals(tag)) {
                final String id = parser.getAttributeValue(null, "itemId");
                final String actionAttr = parser.getAttributeValue(null, "action");
                final String categoryAttr = parser.getAttributeValue(null, "category");
                final String labelAttr = parser.getAttributeValue(null, "label");
                result.add(new AnalyticsMenuItem(new Holder<>(id), actionAttr, categoryAttr, labelAttr));
            }
            eventType = parser.next();
        }
        } finally {
            parser.close();
        }
        return result;
    }

}
