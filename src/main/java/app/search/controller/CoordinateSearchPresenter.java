/*
 * Coordinate-entry presenter built on CoordinateSearch. On start it fixes the location modifier to
 * coordinate mode, and it leads on to hierarchical coordinate entry. onPause clears the input
 * warning and removes this presenter as the results-list callback.
 */
package app.search.controller;

import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.context.AppContext;
import app.context.SearchOptions;
import app.mapview.MapViewComponent.MapViewHolder;
import d.a.a.a.search.ResultsCollector;

public class CoordinateSearchPresenter extends CoordinateSearch {

    public CoordinateSearchPresenter(final SearchMasterController screenController, final AppContext appContext,
            final SearchNavigationHost router, ResultsCollector resultsCollector,
            MapViewHolder mapViewHolder) {
        super(screenController, appContext, router, resultsCollector, mapViewHolder);
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.HIERARCHICAL_COORDINATE_ENTRY;
    }

    @Override
    public void onStart() {
        super.onStart();
        view.setCurrentLocationModifierMode(SearchOptions.SearchArea.USING_COORDINATES_FIXED);
    }

    /**
     * Each call closes the navigation host as a side effect and reports categories as disabled.
     */
    @Override
    public boolean isCategoryEnabled() {
        navigator.close();
        return false;
    }

    @Override
    public void onPause() {
        view.setSearchInputWarning(false);
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
    }
}
