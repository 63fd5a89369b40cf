/*
 * Builds the search controller for a requested search type. Each call makes a new controller with
 * its own ResultsCollector keyed by the controller's class, and nothing is cached or reused. Only
 * the map view and the two coordinate controllers receive the map renderer. The full search
 * controller also receives MyPlacesShortcuts built on an empty list.
 */
package app.search.controller;

import java.util.ArrayList;

import app.context.AppContext;
import app.mapview.MapViewComponent.MapViewHolder;
import app.util.DebugFlags;
import d.a.a.a.search.ResultsCollector;
import app.search.myplaces.MyPlacesShortcuts;

public class SearchControllerFactory implements SearchPresenterFactory {
    @Override
    public BaseSearchController create(final SearchMasterController.SearchType type, final SearchMasterController masterController, final AppContext appContext, final SearchNavigationHost itemCallback, final MapViewHolder mapRenderer) {
        if (DebugFlags.DEBUG_LOGGING) {
            type.name();
        }
        // A null type makes the switch throw NullPointerException.
        switch (type) {
            case FULL_SEARCH:
                // Full search is the only type that gets a shortcuts object, built from an empty
                // list and two true flags.
                return new SearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, SearchController.class), new MyPlacesShortcuts(appContext, new ArrayList<>(), true, true));
            case CITY_SEARCH:
                return new CitySearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, CitySearchController.class));
            case LOCATION_MODIFIER_LIST:
                return new LocationModifierSearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, LocationModifierSearchController.class));
            case FULL_ADDRESS_ENTRY:
                return new AddressSearchPresenter(masterController, appContext, itemCallback, new ResultsCollector(appContext, AddressSearchPresenter.class));
            case MAP_VIEW:
                // Only this case and the two coordinate cases pass mapRenderer on; the other
                // controllers never receive it.
                return new PreviewSearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, PreviewSearchController.class), mapRenderer);
            case ADD_CROSSING:
                return new CrossingSearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, CrossingSearchController.class));
            case COORDINATE_ENTRY:
                return new CoordinateSearch(masterController, appContext, itemCallback, new ResultsCollector(appContext, CoordinateSearch.class), mapRenderer);
            case HIERARCHICAL_COORDINATE_ENTRY:
                return new CoordinateSearchPresenter(masterController, appContext, itemCallback, new ResultsCollector(appContext, CoordinateSearchPresenter.class), mapRenderer);
            case HIERARCHICAL_PHONE_NUMBER:
                return new PhoneNumberSearchScreen(masterController, appContext, itemCallback, new ResultsCollector(appContext, PhoneNumberSearchScreen.class));
            case SUBCATEGORY_SEARCH:
                return new SubcategorySearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, SubcategorySearchController.class));
            case POI_CATEGORIES_LIST:
                return new PoiCategoriesSearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, PoiCategoriesSearchController.class));
            case HIERARCHICAL_POI_GRID:
                return new HierarchicalPoiSearchGridController(masterController, appContext, itemCallback, new ResultsCollector(appContext, HierarchicalPoiSearchGridController.class));
            case HIERARCHICAL_POI_CATEGORY_LIST:
                return new HierarchicalPoiCategoryListController(masterController, appContext, itemCallback, new ResultsCollector(appContext, HierarchicalPoiCategoryListController.class));
            case HIERARCHICAL_POI_CANDIDATE_LIST:
                return new HierarchicalPoiUnifiedSearchController(masterController, appContext, itemCallback, new ResultsCollector(appContext, HierarchicalPoiUnifiedSearchController.class));
            // Each current SearchType constant has a case, so this is reached only for a constant
            // added without one.
            default:
                throw new IllegalStateException();
        }
    }
}
