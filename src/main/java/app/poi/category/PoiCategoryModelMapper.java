/*
 * Maps a place category to its display description through a cache held by PoiCategoryRegistry.
 * Repeated lookups of a category therefore return the same description object.
 */
package app.poi.category;

import app.core.Place2.PlaceCategory;
import app.data.Mapper;

import java.io.Serializable;

public final class PoiCategoryModelMapper implements Mapper<PlaceCategory, PoiCategoryDescription>, Serializable {

    public final PoiCategoryRegistry registry;

    public PoiCategoryModelMapper(PoiCategoryRegistry poiCategoryModelMapper) {
        this.registry = poiCategoryModelMapper;
    }

    /** Returns the cached description of the category, creating and caching it on first use. */
    @Override
    public final PoiCategoryDescription apply(PlaceCategory placeCategory) {
        PoiCategoryRegistry registry = this.registry;
        PoiCategoryDescription description;
        // A null description is never stored, because the branch below throws first, so a present
        // key always maps to a description.
        if (registry.descriptions.containsKey(placeCategory)) {
            description = registry.descriptions.get(placeCategory);
        } else {
            description = PoiCategoryDescription.forCategoryType(registry.context, placeCategory);
            if (description == null) {
                // Throwing here keeps unsupported categories out of the cache, so every later
                // lookup of one throws again.
                throw new IllegalArgumentException("Unsupported POI category type: " + placeCategory);
            }
            registry.descriptions.put(placeCategory, description);
        }
        return description;
    }
}
