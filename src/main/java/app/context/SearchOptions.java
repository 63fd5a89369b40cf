/*
 * Describes what a search may do: a set of SearchFlag switches, the SearchArea values on offer,
 * checks on whether an area is allowed or supported, and a label for each area as text or as a
 * descriptor.
 */
package app.context;

import android.content.Context;

import app.ui.descriptor.string.StringDescriptor;

import java.util.EnumSet;

public interface SearchOptions {

    enum SearchFlag {
        IS_PREDEFINED_SEARCH,
        HAS_ROUTE,
        SHOW_POINT_ON_MAP,
        ENABLE_DEPARTURE_POINT,
        ENABLE_COORDINATE_SEARCH,
        SAFETY_LOCK_ENABLED
    }

    enum SearchArea {
        WHOLE_MAP(false),
        WHOLE_MAP_FIXED(true),
        IN_CITY(false),
        IN_PRESPECIFIED_AREA(true),
        ALONG_ROUTE(false),
        NEAR_DESTINATION(false),
        NEAR_DESTINATION_FIXED(true),
        NEAR_POINT_ON_MAP(false),
        NEAR_POINT_ON_MAP_FIXED(true),
        NEAR_DEPARTURE_POINT(false),
        NEAR_DEPARTURE_POINT_FIXED(true),
        USING_COORDINATES(false),
        USING_COORDINATES_FIXED(true);

        /**
         * True for six areas, the five FIXED variants and IN_PRESPECIFIED_AREA, and false for
         * every other area.
         */
        public final boolean fixed;

        SearchArea(boolean fixed) {
            this.fixed = fixed;
        }
    }

    EnumSet<SearchFlag> getFlags();

    EnumSet<SearchArea> getSearchAreas();

    boolean isAreaAllowed(SearchArea area);

    boolean supportsSearch(SearchArea area);

    String getSearchLabel(SearchArea area, Context context);
    StringDescriptor getAreaLabelView(SearchArea area);
}
