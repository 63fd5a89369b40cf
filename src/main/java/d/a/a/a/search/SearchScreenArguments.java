/*
 * Holds, unchanged after construction, the values a search screen was opened with, and writes them
 * into a fresh bundle for the next screen. toBundle writes enum fields by name and omits them when
 * null; it writes other object fields even when null. It writes neither the location modifier nor
 * the supported modifiers.
 */
package d.a.a.a.search;

import android.os.Bundle;

import com.obsatro.navui.appkit.SearchScreen;

import app.core.Place2;
import app.core.result.PlaceResult;
import app.context.SearchOptions.SearchArea;
import app.poi.detail.PoiCategory;

import java.util.EnumSet;

/**
 * The arguments a search screen was opened with, read once from its bundle. Absent values are
 * null (false, 0 or -1 for the plain values).
 */
public final class SearchScreenArguments {
    public final boolean usePoiFilterMode;
    public final Place2.PlaceCategory poiCategoryType;
    public final PoiCategory poiCategory;
    /** The bundle handed on to the screen's search controller. */
    public final Bundle arguments;
    public final PlaceResult.PlaceData serializableSearchResult;
    public final SearchScreen.ResultsViewMode screenMode;
    public final boolean initialSearch;
    public final SearchArea locationModifier;
    public final SearchScreen.SearchAction verb;
    public final String searchText;
    /**
     * toBundle turns this into a string, which SearchDirectives.applyDirectives parses to decide
     * whether the map toggle directive is shown.
     */
    public final boolean screenModeChangingDisabled;
    public final int remainingRange;
    public final long routeHandle;
    public final EnumSet<SearchArea> supportedLocationModifiers;
    public final SearchScreen.SearchInputType inputType;

    public SearchScreenArguments(boolean usePoiFilterMode, Place2.PlaceCategory poiCategoryType, PoiCategory poiCategory,
            Bundle arguments, PlaceResult.PlaceData serializableSearchResult, SearchScreen.ResultsViewMode screenMode,
            boolean initialSearch, SearchArea locationModifier, SearchScreen.SearchAction verb,
            String searchText, boolean screenModeChangingDisabled, int remainingRange, long routeHandle,
            EnumSet<SearchArea> supportedLocationModifiers, SearchScreen.SearchInputType inputType) {
        this.usePoiFilterMode = usePoiFilterMode;
        this.poiCategoryType = poiCategoryType;
        this.poiCategory = poiCategory;
        this.arguments = arguments;
        this.serializableSearchResult = serializableSearchResult;
        this.screenMode = screenMode;
        this.initialSearch = initialSearch;
        this.locationModifier = locationModifier;
        this.verb = verb;
        this.searchText = searchText;
        this.screenModeChangingDisabled = screenModeChangingDisabled;
        this.remainingRange = remainingRange;
        this.routeHandle = routeHandle;
        this.supportedLocationModifiers = supportedLocationModifiers;
        this.inputType = inputType;
    }

    /**
     * Writes the arguments back under the keys they are read from, so a screen can hand them on
     * to the next one. The search location is not written back.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("navui-search-screen-poi-filter-mode", usePoiFilterMode);
        // A null category leaves the key out rather than storing a null name.
        if (poiCategoryType != null) {
            bundle.putString("navui-search-screen-search-poi-category", poiCategoryType.name());
        }
        // Unlike the category type, the filter category is stored as a Serializable value, even
        // when null.
        bundle.putSerializable("navui-search-screen-search-poi-category-filter", poiCategory);
        bundle.putBundle("navui-search-screen-controller-bundle", arguments);
        bundle.putSerializable("navui-search-screen-controller-search-result", serializableSearchResult);
        if (screenMode != null) {
            bundle.putString("navui-search-screen-screen-mode", screenMode.name());
        }
        // Written as text, e.g. true becomes "true", since the reader of this key parses a string
        // with Boolean.parseBoolean.
        bundle.putString("navui-search-screen-disable-screen-mode-changing", String.valueOf(screenModeChangingDisabled));
        bundle.putBoolean("navui-initial-search-opening", initialSearch);
        // The verb goes in as a Serializable enum, while the screen mode and input type go in by
        // name, so each key must be read back with its matching getter.
        bundle.putSerializable("navui-search-screen-verb", verb);
        bundle.putString("navui-search-screen-startup-search-text", searchText);
        bundle.putInt("navui-search-screen-controller-reamining-range-search", remainingRange);
        bundle.putLong("navui-search-screen-route-handle", routeHandle);
        if (inputType != null) {
            bundle.putString("navui-search-screen-hierarchical-mode", inputType.name());
        }
        return bundle;
    }
}
