/*
 * Key-value parameter set, built on Extras, that also serves as a search item. Locations and
 * places put through the typed setters are stored as copies. activate resets stored places and
 * releases stored locations, and copy duplicates the set by the same rules.
 */
package app.search.provider;

import app.core.Location2;
import app.core.result.PlaceResult;
import app.search.adapter.SearchItem;
import app.util.Extras;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

public class SearchParams extends Extras<SearchParams>
                              implements SearchItem {

    @SuppressWarnings("javadoc")
    public SearchParams putLocation(final String key, final Location2 value) {
            final Location2 clone = value.copy();
            values.put(key, clone);
         return this;
    }

    @SuppressWarnings("javadoc")
    public SearchParams putGeoItem(final String key, final PlaceResult value) {
            // Stores a copy of the place (getParent() makes one) rather than the place passed in.
            final PlaceResult clone = value.getParent();
            values.put(key, clone);
        return this;
    }

    @Override
    public void activate() {
        // Only PlaceResult and Location2 values are touched; all other values are left as they
        // are.
        for (Object executable : values.values()) {
            if (executable instanceof PlaceResult) {
                ((PlaceResult)executable).reset();
            } else if (executable instanceof Location2) {
                ((Location2)executable).release();
            }
        }
    }

    /**
     * Locations and places are copied (a place through getParent()), and other values are shared
     * with the new item.
     */
    @Override
    public SearchItem copy() {
        final SearchParams copy = new SearchParams();
        final Set<Entry<String, Object>> entrySet = values.entrySet();
        // Each entry is handled in the map's iteration order, and keys are kept unchanged in the
        // new item.
        for (Iterator<Entry<String, Object>> iterator = entrySet.iterator();iterator.hasNext();) {
            final Entry<String, Object> entry = iterator.next();
            final String key = entry.getKey();
            final Object value = entry.getValue();
            if (value instanceof PlaceResult) {
                final PlaceResult geoItem = (PlaceResult) value;
                copy.putGeoItem(key, geoItem);
            } else if (value instanceof Location2) {
                final Location2 location = (Location2) value;
                copy.putLocation(key, location);
            } else {
                copy.values.put(key, value);
            }
        }
        return copy;
    }


}
