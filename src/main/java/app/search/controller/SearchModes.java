/*
 * Shared sets of search modes and search areas that MasterSearchController assigns to each new
 * controller.
 */
package app.search.controller;

import java.util.EnumSet;

import app.context.SearchOptions.SearchArea;
import app.screen.NavUtils;
import app.search.adapter.SearchSession2.SearchMode;

public final class SearchModes {
    /**
     * Assigned to resultFlags.
     */
    public static final EnumSet<SearchMode> backgroundSearchTypes = NavUtils.toEnumSet(kotlin.collections.SetsKt.setOf(new SearchMode[]{SearchMode.BACKGROUND_SEARCH_RESULTS, SearchMode.SEARCH_POI_BY_PHONE_NUMBER}));

    /**
     * All five areas, used when a controller is created without restoring.
     */
    public static final EnumSet<SearchArea> allSearchModes = NavUtils.toEnumSet(kotlin.collections.SetsKt.setOf(new SearchArea[]{SearchArea.WHOLE_MAP, SearchArea.IN_CITY, SearchArea.ALONG_ROUTE, SearchArea.NEAR_DESTINATION, SearchArea.USING_COORDINATES}));

    /**
     * Used when restoring; this set drops ALONG_ROUTE and USING_COORDINATES.
     */
    public static final EnumSet<SearchArea> mapSearchModes = NavUtils.toEnumSet(kotlin.collections.SetsKt.setOf(new SearchArea[]{SearchArea.WHOLE_MAP, SearchArea.IN_CITY, SearchArea.NEAR_DESTINATION}));

    /**
     * Assigned to searchFlags.
     */
    public static final EnumSet<SearchMode> defaultSearchTypes = NavUtils.toEnumSet(kotlin.collections.SetsKt.setOf(new SearchMode[]{SearchMode.SEARCH_BY_QUERY, SearchMode.SEARCH_BY_AREA, SearchMode.RESULTS_VIA_ADAPTER, SearchMode.UNIFIED_SEARCH_RESULTS}));
}
