package com.obsatro.navui.taskkit.mapmanagement;

import app.core.MscContext;
import app.core.TaskContext;
import app.map.update.Marker2;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.RegionProductId;
import app.map.update.RouteWeights;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Task for managing existing maps and checking for updates.
 * 
 */
public interface MapManagementTask extends MscContext {

    /**
     * Task events.
     */
    public enum MapTask {
        /**
         * Names the operation that a MapTaskListener result refers to.
         */
        APPLY_PENDING_UPDATES,
        DOWNLOAD,
        INSTALL,
        QUERY_INSTALLED_MAPS,
        UNINSTALL
    };

    /**
     * Result states possible after a map update command is invoked.
     */
    public enum MapUpdateResult {
        /**
         * SUCCESS is the only plainly successful value; every other constant, including UNKNOWN,
         * is a non-success outcome.
         */
        SUCCESS,
        UPDATE_NOT_FOUND,
        UPDATE_RESOURCE_NOT_FOUND,
        NO_STORAGE_SPACE,
        CONNECTION_FAILED,
        INTERNET_CONNECTION_FAILED,
        UNABLE_TO_ACCESS_MAP,
        UPDATES_NOT_AVAILABLE,
        REGION_LEFT_DIRTY,
        /**
         * Used when nothing is left to apply, which is separate from UPDATES_NOT_AVAILABLE.
         */
        NO_PENDING_MAP_UPDATES,
        /**
         * Returned when a request is already running, so the caller should wait rather than treat
         * it as a failure.
         */
        REQUEST_IN_PROGRESS,
        /**
         * The fallback for outcomes that none of the other constants cover.
         */
        UNKNOWN
    };

    /**
     * Possible states for an operation.
     */
    public enum MapOperationState {
        /**
         * The only two states, so a listener sees an operation start and later finish with no
         * intermediate state.
         */
        STARTED,
        FINISHED
    };

    /**
     * Handle results of the Map update operations.
     */
    public interface MapTaskListener {

        /**
         * A function which is called with the result of a task.
         *
         * @param result the result of the operation.
         * @param mapTask the task.
         */
        public void onTaskResult(MapUpdateResult result, MapTask mapTask);
    }

    /**
     * Handle updates to an existing map event.
     */
    public interface MapRegionListener {
        /**
         * A function which is called when a region status change is detected.
         * 
         * @param region the region.
         * @param result the reason. See {@link com.obsatro.navui.taskkit.mapmanagement.MapManagementTask.MapUpdateResult} 
         */
        void onRegionResult(Marker2 region, MapUpdateResult result);
    }

    /**
     * Handler for map update events.
     */
    public interface MapUpdateListener {

        /**
         * Called when the update list is found.
         * 
         * @param pendingUpdates that are available for download.
         */
        public void onUpdateListFound(List<Product> pendingUpdates);

        /**
         * Called when a map has been installed.
         * 
         * @param installed the installed map.
         * @param updateStatus the status of the update.
         */
        public void onUpdateInstalled(Product installed, MapUpdateResult updateStatus);

        /**
         * Called on update start.
         * 
         * @param updating the update which has started.
         */
        public void onUpdateStarted(Product updating);

        /**
         * Called when a map has been updated.
         * 
         * @param updated the updated map.
         * @param updateResult the status of the update.
         */
        public void onUpdateFinished(Product updated, MapUpdateResult updateResult);

        /**
         * Called when an update progresses.
         * 
         * @param installing the update in progress.
         * @param progress status.
         */
        public void onUpdateProgress(Product installing, int progress);

        /**
         * Called when update is cancelled.
         * 
         * @param removed the update which was cancelled.
         */
        public void onUpdateCancelled(Product removed);
    }

    /**
     * Called when map updates are found.
     * 
     */
    public interface NorneLixFoundListener {

        /**
         * Called when map updates are available.
         * 
         * @param foundUpdates the updates which were found.
         */
        public void onUpdatesAvailable(final List<Product> foundUpdates);
    }
    
    /**
     * Receives the result of applyBatch; it is a different type from MapBatchListener, which
     * runBatch uses.
     */
    public interface MapUpdateBatchListener {
        
        /**
         * Called after the batch has been finished.
         * 
         * @param finished the finished updates.
         * @param result the status of the updates.
         */
        public void onBatchFinished(List<Product> finished, MapUpdateResult result);
    }

    /**
     * Called when the status of a map installation changes.
     * 
     */
    public interface MapInstallListener {

        /**
         * Called when a map installation was cancelled
         * 
         * @param cancelledMap which was cancelled.
         */
        void onInstallCancelled(Product cancelledMap);

        /**
         * Called when an installation has finished.
         * 
         * @param completedMap which completed.
         * @param state of the completed map
         */
        void onInstallFinished(Product completedMap, MapUpdateResult state);

        /**
         * Called when an installation has failed.
         * 
         * @param failedMap which failed.
         * @param result the state of the failed map.
         */
        void onInstallFailed(Product failedMap, MapUpdateResult result);

        /**
         * Called when an installation has started.
         * 
         * @param map which started installing.
         */
        void onInstallStarted(Product map);

        /**
         * Called when a map has been queued for installation.
         * 
         * @param queued the queued map.
         */
        void onInstallQueued(Product queued);

        /**
         * Called when an installation has made progress.
         * 
         * @param downloadingMap the map being installed.
         * @param progress progress of the installation.
         */
        void onInstallProgress(Product downloadingMap, int progress);

        /**
         * Called for a batch of installations.
         * 
         * @param installedUpdates the installed updates.
         */
        void onInstallBatch(List<Product> installedUpdates);
    }

    /**
     * Called when the status of a map download changes.
     * 
     */
    public interface MapDownloadListener {

        /**
         * Called when a map download has started.
         * 
         * @param map being downloaded.
         */
        void onDownloadStarted(final Product map);

        /**
         * Called when a map download has finished.
         * 
         * @param map downloaded.
         * @param result state of the download.
         */
        void onDownloadFinished(final Product map, MapUpdateResult result);

        /**
         * Called when a map download fails.
         * 
         * @param map failed.
         * @param result the state of the failed download.
         */
        void onDownloadFailed(final Product map, MapUpdateResult result);

        /**
         * Called when a map download is paused
         * 
         * @param map for which the download was paused.
         */
        void onDownloadPaused(final Product map);

        /**
         * Called when a map download is cancelled
         * 
         * @param map for which the download is cancelled.
         */
        void onDownloadCancelled(final Product map);

        /**
         * Called when the ongoing downloads change.
         * 
         * @param added the added downloads.
         * @param removed the removed downloads.
         * @param paused indicates paused (true) or resumed (false) download.
         */
        void onDownloadsChanged(List<Product> added, List<Product> removed, boolean paused);

        /**
         * Called when a download progresses.
         * 
         * @param downloading the map being downloaded.
         * @param progress the download progress.
         */
        void onDownloadProgress(Product downloading, int progress);
    }

    /**
     * Called when the status of a map uninstall changes.
     * 
     */
    public interface MapUninstallListener {

        /**
         * Called with the result of an uninstall.
         * 
         * @param result from uninstalling the map.
         */
        void onResult(MapUpdateResult result);
    }

    /**
     * Listener for changes in the map products.
     * 
     */
    public interface MapProductsListener {

        /**
         * Called when the products have been loaded.
         * 
         * @param products the first list of products.
         * @param updates the second list of products.
         * @param groups the product groups.
         * @param node the update node.
         */
        void onProductsLoaded(List<Product> products, List<Product> updates, List<ProductGroup> groups,
                UpdateNode node);

        /**
         * Called when the products have changed.
         * 
         * @param products the first list of products.
         * @param updates the second list of products.
         */
        void onProductsChanged(List<Product> products, List<Product> updates);
    }

    /**
     * Interface for enqueuing operations.
     * 
     */
    public interface MapUpdateObserver {
    }

    /**
     * Debug aid: logs the current regions to the debug log.
     */
    default void dumpState() {
        if (app.util.DebugFlags.DEBUG_STATE) {
            app.support.Log2.d("MapManagementTask state: ", getCurrentRegion());
        }
    }

    /**
     * Refresh the map information of a product.
     */
    public void refreshMapInfo(Product refreshUpdate);

    /**
     * Remove the given maps.
     * 
     * @param uninstallUpdates the updates to uninstall.
     */
    public void removeMaps(List<UpdateInfo> uninstallUpdates);

    /**
     * Cancel the given map updates.
     * 
     * @param cancelUpdates the updates to cancel.
     */
    public void cancelMaps(List<UpdateInfo> cancelUpdates);
    
    /**
     * Cancel all map updates.
     */
    public void cancelAll();

    /**
     * Apply the map updates that were downloaded and wait for installation; the result comes back
     * through the registered map listeners.
     */
    public void applyUpdates();

    /**
     * Apply a batch of map updates.
     * 
     * @param callback called for the batch result.
     * @param datasetName the products to apply.
     */
    public void applyBatch(MapUpdateBatchListener callback,
            List<? extends Product> datasetName);
    
    /**
     * Run a batch of map updates.
     * 
     * @param callback called for the batch result.
     * @param addUpdates the updates to install.
     */
    public void runBatch(MapBatchListener callback, List<? extends Product> addUpdates);

    /**
     * Fetch the status of maps.
     * 
     * @param regionProductIds the regions for which to retrieve the status.
     * @param refreshListener the listener to notify.
     */
    public void fetchMapStatus(List<RegionProductId> regionProductIds,
            MapManagementTask.MapStatusListener refreshListener);

    /**
     * Schedule the given updates.
     * 
     * @param addUpdates the updates to schedule.
     */
    public void scheduleUpdates(List<Product> addUpdates);
    
    /**
     * Request the current region.
     * 
     * @return a marker for the current region.
     */
    public Marker2 getCurrentRegion();


    /**
     * Start downloads for the given regions.
     * 
     * @param regionProductIds the regions to download.
     * @param flowHints the allowed network types.
     * @param weights the download weights.
     */
    void startDownloads(List<RegionProductId> regionProductIds, EnumSet<NetworkType> flowHints,
            RouteWeights weights);

    /**
     * Adds a map update batch listener.
     * 
     * @param listener to invoke for batch status.
     */
    public void addBatchListener(MapUpdateBatchListener listener);

    /**
     * Adds a map task listener.
     * 
     * @param listener to invoke for task events.
     */
    public void addTaskListener(MapTaskListener listener);

    /**
     * Adds a map update listener.
     * 
     * @param listener to invoke for update events.
     */
    public void addUpdateListener(MapUpdateListener listener);

    /**
     * Adds a map updates found listener.
     * 
     * @param listener to invoke for new update events.
     */
    public void addUpdatesListener(NorneLixFoundListener listener);
    /**
     * Adds a map install listener.
     * 
     * @param listener to invoke for install events.
     */
    public void addInstallListener(MapInstallListener listener);

    /**
     * Adds a map download listener.
     * 
     * @param listener to invoke for download events.
     */
    public void addDownloadListener(MapDownloadListener listener);

    /**
     * Adds a map uninstall listener.
     * 
     * @param listener to invoke for uninstall events.
     */
    public void addUninstallListener(MapUninstallListener listener);

    /**
     * Removes a batch update listener.
     * 
     * @param listener to remove.
     */
    public void removeBatchListener(MapUpdateBatchListener listener);

    /**
     * Adds a map refresh listener.
     * 
     * @param listener to invoke for refresh events.
     */
    public void addRefreshListener(MapRefreshListener listener);

    /**
     * Adds a map state listener.
     * 
     * @param listener for when the map state changes.
     * @see MapOperationState
     */
    public void addStateListener(MapStateListener listener);

    /** 
     * Adds a map region listener.
     * 
     * @param listener to invoke for update to a certain region.
     */
    public void addRegionListener(MapRegionListener listener);

    /**
     * Adds a map products listener.
     * 
     * @param listener to invoke for product changes.
     */
    public void addProductsListener(MapProductsListener listener);
    
    /**
     * This function will create an update request for a Map product data.
     *
     * @param regionProductIds the regions to include in the update request.
     * @return the cancelable context created from the region product ids.
     */
    public TaskContext.Cancelable createUpdateRequest(List<RegionProductId> regionProductIds);

    /**
     * Rename a map.
     * 
     * @param regionProductIds the map to rename.
     */
    public void renameMap(UpdateInfo regionProductIds);
    
    /**
     * Delete a map.
     * 
     * @param deleteProducts products to delete.
     */
    public void deleteMap(UpdateInfo deleteProducts);

    /**
     * Removes a map task listener.
     * 
     * @param listener to remove.
     */
    public void removeTaskListener(MapTaskListener listener);

    /**
     * Removes a map updates found listener.
     * 
     * @param listener to remove.
     */
    public void removeUpdatesListener(NorneLixFoundListener listener);
    
    /**
     * Removes a map update listener.
     * 
     * @param listener to remove.
     */
    public void removeUpdateListener(MapUpdateListener listener);

    /**
     * Removes a map install listener.
     * 
     * @param listener to remove.
     */
    public void removeInstallListener(MapInstallListener listener);

    /**
     * Removes a map download listener.
     * 
     * @param listener to remove.
     */
    public void removeDownloadListener(MapDownloadListener listener);

    /**
     * Removes a map uninstall listener.
     * 
     * @param listener to remove.
     */
    public void removeUninstallListener(MapUninstallListener listener);
    /**
     * Removes a map refresh listener.
     * 
     * @param listener to remove.
     */
    public void removeRefreshListener(MapRefreshListener listener);

    /**
     * Removes a map state listener.
     * 
     * @param listener to remove.
     * @see #addStateListener(MapStateListener)
     */
    public void removeStateListener(MapStateListener listener);

    /**
     * Removes a map region listener.
     * 
     * @param listener to remove.
     */
    public void removeRegionListener(MapRegionListener listener);

    /**
     * Removes a map products listener.
     * 
     * @param listener to remove.
     */
    public void removeProductsListener(MapProductsListener listener);

    /**
     * Register an observer for map updates.
     * 
     * @param mapUpdateObserver the observer to register.
     */
    void registerObserver(MapUpdateObserver mapUpdateObserver);

    /**
     * Unregister an observer for map updates.
     * 
     * @param mapUpdateObserver the observer to unregister.
     * 
     */
    void unregisterObserver(MapUpdateObserver mapUpdateObserver);
    
    /**
     * Listener for the state of map operations.
     */
    public interface MapStateListener {

        /**
         * Called after the state has been changed for an operation.
         *
         * @param state the new state.
         */
        void onState(MapOperationState state);
    }
    
    /**
     * Listener for map refresh events.
     */
    public interface MapRefreshListener {

        /**
         * Called on a refresh.
         */
        void onRefresh();
    }

    /**
     * The callback type for runBatch; the result of applyBatch goes to MapUpdateBatchListener
     * instead.
     */
    public interface MapBatchListener {

        /**
         * Called after the batch has been executed.
         * 
         * @param toUpdate the products that have to be updated.
         * @param state indicating the batch result.
         */
        void onBatchResult(List<Product> toUpdate, MapUpdateResult state);
    }

    /**
     * Receives the status of maps.
     *
     */
    @FunctionalInterface
    public interface MapStatusListener {
        /**
         * Called with the status of the maps.
         * 
         * @param status of all the maps.
         */
        void onStatusMap(Map<RegionProductId, MapUpdateResult> status);
    }

    /**
     * Told when the map update service has finished writing to the map files.
     */
    public interface FinishedWritingToMapListener {
        void onFinishedWritingToMap();
    }

}
