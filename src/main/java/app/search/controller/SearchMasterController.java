/*
 * Defines what a search controller can ask of the screen that hosts it: the shared position,
 * route, planning and search tasks, the focus objects, menu actions and the POI results panel. It
 * also declares the calls that start, switch, restore and stop searches by SearchType. The shown
 * controllers and callbacks read the route tasks, the focus listener and the results model through
 * it.
 */
package app.search.controller;

import android.os.Bundle;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.List;

import app.context.ContextualMenuProvider.MenuAction;
import app.core.result.PlaceResult;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.poi.category.PoiCategoryPanel;

public interface SearchMasterController extends SearchViewCallbacks {

    /**
     * Empty callback type passed to the start, restore and switch calls.
     */
    public interface ControllerListener {
    }

    /**
     * SearchControllerFactory creates a different controller class for each constant and throws
     * for any constant it has no case for.
     */
    public enum SearchType {
        FULL_SEARCH,
        CITY_SEARCH,
        LOCATION_MODIFIER_LIST,
        FULL_ADDRESS_ENTRY,
        MAP_VIEW,
        ADD_CROSSING,
        COORDINATE_ENTRY,
        HIERARCHICAL_COORDINATE_ENTRY,
        HIERARCHICAL_PHONE_NUMBER,
        SUBCATEGORY_SEARCH,
        POI_CATEGORIES_LIST,
        HIERARCHICAL_POI_GRID,
        HIERARCHICAL_POI_CATEGORY_LIST,
        HIERARCHICAL_POI_CANDIDATE_LIST;
    }

    int getControllerIndex(BaseSearchController baseSearchController);

    CurrentPositionTask getCurrentPositionTask();

    CurrentRouteTask getCurrentRouteTask();

    UpdateRouteTask getUpdateRouteTask();

    /**
     * The route callbacks call getRouteDetails on this result without a null check, so they need
     * it to be non-null.
     */
    ProposedRoutePlanningTask getProposedRoutePlanningTask();

    FocusableItem getFocusableItem();

    /**
     * onStart and the category listener wrap this in Result2.ofNullable, so it may be null.
     */
    FocusableListener getFocusableListener();

    List<MenuAction> getMenuActions();

    LocationSearchTask getLocationSearchTask();

    /**
     * May be null; onStart then skips wiring the category panel.
     */
    PoiCategoryPanel getResultsModel();

    String getSearchKey();

    SearchType getSearchType();

    boolean isActive();

    boolean isActiveController(BaseSearchController baseSearchController);

    void finishSearch();

    void pushSearchType(SearchType searchType);

    void replaceSearchType(SearchType searchType);

    void restoreSearch(SearchType searchType, Bundle bundle, ControllerListener controllerListener);

    void setSearchActive(boolean z);

    void setSearchType(SearchType searchType);

    void startSearch(SearchType searchType, PlaceResult place2, ControllerListener controllerListener);

    void startSearchWithExtras(SearchType searchType, PlaceResult place2, Bundle bundle, ControllerListener controllerListener);

    void stopSearch();

    void switchSearchType(SearchType searchType, ControllerListener controllerListener);
}
