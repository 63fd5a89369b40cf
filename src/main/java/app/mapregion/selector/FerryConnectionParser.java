/*
 * Reads ferry connections from an XML resource into a map from a product or region id to the ids
 * connected to it. Each matching start tag supplies the key, and the text after it is split on
 * commas into the list. The caller reads connections, connectionType and parsed after parse
 * returns. Parsing errors are reported and leave the map empty.
 */
package app.mapregion.selector;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import app.settings.NavigationHost;
import app.settings.ReportSink;
import app.util.DebugFlags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Xml parser of region ferry connections: each "connection" element (productId attribute)
 * or "region" element (id attribute) holds a comma separated list of connected ids.
 */
public class FerryConnectionParser {
    /**
     * Set in the finally block, so it turns true after success and after a caught error alike.
     */
    public boolean parsed;
    /**
     * Holds the kind of the last connection or region element seen; a file mixing both keeps the
     * later kind.
     */
    public ConnectionType connectionType;
    public final Map<Integer, List<Integer>> connections = new HashMap<>();
    public final NavigationHost systemPort;
    public final Integer regionId;

    public FerryConnectionParser(final NavigationHost systemPort, final Integer regionId) {
        this.systemPort = systemPort;
        this.regionId = regionId;
    }

    /**
     * Works from its arguments, not from the fields set by the constructor.
     */
    public final void parse(final NavigationHost systemPort, final Integer id) {
        final Resources resources = systemPort.getContext().getResources();
        try (final XmlResourceParser parser = resources.getXml(id)) {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                final String name = parser.getName();
                String value = null;
                if (XmlPullParser.START_TAG == eventType && "connection".equals(name)) {
                    value = parser.getAttributeValue(null, "productId");
                    connectionType = ConnectionType.PRODUCT;
                } else if (XmlPullParser.START_TAG == eventType && "region".equals(name)) {
                    value = parser.getAttributeValue(null, "id");
                    connectionType = ConnectionType.REGIONAL;
                }
                if (value != null) {
                    // Moves to the element's text; a value like "12, 15,7" yields the list [12,
                    // 15, 7].
                    parser.next();
                    final Integer key = Integer.parseInt(value);
                    final String[] ids = parser.getText().split(",");
                    final List<Integer> connected = new ArrayList<>(ids.length);
                    for (final String input : ids) {
                        connected.add(Integer.parseInt(input.trim()));
                    }
                    // A repeated key replaces the earlier list.
                    connections.put(key, connected);
                }
                eventType = parser.next();
            }
        } catch (final XmlPullParserException | IOException | NumberFormatException e) {
            final boolean strictMode = DebugFlags.STRICT_MODE;
            // Only XML, IO and number format errors are caught here; they are reported to the
            // profile's report sink, and everything parsed so far is dropped.
            final ReportSink reportSink = systemPort.getProfileStore().getReportSink();
            reportSink.setUserProperty("Exception while parsing Ferry Connection XML configuration");
            reportSink.reportException(e);
            connections.clear();
        } finally {
            parsed = true;
        }
    }

    /**
     * Kind of the parsed connection entries
     */
    public enum ConnectionType {
        /**
         * entries are keyed by region id
         */
        REGIONAL,
        /**
         * entries are keyed by product id
         */
        PRODUCT
    }
}
