/*
 * Base for search screens that show a list of POI categories with a location-modifier control. The
 * constructor maps the four supported SearchOptions areas to SearchScreen areas. onViewCreated
 * then configures the presenter from getSearchPresenter with those modifiers, the current area
 * (WHOLE_MAP when none is stored) and the current city result, and tells the controller the same
 * area. Two ClickActionListener fields and a focus listener route user input either to the
 * location-modifier sub-screen or to the full-text POI candidate list. The resume and pause hooks
 * enable or disable the keyboard and reapply the directives from getSearchScreenController, and
 * skip this when that method returns null.
 */
package app.search.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.context.SearchOptions;
import app.core.AddressFields;
import app.core.Location2;
import app.poi.detail.PoiCategory;
import app.core.result.PlaceResult;
import app.navigation.guidance.SearchSubScreenType;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.screens.SearchLocationModifierAdapter;
import d.a.a.a.search.SearchDirectives;
import app.search.view.BaseSearchView;
import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.VisibilityState;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A base class for search screens offering location modifiers and POI category search.
 *
 * @param <V> The view class that this screen wraps.
 */
public abstract class AbstractSearchScreen<V extends NavBaseSearchView> extends SearchScreenBase<V> {

    /**
     * Kind 0 makes ClickActionListener switch the presenter to list mode and open the
     * location-modifier sub-screen; onViewCreated attaches this listener to
     * LOCATION_MODIFIER_CLICK_LISTENER.
     */
    public final ClickListener backClickListener = new ClickActionListener(0, this);
    /**
     * Kind 1 opens the full-text POI candidate list for the category in the screen arguments.
     */
    public final ClickListener locationClickListener = new ClickActionListener(1, this);
    public final FocusChangeListener2 focusListener = new FocusChangeListener2() {
        @Override
        public final void onFocusChange(final View view, final boolean hasFocus) {
            // Opens the full-text list only when focus is gained outside touch mode, so a touch
            // that focuses the input does not trigger it.
            if (hasFocus && !view.isInTouchMode()) {
                openPoiCandidateListFts(getScreenArgs().poiCategory);
            }
        }
    };

    /**
     * The search screen areas matching the supported location modifier types.
     */
    public final EnumSet<SearchScreen.SearchArea> supportedSearchModes;
    /**
     * Four areas; the constructor body reads this set, and it is already assigned there because
     * field initializers run before the constructor body.
     */
    public final EnumSet<SearchOptions.SearchArea> supportedLocationModifierTypes = EnumSet.of(SearchOptions.SearchArea.WHOLE_MAP,
            SearchOptions.SearchArea.IN_CITY, SearchOptions.SearchArea.ALONG_ROUTE,
            SearchOptions.SearchArea.NEAR_DESTINATION);
    /**
     * Every search flag except coordinate search.
     */
    public final EnumSet<SearchOptions.SearchFlag> supportedLocationModifierOptions = EnumSet.complementOf(EnumSet.of(SearchOptions.SearchFlag.ENABLE_COORDINATE_SEARCH));

    public AbstractSearchScreen(final AppContext appContext, final Class<V> viewClass) {
        super(appContext, viewClass);

        // Presized to the set's size, four here, since an EnumSet is a Collection and the default
        // of 10 is not used.
        final List<SearchScreen.SearchArea> modes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supportedLocationModifierTypes, 10));
        for (final SearchOptions.SearchArea locationModifierType : supportedLocationModifierTypes) {
            SearchScreen.SearchArea searchArea = SearchLocationModifierAdapter.toSearchScreenMode(locationModifierType);
            modes.add(searchArea);
        }
        // EnumSet.copyOf needs a non-empty collection, and the four source areas keep it
        // non-empty; if two areas map to the same screen mode they collapse to one entry.
        supportedSearchModes = EnumSet.copyOf(modes);
    }

    public abstract BaseSearchView getSearchPresenter();

    public abstract SearchDirectives getSearchScreenController();

    @Override
    public void onViewCreated(final Context displayContext, final V navView) {
        super.onViewCreated(displayContext, navView);

        // Falls back to WHOLE_MAP when no modifier is stored, so the view and the controller below
        // always get a non-null area.
        SearchOptions.SearchArea locationModifier = ScreenUtilKt.getCurrentLocationModifier(getUuidModel());
        if (locationModifier == null) {
            locationModifier = SearchOptions.SearchArea.WHOLE_MAP;
        }
        final PlaceResult cityPlace =
                ScreenUtilKt.getCurrentCitySearchResult(getUuidModel());

        final String displayedStreet;
        Location2 loc;
        AddressFields address;
        // The road number becomes the label override only when the city result, its position
        // source and its address fields are all present; any missing link leaves the label null,
        // which is passed on as is.
        if (cityPlace != null && (loc = cityPlace.getPositionSource()) != null && (address = loc.getAddressFields()) != null) {
            displayedStreet = address.getRoadNumber();
        } else {
            displayedStreet = null;
        }
        BaseSearchView viewModel = getSearchPresenter();
        EnumSet<SearchOptions.SearchFlag> supportedLocationModifierOptions = this.supportedLocationModifierOptions;
        EnumSet<SearchOptions.SearchArea> supportedLocationModifierTypes = this.supportedLocationModifierTypes;
        AppContext ac = this.appContext;
        // The view's modifier list is built from the same flag and area sets that produced
        // supportedSearchModes, so it matches the modes sent to the modifier sub-screen.
        viewModel.setLocationModifiers(new ModifierSearchConfig(supportedLocationModifierOptions, supportedLocationModifierTypes, ac, displayContext));
        ResourceStringDescriptor searchHint = new ResourceStringDescriptor(R.string.navui_filter_categories_hint, new Object[0]);
        viewModel.viewModel.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_HINT, searchHint);
        viewModel.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
        viewModel.setModifiersButtonMode(VisibilityState.NORMAL);
        viewModel.setCurrentLocationModifierMode(locationModifier);
        viewModel.setLocationModifierLabelOverride(displayedStreet);
        viewModel.setLocationModifierCitySearchResult(cityPlace);
        ClickListener clickListener = this.backClickListener;
        viewModel.viewModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CLICK_LISTENER, clickListener);

        // Keeps the controller on the same area the view shows.
        getController().setSearchMode(locationModifier);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void saveFocusableState() {
        // Intentionally does nothing.
    }

    /**
     * Opens the hierarchical POI candidate list filtered by the given category; unlike
     * openPoiCandidateListFts it adds no controller bundle, so the full-text mode flag is absent.
     */
    public final void openPoiCandidateList(final PoiCategory poiCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("navui-search-screen-search-poi-category-filter", poiCategory);
        SearchSubScreenType subScreenType = SearchSubScreenType.HIERARCHICAL_POI_CANDIDATE_LIST;
        Intent intent = new Intent(subScreenType.simpleName);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        this.forwardIntent(intent);
    }

    public final void openPoiCandidateListFts(PoiCategory poiCategory) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("navui-search-screen-search-poi-category-filter", poiCategory);
        Bundle controllerBundle = new Bundle();
        controllerBundle.putBoolean("hierarchical_poi_candidate_list_is_fts_mode", true);
        // The full-text flag travels in a nested bundle under the controller-bundle key, separate
        // from the category filter.
        bundle.putBundle("navui-search-screen-controller-bundle", controllerBundle);
        SearchSubScreenType subScreenType = SearchSubScreenType.HIERARCHICAL_POI_CANDIDATE_LIST;
        Intent intent = new Intent(subScreenType.simpleName);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        this.forwardIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subclasses may return null from getSearchScreenController, in which case only the
        // superclass start runs.
        SearchDirectives directives = this.getSearchScreenController();
        if(directives != null) {
            directives.applyDirectives();
        }

    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        SearchDirectives directives = this.getSearchScreenController();
        if(directives != null) {
            // The keyboard is enabled first so the following applyDirectives picks up the new
            // state.
            directives.setKeyboardEnabled(true);
        }

        directives = this.getSearchScreenController();
        if(directives != null) {
            directives.applyDirectives();
        }

    }

    @Override
    public void onPauseHook() {
        super.onPauseHook();
        SearchDirectives directives = this.getSearchScreenController();
        if(directives != null) {
            // Mirror of onResumeHook: the keyboard is disabled before the directives are
            // reapplied.
            directives.setKeyboardEnabled(false);
        }

        directives = this.getSearchScreenController();
        if(directives != null) {
            directives.applyDirectives();
        }

    }

    /**
     * Modifier adapter whose isAreaAllowed returns false for every area, whatever option and area
     * sets it is given.
     */
    public static final class ModifierSearchConfig extends SearchLocationModifierAdapter {
        public ModifierSearchConfig(final EnumSet<SearchOptions.SearchFlag> options, final EnumSet<SearchOptions.SearchArea> locationModifierTypes,
                final app.context.AppContext appContext, final Context context) {
            super(options, locationModifierTypes, appContext, context);
        }

        @Override
        public boolean isAreaAllowed(final SearchOptions.SearchArea area) {
            return false;
        }
    }
}
