/*
 * Defines the map-management component of the routing layer. It adds and removes listeners for
 * download, install, uninstall, update, refresh, region, state, batch and product events. It also
 * offers operations to download, install, delete, clear and reload map products and to query their
 * counts, state and status. Most add methods have a remove counterpart taking the same listener
 * type, and some requests return a TaskContext.Cancelable handle the caller can keep to stop them.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.core.TaskContext;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.RouteWeights;
import app.map.update.UpdateInfo;
import app.mapupdate.UpdateMarker;
import app.map.update.UpdateNode;
import app.map.sigupdate.SigMapUpdateInfo;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public interface MapManagementController extends RoutingComponent {
    void addBatchListener(MapManagementTask.MapUpdateBatchListener batchListener);

    void addDownloadListener(MapManagementTask.MapDownloadListener mapDownloadListener);

    void addInstallListener(MapManagementTask.MapInstallListener mapInstallListener);

    /**
     * Takes the same MapInstallListener type as addInstallListener, but it is paired with
     * removeMapListener rather than removeInstallListener.
     */
    void addMapListener(MapManagementTask.MapInstallListener mapListener);

    /**
     * This method has no remove counterpart in this interface.
     */
    void addMapUpdateInfo(SigMapUpdateInfo mapUpdateInfo);

    void addOperationCallback(MapManagementTask.MapProductsListener mapOperationCallback);

    void addRefreshListener(MapManagementTask.MapRefreshListener mapRefreshListener);

    void addRegionListener(MapManagementTask.MapRegionListener mapRegionListener);

    void addStateListener(MapManagementTask.MapStateListener mapStateListener);

    void addUninstallListener(MapManagementTask.MapUninstallListener mapUninstallListener);

    void addUpdateListener(MapManagementTask.MapUpdateListener updateListener);

    /**
     * Returns a Cancelable for the batch over the given products. The listener type is the one
     * used by addBatchListener and removeBatchListener.
     */
    TaskContext.Cancelable applyBatch(MapManagementTask.MapUpdateBatchListener batchListener, final List<Product> list);

    void clearMaps();

    void deleteProducts(List<Product> list);

    void downloadUpdates(List<UpdateInfo> list, EnumSet<NetworkType> enumSet);

    MapManagementTask.MapOperationState getMapStatus();

    Map<Product, Integer> getMapCounts();

    UpdateNode getMapState();

    UpdateMarker getStatus();

    void installUpdates(List<UpdateInfo> list);

    /**
     * Observers use register and unregister naming instead of add and remove, with
     * unregisterObserver as the counterpart.
     */
    void registerObserver(final MapManagementTask.MapUpdateObserver mapUpdateObserver);

    void removeDownloadListener(MapManagementTask.MapDownloadListener mapDownloadListener);

    void removeBatchListener(final MapManagementTask.MapUpdateBatchListener batchListener);

    void removeInstallListener(MapManagementTask.MapInstallListener mapInstallListener);

    void removeMapListener(MapManagementTask.MapInstallListener mapListener);

    void removeOperationCallback(MapManagementTask.MapProductsListener mapOperationCallback);

    void removeRefreshListener(MapManagementTask.MapRefreshListener mapRefreshListener);

    void removeRegionListener(MapManagementTask.MapRegionListener mapRegionListener);

    void removeStateListener(MapManagementTask.MapStateListener mapStateListener);

    void removeUninstallListener(MapManagementTask.MapUninstallListener mapUninstallListener);

    void removeUpdateListener(MapManagementTask.MapUpdateListener updateListener);

    void reloadMaps();

    void checkPendingUpdates();

    /**
     * Returns a Cancelable for a request built from region product ids, unlike downloadUpdates and
     * installUpdates, which take UpdateInfo entries.
     */
    TaskContext.Cancelable createUpdateRequest(List<RegionProductId> list);

    /**
     * Besides the products and a batch listener, the caller passes a MapUpdateHandler.CatalogType.
     */
    void requestBatch(MapManagementTask.MapBatchListener batchRequestListener, final List<Product> list, MapUpdateHandler.CatalogType startup);

    void requestStatus(List<RegionProductId> list, MapManagementTask.MapStatusListener mapStatusListener);

    void unregisterObserver(final MapManagementTask.MapUpdateObserver mapUpdateObserver);

    /**
     * Like downloadUpdates, this takes a NetworkType set, but it also takes route weights and
     * works on region product ids.
     */
    void updateWithWeights(List<RegionProductId> list, EnumSet<NetworkType> enumSet, RouteWeights routeWeights);
}
