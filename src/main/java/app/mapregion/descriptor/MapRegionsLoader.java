/*
 * Parses an XML resource of description elements into a map from (map region id, map version) to a
 * description resource id, keeping document order. Each element's attributes are read through the
 * styleable array and incomplete elements are dropped. Any failure yields an empty map, or is
 * rethrown in debug builds. It is a Kotlin Function0, which the resolver wraps in a lazy value.
 */
package app.mapregion.descriptor;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import app.context.AppContext;
import app.mapregion.MapStyleAttributes;
import app.settings.NavigationHost;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Result;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the (map region id, map version) -> description resource mapping; empty if the resource can not be parsed
 */
public final class MapRegionsLoader extends Lambda<Map<MapRegionDescriptionId, Integer>>
        implements Function0<Map<MapRegionDescriptionId, Integer>> {
    public final AppContext context;
    public final int xmlResId;

    public MapRegionsLoader(final AppContext context, final int resId) {
        super(0);
        this.context = context;
        xmlResId = resId;
    }

    @Override
    public Map<MapRegionDescriptionId, Integer> invoke() {
        final NavigationHost systemPort = context.getSystemPort();
        final Context navAppContext = systemPort.getContext();
        final int resId = xmlResId;
        try (final XmlResourceParser parser = navAppContext.getResources().getXml(resId)) {
            final Map<MapRegionDescriptionId, Integer> descriptions = new LinkedHashMap<>();
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (XmlPullParser.START_TAG == eventType && "description".equals(parser.getName())) {
                    final AttributeSet attributes = Xml.asAttributeSet(parser);
                    final TypedArray array = navAppContext.obtainStyledAttributes(
                            attributes,
                            MapStyleAttributes.styleableAttributes,
                            0,
                            0);

                    // Indices follow the MapStyleAttributes order: 0 description resource, 1 map
                    // version, 2 map region id; -1 marks a missing attribute.
                    final int descriptionId = array.getResourceId(0, -1);
                    final int mapRegionId = array.getInt(2, -1);
                    String mapVersion = array.getString(1);
                    if (mapVersion == null) {
                        mapVersion = "";
                    }
                    // An element missing its resource or region id, or with a null or empty
                    // version (null is turned into an empty string above), is skipped.
                    final boolean entryValid = !(descriptionId == -1 || mapRegionId == -1 || mapVersion.isEmpty());

                    MapRegionDescriptionEntry entry = null;
                    if (entryValid) {
                        // The entry's first field receives the description resource id, so the put
                        // below maps the (map region id, version) key to that resource.
                        entry = new MapRegionDescriptionEntry(descriptionId, mapRegionId, mapVersion);
                    }

                    // The TypedArray is recycled for every matched element, whether or not an
                    // entry was built.
                    array.recycle();

                    if (entry != null) {
                        descriptions.put(entry.descriptionId, entry.regionId);
                    }

                    // Advances one extra event past the description start tag before the loop's
                    // own next call.
                    parser.next();
                }

                eventType = parser.next();
            }

            return descriptions;
        } catch (final Throwable e) {
            // createFailure wraps the error; in debug builds throwOnFailure rethrows it, otherwise
            // an immutable empty map is returned.
            final Object failure = kotlin.ResultKt.createFailure(e);
            if (DebugFlags.DEBUG) {
                kotlin.ResultKt.throwOnFailure(failure);
            }
            return Collections.emptyMap();
        }
    }
}
