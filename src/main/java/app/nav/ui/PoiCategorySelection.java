/*
 * Tracks which POI categories are shown on the map and keeps that choice in settings. The
 * constructor drops from the given category list those covered by a top-level repository category,
 * and loadVisibleCategories then reads the enabled top-level types from boolean settings and the
 * chosen list and extra categories from space-separated id strings. The save methods write the
 * visible lists back in that format, and hasReachedLimit counts all three lists against a
 * configured maximum.
 */
package app.nav.ui;

import app.core.Place2;
import app.poi.category.PoiCategoryDescription;
import app.poi.category.PoiCategoryRepository2;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Selection of POI categories to be shown on the map.
 */
public class PoiCategorySelection {
    public final PoiCategoryRepository2 categoryProvider;
    public final PreferenceStore settings;
    public final List<Place2.PlaceCategory> enabledCategoryTypes = new ArrayList<>();
    public final List<Place2> visiblePoiCategories = new ArrayList<>();
    public final List<Place2> visibleExtraCategories = new ArrayList<>();
    public final int maxCategories;
    public final List<Place2> categories;
    public final List<Place2> extraCategories;
    /**
     * Maps a sub-category to its parent, so a parking kind is also removed when only general
     * parking is a top-level category.
     */
    public final Map<Place2.PlaceCategory, Place2.PlaceCategory> parentCategoryMap = new HashMap<>();

    /**
     * Creates an instance
     *
     * @param categoryProvider   the POI category repository
     * @param categories         list of POI categories to be persisted
     * @param extraCategories    list of extra POI categories to be persisted
     * @param settings           the settings
     */
    public PoiCategorySelection(PoiCategoryRepository2 categoryProvider, List<Place2> categories, List<Place2> extraCategories, PreferenceStore settings) {
        this.categoryProvider = categoryProvider;
        this.settings = settings;
        this.categories = categories;
        this.extraCategories = extraCategories;

        parentCategoryMap.put(Place2.PlaceCategory.OPEN_PARKING, Place2.PlaceCategory.GENERAL_PARKING);
        parentCategoryMap.put(Place2.PlaceCategory.PARKING_GARAGE, Place2.PlaceCategory.GENERAL_PARKING);

        // Falls back to 7 when the setting is absent.
        maxCategories = settings.getIntOrDefault("com.obsatro.navui.setting.poi_on_map.max_num_of_categories", 7);

        // remove top-level categories from the categories list
        HashSet<Place2.PlaceCategory> topLevelCategories = new HashSet<>();
        for (PoiCategoryDescription category : categoryProvider.getAll()) {
            topLevelCategories.add(category.categoryType);
        }
        // Iterates over a copy because removing from the list being iterated would throw
        // ConcurrentModificationException; the removal changes the list passed in, since the field
        // holds that same reference.
        ArrayList<Place2> categoriesCopy = new ArrayList<>(categories);
        for (Place2 place : categoriesCopy) {
            // Example: a place of kind OPEN_PARKING is removed if either OPEN_PARKING or
            // GENERAL_PARKING is a top-level category.
            if (topLevelCategories.contains(place.getCategory()) || topLevelCategories.contains(parentCategoryMap.get(place.getCategory()))) {
                this.categories.remove(place);
            }
        }

        // Runs last, so matching uses the already filtered list.
        loadVisibleCategories();
    }

    /**
     * Searches only the extra categories, by timestamp, and returns null when none matches.
     */
    public Place2 findCategoryById(Long categoryId) {
        for (Place2 category : extraCategories) {
            if (category.getTimestamp() == categoryId) {
                return category;
            }
        }
        return null;
    }

    public final void loadVisibleCategories() {
        for (PoiCategoryDescription category : categoryProvider.getAll()) {
            // Only standard repository categories whose boolean setting is true count as enabled;
            // a missing setting counts as off.
            if (PoiCategoryDescription.isStandard(category)
                    && settings.getBoolean(category.poiOnMapCategorySettingsKey, false)) {
                enabledCategoryTypes.add(category.categoryType);
            }
        }
        // Stored as space-separated ids, such as "12 34 " with the trailing space left by
        // savePoiCategories.
        String selectedCategoryIds = settings.getStringOrDefault("com.obsatro.navui.setting.poi_on_map.visible_poi_categories", "");
        if (!selectedCategoryIds.isEmpty()) {
            final HashSet<Long> ids = new HashSet<>();
            // String.split drops trailing empty strings, so the trailing space adds no token; an
            // empty token from doubled spaces fails to parse and is skipped like any other invalid
            // id.
            for (String id : selectedCategoryIds.split(" ")) {
                Long value = null;
                try {
                    value = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    // invalid ids are skipped
                }
                if (value != null) {
                    ids.add(value);
                }
            }
            for (Place2 category : categories) {
                // Ids are matched against each category's getTimestamp value.
                if (ids.contains(category.getTimestamp())) {
                    visiblePoiCategories.add(category);
                }
            }
            // Any mismatch rewrites the setting from the matched list. Example: "12 34 x" gives
            // ids {12, 34}; if only 12 matches, 1 differs from 2 and the setting becomes "12 ".
            if (visiblePoiCategories.size() != ids.size()) {
                savePoiCategories();
            }
        }

        // The extra categories get the same parsing and cleanup, against their own list and key.
        selectedCategoryIds = settings.getStringOrDefault("com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories", "");
        if (!selectedCategoryIds.isEmpty()) {
            final HashSet<Long> ids = new HashSet<>();
            for (String id : selectedCategoryIds.split(" ")) {
                Long value = null;
                try {
                    value = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    // invalid ids are skipped
                }
                if (value != null) {
                    ids.add(value);
                }
            }
            for (Place2 category : extraCategories) {
                if (ids.contains(category.getTimestamp())) {
                    visibleExtraCategories.add(category);
                }
            }
            if (visibleExtraCategories.size() != ids.size()) {
                saveExtraCategories();
            }
        }
    }

    /**
     * Checks whether the maximum number of visible POI categories has been reached.
     *
     * @return true if no more categories can be made visible
     */
    public boolean hasReachedLimit() {
        int numPoiCategories = enabledCategoryTypes.size() + visiblePoiCategories.size();
        // Example: 3 enabled types, 2 visible categories and 2 visible extras give 7, which
        // reaches the default limit of 7.
        return numPoiCategories + visibleExtraCategories.size() >= maxCategories;
    }

    public final void setCategoryVisible(Place2.PlaceCategory categoryType, boolean visible) {
        PoiCategoryDescription category = categoryProvider.getByCategoryType(categoryType);
        if (category != null) {
            // Writes the category's own boolean key; the in-memory lists are not changed here.
            settings.putBoolean(category.poiOnMapCategorySettingsKey, visible);
        } else if (DebugFlags.VERBOSE_LOGGING) {
            String message = "Unknown category type: " + categoryType;
        }
    }

    public final void saveExtraCategories() {
        final StringBuilder categoriesBuilder = new StringBuilder();
        // Each id is followed by one space, so the stored string ends with a space, or is empty
        // for an empty list.
        for (Place2 category : visibleExtraCategories) {
            categoriesBuilder.append(category.getTimestamp());
            categoriesBuilder.append(" ");
        }
        settings.putString("com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories", categoriesBuilder.toString());
    }

    public final void savePoiCategories() {
        final StringBuilder categoriesBuilder = new StringBuilder();
        for (Place2 category : visiblePoiCategories) {
            categoriesBuilder.append(category.getTimestamp());
            categoriesBuilder.append(" ");
        }
        settings.putString("com.obsatro.navui.setting.poi_on_map.visible_poi_categories", categoriesBuilder.toString());
    }
}
