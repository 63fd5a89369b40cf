/*
 * Supplies the contacts search controller, but only for the search type whose ordinal is 0; every
 * other type gets null. Each call builds a fresh ContactsSearchController with its own new
 * ResultsCollector, tagged with that controller class, so no two controllers share a collector.
 */
package app.search.contacts;

import app.context.AppContext;
import app.mapview.MapViewComponent.MapViewHolder;
import d.a.a.a.search.ResultsCollector;
import app.search.controller.BaseSearchController;
import app.search.controller.SearchMasterController;
import app.search.controller.SearchMasterController.SearchType;
import app.search.controller.SearchNavigationHost;
import app.search.controller.SearchPresenterFactory;
import app.util.DebugFlags;

public final class ContactsSearchControllerFactory implements SearchPresenterFactory {
    @Override
    public BaseSearchController create(
            SearchType searchType, SearchMasterController searchMasterController, AppContext appContext,
            SearchNavigationHost searchNavigationHost, MapViewHolder mapViewHolder) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("createSearchController type = ").append(searchType).toString();
        }
        // Only the first search type is served by this factory.
        if (searchType.ordinal() != 0) {
            return null;
        }
        return new ContactsSearchController(searchMasterController, appContext, searchNavigationHost,
                new ResultsCollector(appContext, ContactsSearchController.class));
    }
}
