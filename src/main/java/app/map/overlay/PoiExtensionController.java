/*
 * Installs the POI extension on a map and keeps a lookup from place category to extension category
 * ids. Two helpers build PoiCategoryIdList values: one from suggested places, one by resolving
 * categories through that lookup. execute stops and deletes the extension and clears the field.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.InvalidExtensionId;
import com.obsatro.welnenix.map.extension.poi.PoiCategoryIdList;
import com.obsatro.welnenix.map.extension.poi.PoiExtension;

import app.core.Place2;
import app.core.Place2.PlaceCategory;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * A class to control PoiExtension in a valid way
 * Should hold an instance of PoiExtension
 */
@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public class PoiExtensionController extends ExtensionController {
    // Each category maps to an array of ids. A missing key and a null array are both skipped when
    // resolving.
    public final Map<PlaceCategory, Integer[]> categoryMap;
    public PoiExtension extension;

    /**
     * Install the POI Extension on the map.
     *
     * @param map
     */
    public PoiExtensionController(final com.obsatro.welnenix.map.Map map,
                                  Map<PlaceCategory, Integer[]> categoryMap)
    {
        super(map);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "PoiExtensionController(), map: " + map;
        }

        try {
            extension = PoiExtension.create(map, "poiExtension");
        } catch (InvalidExtensionId | com.obsatro.welnenix.map.Map.LayerNotFound e) {
            throw new RuntimeException(e);
        }

        if (extension == null) {
            throw new RuntimeException("Failed to create PoiExtension");
        }

        // The map is stored as given, after the extension is created, so a failed create never
        // reaches this line.
        this.categoryMap = categoryMap;
    }


    /**
     * Stop the POI Extension and remove reference to extension.
     */
    @Override
    public void execute() {
        // A second execute is rejected because extension is null by then.
        Preconditions.requireNonNullWithMessage(extension, "PoiExtension already destroyed");

        extension.stop();
        extension.delete();
        extension = null;
    }

    // For each place, its getTimestamp value is narrowed to int and added. Open places then also
    // add each child id, narrowed with intValue. For example, an open place with children 5 and 6
    // adds its own value, then 5, then 6; a closed place adds only its own value. The loop does no
    // de-duplication.
    public final PoiCategoryIdList buildCategoryIds(List<Place2> suggestedPlaces) {
        PoiCategoryIdList result = new PoiCategoryIdList();
        for (Place2 place : suggestedPlaces) {
            result.add((int) place.getTimestamp());
            if (!place.isOpen()) {
                continue;
            }
            for (Long childCategoryId : place.getChildIds()) {
                result.add(childCategoryId.intValue());
            }
        }
        return result;
    }

    // Output follows input order, and within a category the array order. For example, categories
    // [A, B] with A→[1, 2] and B unmapped give [1, 2].
    public final PoiCategoryIdList resolveCategoryIds(List<PlaceCategory> categories) {
        final PoiCategoryIdList result = new PoiCategoryIdList();
        for (PlaceCategory category : categories) {
            // Checking containsKey first separates an absent category from one mapped to null; the
            // null check below covers the second case.
            if (!categoryMap.containsKey(category)) {
                continue;
            }
            Integer[] categoryIds = categoryMap.get(category);
            if (null != categoryIds) {
                for (Integer categoryId : categoryIds) {
                    result.add(categoryId);
                }
            }
        }
        return result;
    }

}
