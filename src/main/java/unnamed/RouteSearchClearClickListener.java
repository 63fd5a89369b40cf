/*
 * Click listener that clears parts of a SearchPresenter's search state through its
 * searchController. Id 0 reapplies the current search string with setSearchText, then drops the
 * filter, the crossing string and the displayed input text. Id 1 empties only the location
 * modifier text and keeps its current mode.
 */
package unnamed;

import android.view.View;

import app.context.SearchOptions;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.SearchPresenter;
import app.text.ClickListener;

public final class RouteSearchClearClickListener implements ClickListener {
    public final int id;
    public final Object target;

    public RouteSearchClearClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                SearchPresenter searchPresenter = (SearchPresenter) this.target;
                SearchOptions.SearchArea currentLocationModifierMode = searchPresenter.searchController.getCurrentLocationModifierMode();
                // Without an active location modifier mode there is nothing to clear, so the click
                // does nothing.
                if (currentLocationModifierMode != null) {
                    searchPresenter.searchController.setLocationModifier(currentLocationModifierMode, "", false);
                }
            } else {
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else {
            SearchPresenter searchPresenter = (SearchPresenter) this.target;
            BaseSearchViewModel baseSearchViewModel = searchPresenter.searchController;
            baseSearchViewModel.setSearchText(baseSearchViewModel.getSearchString(), null, true, 0);
            searchPresenter.searchController.clearSearchFilter();
            searchPresenter.searchController.setCrossingString(null);
            searchPresenter.searchController.setSearchInputDisplayString("");
        }
    }
}
