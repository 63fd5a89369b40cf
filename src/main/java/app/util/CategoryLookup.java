/*
 * Maps a fixed set of place categories to numeric ids and back; the reverse lookup scans the map
 * for a matching id.
 */
package app.util;

import app.core.Place2;
import app.data.Maybe;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CategoryLookup {

    /**
     * Six entries with distinct ids, so each id maps back to at most one category.
     */
    public static final Map<Place2.PlaceCategory, Long> categoryIds = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(Place2.PlaceCategory.ADVENTURE_VEHICLE_TRAIL, 37203L), new kotlin.Pair(Place2.PlaceCategory.HIKING_TRAIL, 37204L), new kotlin.Pair(Place2.PlaceCategory.RECREATION_AREA, 37111L), new kotlin.Pair(Place2.PlaceCategory.SCENIC_PANORAMIC_VIEW, 7337L), new kotlin.Pair(Place2.PlaceCategory.CAMPING_GROUND, 7360L), new kotlin.Pair(Place2.PlaceCategory.NATURAL_TOURIST_ATTRACTION, 39104L)});


    /**
     * Example: 7337 collects only SCENIC_PANORAMIC_VIEW; a null or unknown id collects nothing.
     */
    public static final Maybe<Place2.PlaceCategory> findCategoriesById(Long categoryId) {
        Map<Place2.PlaceCategory, Long> matches = new LinkedHashMap<>();
        for (Map.Entry<Place2.PlaceCategory, Long> entry : categoryIds.entrySet()) {
            long id = entry.getValue().longValue();
            if (categoryId != null && categoryId.longValue() == id) {
                matches.put(entry.getKey(), entry.getValue());
            }
        }

        // firstOrNull gives null when nothing matched, and that null is what goes to Maybe.of.
        return Maybe.of(kotlin.collections.CollectionsKt.firstOrNull(matches.keySet()));
    }

    /** The item id that categoryIds holds for the category, or null for any other category. */
    public static final Long getCategoryID(Place2.PlaceCategory category) {
        return categoryIds.get(category);
    }
}
