package com.obsatro.navui.appkit;

import app.focus.FocusableItem;
import app.context.ScreenComponent;

/**
 * Search screen that can also take focus as a FocusableItem.
 */
public interface SearchScreen extends ScreenComponent, FocusableItem {

    @Override
    boolean isVisible();

    /**
     * Indicates the action to perform when a user selects a result.
     */
    enum SearchAction {
        /**
         * Each value is a different use for the result the user picks.
         */
        DRIVE_TO,
        SET_HOME,
        TRAVEL_VIA,
        ADD_STOP,
        ADD_FAVORITE,
        SET_THRILL_DESTINATION,
        SET_WORK,
        UPDATE
    }

    /**
     * Indicates how to present the search results to the user.
     */
    enum ResultsViewMode {
        /**
         * The last mode shows POI categories first, then their items on the map.
         */
        ITEMS_AS_LIST,
        ITEMS_ON_MAP,
        POI_CATEGORIES_THEN_ITEMS_ON_MAP
    }

    /**
     * Chooses between the short and the full POI category list.
     */
    enum PoiCategoryListMode{
        SHORT_POI_CATEGORY_LIST,
        FULL_POI_CATEGORY_LIST
    }

    /**
     * Indicates which reference area to use to start the search.
     */
    enum SearchArea {
        /**
         * Values ending in FIXED are separate constants from their plain variants.
         */
        MAP_AREA,
        WHOLE_MAP,
        WHOLE_MAP_FIXED,
        IN_CITY,
        ALONG_ROUTE,
        NEAR_DESTINATION,
        NEAR_DESTINATION_FIXED,
        NEAR_POINT_ON_MAP,
        NEAR_POINT_ON_MAP_FIXED,
        NEAR_DEPARTURE_POINT,
        NEAR_DEPARTURE_POINT_FIXED,
        USING_COORDINATES,
        USING_COORDINATES_FIXED,
        IN_PRESPECIFIED_AREA
    }

    /**
     * Indicates the type of a search result.
     */
    enum SearchResultType {
        /**
         * The flag is fixed per constant: only ADDRESS, POI and CITY are selectable.
         */
        ADDRESS(true),
        POI(true),
        CITY(true),
        /**
         * Category, brand, browse and placeholder rows (loading, none found) cannot be picked.
         */
        POI_CATEGORY(false),
        LOADING(false),
        NONE_FOUND(false),
        POI_BRAND(false),
        BROWSE_POI(false);

        /**
         * Boolean indicating if this SearchResultType is selectable.
         */
        public final boolean selectable;

        /**
         * Enum constructors run once per constant, so selectable never changes.
         */
        SearchResultType(boolean selectable) {
            this.selectable = selectable;
        }
    }

    /**
     * Indicates the input type for a destination.
     */
    enum SearchInputType {
        /**
         * Kind of text the user enters to name a destination.
         */
        ADDRESS,
        POI,
        LATLONG,
        PHONE_NUMBER
    }
}
