package app.search.controller;

import app.context.AppContext;
import app.mapview.MapViewComponent.MapViewHolder;

/**
 * Creates search presenters.
 */
public interface SearchPresenterFactory {
    /**
     * Creates a search presenter of the specified type.
     * @param searchType the type of search.
     * @param master the master controller.
     * @param context the app context.
     * @param navigationHost the navigation host.
     * @param mapViewHolder the map view holder.
     * @return the search presenter.
     */
    BaseSearchController create(SearchMasterController.SearchType searchType, SearchMasterController master, AppContext context,
                                SearchNavigationHost navigationHost, MapViewHolder mapViewHolder);
}
