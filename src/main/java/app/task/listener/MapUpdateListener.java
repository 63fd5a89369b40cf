package app.task.listener;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listener interface for map update operations.
 */
public interface MapUpdateListener extends BaseListener {

    /**
     * The added and removed maps are keyed by RegionProductId; the result value arrives in the
     * same call as the lists.
     */
    interface MapUpdateCallback {
        /** Start callback */
        void onUpdateStart();
        
        /** Result callback */
        void onUpdateResult(List<Product> products, Map<app.map.update.RegionProductId, SigMapUpdateInfo> added, Map<app.map.update.RegionProductId, SigMapUpdateInfo> removed, MapManagementTask.MapUpdateResult mapError);
    }

    /**
     * Declares no methods; it marks the listener type for requestSearch.
     */
    interface SearchRequest {
        // Search request callback
    }

    /** Map name listener callback */
    interface MapNameListener {
        /** Callback method when map name is retrieved */
        void onMapName(String mapName);
    }

    /**
     * Declares no methods and is not taken by any method of this interface.
     */
    interface RouteCallback {
        // Route callback
    }
    
    /** Performance listener callback */
    interface PerformanceListener {
        // Listener interface for performance monitoring
    }
    
    /** Map items callback */
    interface MapItemsCallback {
        // Callback interface for map items retrieval
    }

    /** Position callback */
    interface PositionsCallback {
        // Position callback
    }
    
    /** Traffic list callback */
    interface TrafficTarget {
        // Interface for traffic target list operations
    }

    /**
     * Declares no methods; it names the receiver of a region refresh (see UpdateResultsHandler).
     */
    interface CallbackListener {
    }

    /** Map update observer interface */
    interface MapUpdateObserver {
        // Map update observer
    }

    /**
     * Registered through addMapMatchListener, whatever that method's name suggests.
     */
    interface MapLoadListener {
        /** Map loaded callback */
        void onMapLoaded(MapManagementTask.MapUpdateResult mapError);
    }
    
    /**
     * Attached per list of maps by attachMapItems; every call names the map it refers to.
     */
    interface MapItemListener {
        /** Item added callback */
        void onItemAdded(SigMapUpdateInfo map, MapManagementTask.MapUpdateResult mapError);

        /** Item removed callback */
        void onItemRemoved(SigMapUpdateInfo map);

        /** Item updated callback */
        void onItemUpdated(SigMapUpdateInfo map, MapManagementTask.MapUpdateResult mapError);

        /** Item progress callback */
        void onItemProgress(SigMapUpdateInfo map, int percent);
        
        /** Item ready callback */
        void onItemReady(SigMapUpdateInfo map);
    }
    
    /**
     * Handed to requestMapUpdate along with the networks allowed for that update.
     */
    interface MapItemCallback {
        /** Item created callback */
        void onItemCreated(SigMapUpdateInfo map);
        
        /** Item changed callback */
        void onItemChanged(SigMapUpdateInfo map, MapManagementTask.MapUpdateResult result);
        
        /** Item status callback */
        void onItemStatus(SigMapUpdateInfo map, int packId);
        
        /** Item deleted callback */
        void onItemDeleted(SigMapUpdateInfo map);
        
        /** Item loaded callback */
        void onItemLoaded(SigMapUpdateInfo map);
        
        /** Item error callback */
        void onItemError(SigMapUpdateInfo map, MapManagementTask.MapUpdateResult mapError);
    }

    /** Request map update */
    void requestMapUpdate(List<SigMapUpdateInfo> maps, MapItemCallback callback, EnumSet<NetworkType> networks);

    /** Add map match listener */
    void addMapMatchListener(MapLoadListener callback);

    /** Add traffic listener */
    void addTrafficListener(TrafficTarget callback);
    
    /** Add map item */
    void addMapItem(SigMapUpdateInfo map);
    
    /** Set map handler */
    void setMapHandler(int startTask_, MapUpdateHandler.PackageInfoCallback listener);
    
    /** Set map enabled */
    void setMapEnabled(boolean enabled);

    /** Add map update callback */
    void addMapUpdateCallback(MapUpdateObserver callback);

    /** Add itinerary listener */
    void addItineraryListener(MapNameListener callback);
    
    /** Add performance listener */
    void addPerformanceListener(PerformanceListener callback);
    
    /** Request map items */
    void requestMapItems(Set<SigMapUpdateInfo> maps, MapItemsCallback callback, EnumSet<NetworkType> networks);
    
    /** Request positions */
    void requestPositions(List<RegionProductId> positions, PositionsCallback callback);
        
    /** Request map search */
    void requestSearch(SearchRequest listener, List<MapRegion2> regions, MapUpdateHandler.CatalogType catalogType);

    /** Request map update */
    void requestUpdate(MapUpdateHandler.CatalogCallback callback, short flags, List<? extends Product> products, MapUpdateHandler.CatalogType authlevel);

    /** Attach map items */
    void attachMapItems(List<SigMapUpdateInfo> maps, MapItemListener callback);
}
