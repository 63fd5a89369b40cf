package d.a.a.a.search;

import android.os.Bundle;

import com.obsatro.navui.appkit.SearchScreen;

import app.core.Place2;
import app.core.result.PlaceResult;
import app.map.listener2.LocationModifierKey;
import app.poi.detail.PoiCategory;

import java.util.EnumSet;

/**
 * The arguments a search screen was opened with, read once from its bundle. Absent values are
 * null (false, 0 or -1 for the plain values).
 */
public final class SearchScreenArguments {
    public final boolean poiFilterMode;
    public final Place2.PlaceCategory category;
    public final PoiCategory poiCategory;
    /** The bundle handed on to the screen's search controller. */
    public final Bundle arguments;
    public final PlaceResult.PlaceData searchResult;
    public final SearchScreen.ResultsViewMode screenMode;
    public final boolean initialSearchOpening;
    public final LocationModifierKey searchLocation;
    public final SearchScreen.SearchAction verb;
    public final String searchText;
    public final boolean screenModeChangingDisabled;
    public final int remainingRangeSearch;
    public final long routeHandle;
    public final EnumSet supportedLocations;
    public final SearchScreen.SearchInputType hierarchicalMode;

    public SearchScreenArguments(boolean poiFilterMode, Place2.PlaceCategory category, PoiCategory poiCategory,
            Bundle arguments, PlaceResult.PlaceData searchResult, SearchScreen.ResultsViewMode screenMode,
            boolean initialSearchOpening, LocationModifierKey searchLocation, SearchScreen.SearchAction verb,
            String searchText, boolean screenModeChangingDisabled, int remainingRangeSearch, long routeHandle,
            EnumSet supportedLocations, SearchScreen.SearchInputType hierarchicalMode) {
        this.poiFilterMode = poiFilterMode;
        this.category = category;
        this.poiCategory = poiCategory;
        this.arguments = arguments;
        this.searchResult = searchResult;
        this.screenMode = screenMode;
        this.initialSearchOpening = initialSearchOpening;
        this.searchLocation = searchLocation;
        this.verb = verb;
        this.searchText = searchText;
        this.screenModeChangingDisabled = screenModeChangingDisabled;
        this.remainingRangeSearch = remainingRangeSearch;
        this.routeHandle = routeHandle;
        this.supportedLocations = supportedLocations;
        this.hierarchicalMode = hierarchicalMode;
    }

    /**
     * Writes the arguments back under the keys they are read from, so a screen can hand them on
     * to the next one. The search location, a model key here, is not written back.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("navui-search-screen-poi-filter-mode", poiFilterMode);
        if (category != null) {
            bundle.putString("navui-search-screen-search-poi-category", category.name());
        }
        bundle.putSerializable("navui-search-screen-search-poi-category-filter", poiCategory);
        bundle.putBundle("navui-search-screen-controller-bundle", arguments);
        bundle.putSerializable("navui-search-screen-controller-search-result", searchResult);
        if (screenMode != null) {
            bundle.putString("navui-search-screen-screen-mode", screenMode.name());
        }
        bundle.putString("navui-search-screen-disable-screen-mode-changing", String.valueOf(screenModeChangingDisabled));
        bundle.putBoolean("navui-initial-search-opening", initialSearchOpening);
        bundle.putSerializable("navui-search-screen-verb", verb);
        bundle.putString("navui-search-screen-startup-search-text", searchText);
        bundle.putInt("navui-search-screen-controller-reamining-range-search", remainingRangeSearch);
        bundle.putLong("navui-search-screen-route-handle", routeHandle);
        if (hierarchicalMode != null) {
            bundle.putString("navui-search-screen-hierarchical-mode", hierarchicalMode.name());
        }
        return bundle;
    }
}
