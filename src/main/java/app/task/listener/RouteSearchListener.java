package app.task.listener;

import app.core.TaskContext;
import app.core.GeoPoint;
import app.route.manager.MapSelectionController;
import app.map.sigupdate.ProductInfo;
import app.map.sigupdate.MapRegion2;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.List;

/**
 * Listener interface for route search operations.
 */
public interface RouteSearchListener extends BaseListener {

    /**
     * Shared by requestRouteSearch, requestRouteCount and requestRouteList, so each result arrives
     * as a list of Product.
     */
    interface RouteResultCallback {
        /** Callback for listing results */
        void onResult(List<Product> items);
    }

    /**
     * Used by getRouteSearchOperation, which returns a Cancelable for stopping that operation.
     */
    interface RouteCollectionCallback {
        /** Callback for collection results */
        void onRouteCollection(List<MapRegion2> collection);
    }

    /**
     * Registered with addRouteSearchListener and receives ProductInfo lists.
     */
    interface RouteItemCallback {
        /** Callback for item results */
        void onRouteItems(List<ProductInfo> items);
    }

    /**
     * Selects which proposals attachRouteListener delivers; ALL is declared last.
     */
    enum RouteSearchType {
        NAVIGATION,
        SEARCH,
        ALL
    }

    /** Request route search */
    void requestRouteSearch(GeoPoint route, RouteResultCallback callback);

    /** Get route search operation */
    TaskContext.Cancelable getRouteSearchOperation(RouteCollectionCallback callback);

    /** Add route search listener */
    void addRouteSearchListener(RouteItemCallback callback);

    /** Request route count */
    void requestRouteCount(long location, int requestType, RouteResultCallback callback);

    /** Request route list */
    void requestRouteList(List<RegionProductId> routes, RouteResultCallback callback);

    /** Attach route listener */
    void attachRouteListener(RouteSearchType route, MapSelectionController.ProposalListener search);
}
