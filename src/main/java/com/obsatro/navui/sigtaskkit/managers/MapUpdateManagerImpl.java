/*
 * Keeps an in-memory catalogue of map regions and drives their update lifecycle: update checks,
 * downloads, installs and uninstalls, with progress and results sent to many listener sets. Region
 * records are immutable MapRegion2 values. Each change builds a copy, passes it through
 * shouldReplaceRegion, stores it with putRegion, and then recomputeCategories rebuilds the
 * categorized snapshot that getStatus returns. Shared state is guarded by stateLock. Callbacks
 * from internals update the progress maps under the lock and usually notify listeners after
 * releasing it. restartUpdates cancels every running task, clears all state and registers this
 * manager with mapRegionsApi again, which is how product switches, finished uninstalls and reloads
 * start over.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.collect.Matching;
import app.common.collections.CollectionUtils;
import app.core.CancelAction;
import app.map.selection.MapSelectionItem;
import app.map.update.Marker2;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.RouteWeights;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.data.Mapper;
import app.data.ValueConsumer;
import d.a.a.q0.functional.Lists;
import app.screen.NavUtils;
import app.screen.WeightsPackageSelector;
import app.guidance.instruction.WelneNixMapper;
import app.tasks.MapDetails;
import app.tasks.TaskContext;
import app.nav.client.tasks.settings.SettingKey.LocaleSetting;
import app.task.listener.MapUpdateListener;
import app.task.listener.RouteSearchListener;
import app.route.manager.RoutingComponent;
import app.route.manager.MapItemLoader;
import app.route.manager.HasFeaturePredicate;
import app.route.manager.FlagMaskFilter;
import app.route.manager.RouteChangeFilter;
import app.route.manager.ListAccumulator;
import app.route.manager.ListContainsFunction;
import app.route.manager.MapRegionSetListener;
import app.route.manager.MapLocationFilter;
import app.route.manager.MapManagementController;
import app.route.manager.MapSelectionController;
import app.route.manager.IdleChecker;
import app.route.manager.MapTaskWrapper;
import app.route.manager.MapUpdateApplier;
import app.route.manager.MapUpdateDelegate;
import app.route.manager.MapUpdateDownloadConsumer;
import app.route.manager.MapUpdateFieldGetter;
import app.route.manager.MapUpdateFilter;
import app.route.manager.MapUpdateRequest;
import app.route.manager.MapUpdateStarter;
import app.route.manager.RegionIdMapper;
import app.route.manager.MapRegionFilter;
import app.route.manager.RegionSetsConsumer;
import app.route.manager.RouteStatusFilter;
import app.route.manager.MapUpdateHandler2;
import app.route.manager.SigUpdateRegionPredicate;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteMapper;
import app.route.manager.RouteSettingsView;
import app.route.manager.UnknownStateFilter;
import app.map.update.packages.MapPackageInfoTask;
import app.map.update.packages.UpdateResultsHandler;
import app.map.update.packages.UninstallCatalogHandler;
import app.map.update.packages.MapUpdateSyncTask;
import app.map.update.packages.CompositeJobFactory;
import app.plate.parse.PipelineStage;
import app.route.MapStructureLoader;
import app.route.RefreshPackagesTask;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.sigupdate.CombinedMapRegionSet;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.MapRegionSet;
import app.map.sigupdate.MapSettings;
import app.map.sigupdate.NetworkConnectionMonitor;
import app.map.sigupdate.ProductInfo;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.sigupdate.UpdatePackageId;
import app.map.sigupdate.MapRegion2;
import app.util.DebugFlags;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

public class MapUpdateManagerImpl extends RouteManagerBase implements MapManagementController,
        MapUpdateListener.MapUpdateCallback, RouteSearchListener.RouteCollectionCallback,
        RouteSearchListener.RouteItemCallback, MapUpdateListener.MapItemCallback, MapUpdateListener.MapItemListener,
        MapSelectionTask.SelectionListener, MapManagementTask.MapUpdateObserver,
        RouteSettingsView.LocaleListener, MapUpdateListener.MapNameListener, MapUpdateListener.TrafficTarget,
        MapUpdateListener.PerformanceListener, MapUpdateListener.MapLoadListener,
        MapUpdateListener.MapUpdateObserver, MapUpdateListener.MapItemsCallback {

    /**
     * Registration pairing the MapManagementController interface with this class. The static block
     * adds the manager and internal dependencies that the constructor and onInitialize look up
     * through the task context.
     */
    public static final RouteManagerBase.ManagerRegistration TASK_TYPE =
            new RouteManagerBase.ManagerRegistration(MapManagementController.class, MapUpdateManagerImpl.class);
    /**
     * Set in onInitialize and null before it, which is why onStop checks it for null before
     * unregistering.
     */
    public MapSelectionController mapSelectionTask;
    public RouteSettingsView mapDownloadTask;
    public NetworkConnectionMonitor settingsObserver;
    /**
     * Tree of region categories set by CategoryCollector.onLoaded. It is cleared by clearState,
     * returned by getMapState and passed to listeners with complete category results.
     */
    public UpdateNode regionTree;
    /**
     * Snapshot rebuilt by recomputeCategories. It is null after clearState until the next
     * recompute, and getStatus treats null as a reason to restart the whole update flow.
     */
    public Marker2 categorizedRegions;
    /**
     * Region name set by onMapName. startUpdateTask checks updates only when this has text, unless
     * the local-map setting is on.
     */
    public String ndsRegion;
    /**
     * Product list replaced as a whole by onRouteItems. productIdToMask turns it into the
     * productId-to-mask map that every update pipeline receives.
     */
    public final List<ProductInfo> products = new CopyOnWriteArrayList<>();
    /**
     * Main region store keyed by region/product id. When it is empty, hasRegions is false and
     * every progress or result callback drops its event. putRegion keeps it and regionsByProduct
     * in step.
     */
    public final Map<RegionProductId, MapRegion2> updateRegions = new ConcurrentHashMap<>();
    /**
     * Secondary index of the same regions grouped by productId. putRegion creates the inner maps
     * as plain HashMaps, and collectDependentRegions reads them to find regions of one product.
     */
    public final Map<Integer, Map<RegionProductId, MapRegion2>> regionsByProduct = new ConcurrentHashMap<>();
    /**
     * Region sets that can be downloaded. continueUpdates loads region sets when this is empty,
     * and recomputeCategories filters it into the available category.
     */
    public final List<MapRegionSet> downloadableRegions = new CopyOnWriteArrayList<>();
    /**
     * Result of the last update check, written by updateRegionStates. getStatus compares it with
     * SUCCESS and three tolerated failures to decide whether to check again.
     */
    public MapManagementTask.MapUpdateResult lastStatus = MapManagementTask.MapUpdateResult.SUCCESS;
    /**
     * Handle of the selected map product, or -1 before any product is selected. onSelected clears
     * all state when the handle changes.
     */
    public int activeProductId = -1;
    /**
     * Downloads in flight mapped to their progress. An entry exists from downloadUpdates or the
     * first progress report until completion, failure or cancel. notifyDownloadComplete fires its
     * batch only once this map is empty.
     */
    public final Map<SigMapUpdateInfo, Integer> downloadProgress = new ConcurrentHashMap<>();
    /**
     * Installs in flight mapped to their progress. installUpdates adds entries with 0.
     * notifyInstallComplete acts only once the map is empty, and hasPendingOperations counts it.
     */
    public final Map<SigMapUpdateInfo, Integer> installProgress = new ConcurrentHashMap<>();
    /**
     * Downloads that finished. They are reported as one batch when no download remains, and they
     * are removed again when the same info finishes installing.
     */
    public final List<SigMapUpdateInfo> downloadedMaps = new CopyOnWriteArrayList<>();
    /**
     * Finished installs are split between this list and updatedMaps by the region's applyPending
     * flag. notifyInstallComplete reports both lists together.
     */
    public final List<SigMapUpdateInfo> installedMaps = new CopyOnWriteArrayList<>();
    public final List<SigMapUpdateInfo> uninstalledMaps = new CopyOnWriteArrayList<>();
    public final List<SigMapUpdateInfo> updatedMaps = new CopyOnWriteArrayList<>();
    /**
     * Uninstalls in flight mapped to their progress. deleteProducts seeds them with 0.
     * isPendingUninstall matches them by region id, and notifyUninstallComplete waits for this map
     * to empty.
     */
    public final Map<SigMapUpdateInfo, Integer> uninstallProgress = new ConcurrentHashMap<>();
    /**
     * Monitor for all catalogue, progress and task fields. Java monitors are reentrant, so the
     * many helpers that lock it again while a caller already holds it do not deadlock.
     */
    public final Object stateLock = new Object();
    /**
     * Separate monitor for mapWriteListeners, which is a plain ArrayList and, unlike the
     * copy-on-write sets, cannot be changed safely while it is being iterated.
     */
    public final Object mapWriteListenersLock = new Object();
    public final List<MapManagementTask.FinishedWritingToMapListener> mapWriteListeners = new ArrayList<>();
    /**
     * Copy-on-write sets let the notify loops iterate while listeners are added or removed. Note
     * the pairing: downloadListeners holds MapInstallListener and receives download events, while
     * installListeners holds MapDownloadListener and receives install events.
     */
    public final Set<MapManagementTask.MapInstallListener> downloadListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapDownloadListener> installListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapUpdateListener> uninstallListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapProductsListener> categoryListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapRegionListener> updateListListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.NorneLixFoundListener> availabilityListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapUpdateObserver> queueListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapUninstallListener> settingsListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapRefreshListener> regionListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapStateListener> cancelListeners = new CopyOnWriteArraySet<>();
    public final Set<MapManagementTask.MapUpdateBatchListener> fullUpdateListeners = new CopyOnWriteArraySet<>();
    /**
     * Each cancelable starts as CancelAction.INSTANCE, so cancel() can be called before any task
     * has run. Each start replaces the previous handle, and onStop and restartUpdates cancel all
     * six.
     */
    public app.core.TaskContext.Cancelable listTask = CancelAction.INSTANCE;
    public app.core.TaskContext.Cancelable regionTask = CancelAction.INSTANCE;
    public app.core.TaskContext.Cancelable updateCheckTask = CancelAction.INSTANCE;
    public app.core.TaskContext.Cancelable regionDownloadTask = CancelAction.INSTANCE;
    public app.core.TaskContext.Cancelable downloadErrorTask = CancelAction.INSTANCE;
    public app.core.TaskContext.Cancelable installErrorTask = CancelAction.INSTANCE;
    /**
     * True while an update check is expected. restartUpdates, onMapName and getStatus set it, and
     * onUpdateStart clears it. getStatus starts no further check while it is set.
     */
    public final AtomicBoolean updatesPending = new AtomicBoolean(false);
    /**
     * getMapStatus reports STARTED while this set has members and FINISHED when it is empty.
     */
    public final Set<Integer> activeRequests = new HashSet<>();
    /**
     * Callback that onLocaleChanged passes to mapRegionsApi so that only localized names are
     * refreshed, without the full region merge done by onRouteCollection.
     */
    public final RouteSearchListener.RouteCollectionCallback localizedNamesCallback = new LocalizedNamesListener();

    public final class LocalizedNamesListener implements RouteSearchListener.RouteCollectionCallback {
        public final MapUpdateManagerImpl owner = MapUpdateManagerImpl.this;

        /**
         * Renames only regions that are already known and whose name differs. Unknown regions in
         * the list are ignored. Every rename still goes through the regression check. After the
         * loop, categories are rebuilt and the region sets are loaded again so that the new names
         * reach the category listeners.
         */
        @Override
        public void onRouteCollection(List<MapRegion2> list) {
            if (DebugFlags.DEBUG_LOG) {
                String s = "onUpdateRegions: Refreshed localized names: " + list;
            }
            synchronized (stateLock) {
                for (Product region : list) {
                    MapRegion2 existing = updateRegions.get(region.getId());
                    if (existing != null && !existing.name.equals(region.getName())) {
                        MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(existing);
                        builder.name = region.getName();
                        MapRegion2 renamed = builder.build();
                        if (!shouldReplaceRegion(renamed)) {
                            continue;
                        }
                        putRegion(renamed);
                    }
                }
                recomputeCategories();
            }
            // Called after the lock is released, but loadRegions takes stateLock itself before it
            // replaces listTask.
            loadRegions(new MapRegionSetListener(this));
        }
    }
    public final MapStructureLoader clMapData;
    public final MapUpdateListener internals;
    public final boolean autoApplyUpdates;
    public final RouteSearchListener mapRegionsApi;

    static {
        TASK_TYPE.managerDependencies.add(MapSelectionController.class);
        TASK_TYPE.managerDependencies.add(RouteSettingsView.class);
        TASK_TYPE.internalDependencies.add(MapUpdateListener.class);
        TASK_TYPE.internalDependencies.add(RouteSearchListener.class);
    }

    /**
     * Binds to the shared MapUpdateListener task and registers for its traffic and performance
     * callbacks. The automatic-apply setting, which defaults to false, is read once. It is passed
     * to internals through setMapEnabled and later decides the dirty flag in onItemReady.
     */
    public MapUpdateManagerImpl(TaskContext context, RoutingComponent.ComponentStateListener listener) {
        super(context, listener);
        clMapData = new MapStructureLoader(context.getClientKit());
        internals = context.taskInterface.getTask(MapUpdateListener.class);
        internals.addTrafficListener(this);
        internals.addPerformanceListener(this);
        autoApplyUpdates = context.system.getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.map.management.automatically.apply.updates", false);
        internals.setMapEnabled(autoApplyUpdates);
        mapRegionsApi = context.taskInterface.getTask(RouteSearchListener.class);
    }

    /**
     * Picks the update info for one region from a check result. If statuses is empty or the error
     * is not SUCCESS, the result is UNKNOWN_INFO. Otherwise a missing id gives NO_UPDATE_INFO. For
     * example, with SUCCESS and no entry for region R, R gets NO_UPDATE_INFO, but with
     * CONNECTION_FAILED it gets UNKNOWN_INFO whatever the map holds.
     */
    public static SigMapUpdateInfo stateForRegion(Map<RegionProductId, SigMapUpdateInfo> statuses,
            MapManagementTask.MapUpdateResult error, RegionProductId regionId) {
        final SigMapUpdateInfo state;
        if (statuses.isEmpty() || error != MapManagementTask.MapUpdateResult.SUCCESS) {
            state = MapRegionDefaults.UNKNOWN_INFO;
        } else {
            final SigMapUpdateInfo candidate = statuses.get(regionId);
            state = (candidate != null) ? candidate : MapRegionDefaults.NO_UPDATE_INFO;
        }
        return state;
    }

    /**
     * Maps each product id to its type mask, keeping list order. The capacity comes from the
     * Kotlin size helpers with a floor of 16. A duplicate productId keeps the later mask: for
     * example, entries (3, mask 1) and (3, mask 4) give {3=4}.
     */
    public static Map<Integer, Integer> productIdToMask(List<ProductInfo> intList) {
        int mapCapacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(intList, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        final Map<Integer, Integer> map = new LinkedHashMap<>(mapCapacity);
        for (ProductInfo element : intList) {
            map.put(element.productId, element.productTypeMask);
        }
        return map;
    }

    /**
     * Null-safe gate used before any region reaches a listener. A region counts as available only
     * if supportsVersion(1L) holds, so unknown ids that map to null are filtered out here.
     */
    public static boolean isRegionAvailable(Product region) {
        return (region != null) && region.supportsVersion(1L);
    }

    /**
     * Reuses the download-failure path with a null error. Listeners therefore get
     * onInstallCancelled instead of onInstallFailed, and a retry of DOWNLOADING_ERROR regions is
     * still scheduled.
     */
    public void onMapDownloadCancelled(SigMapUpdateInfo info) {
        onItemChanged(info, null);
    }

    @Override
    public void addInstallListener(MapManagementTask.MapInstallListener listener) {
        // The listener is added first and then shown every download in flight, so a screen opened
        // mid-download starts with current values. Entries whose region is not available are
        // skipped.
        downloadListeners.add(listener);
        synchronized (stateLock) {
            for (Map.Entry<SigMapUpdateInfo, Integer> entry : downloadProgress.entrySet()) {
                if (isRegionAvailable(getRegion(entry.getKey()))) {
                    final MapRegion2 region = getRegion(entry.getKey());
                    listener.onInstallProgress(region, entry.getValue());
                }
            }
        }
    }

    @Override
    public void onItemAdded(SigMapUpdateInfo info, MapManagementTask.MapUpdateResult reason) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapInstallationFailed(").append(info.regionId).append(",")
                    .append(reason.toString()).append(")").toString();
        }
        final MapRegion2 region;
        synchronized (stateLock) {
            // Events that arrive after clearState, such as after a product switch or restart, are
            // dropped so they cannot bring back bookkeeping for a catalogue that no longer exists.
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapInstallationFailed(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            installProgress.remove(info);
            // Marks the region's update info as INSTALLING_ERROR, so the retry that
            // notifyInstallComplete schedules once no install remains picks this region up.
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.INSTALLING_ERROR, false);
            region = updateRegions.get(info.regionId);
        }
        if (region != null && isRegionAvailable(region)) {
            for (MapManagementTask.MapDownloadListener listener : installListeners) {
                listener.onDownloadFailed(region, reason);
            }
        }
        // Runs outside the lock. It does its work only if this was the last install in progress.
        notifyInstallComplete();
    }

    @Override
    public void removeDownloadListener(MapManagementTask.MapDownloadListener listener) {
        installListeners.remove(listener);
    }

    @Override
    public void onStart() {
        // onStart and onInitialize both end in onActivate, so activation also happens again when
        // the manager restarts after a stop.
        onActivate();
    }

    @Override
    public void onInitialize() {
        // The manager lookups need kernel from the base class, so they happen here rather than in
        // the constructor. The selection callback is registered before notifySelection, so a
        // selection reported at once is not missed.
        mapSelectionTask = TASK_TYPE.getManager(kernel, MapSelectionController.class);
        mapSelectionTask.registerCallback(this);
        mapSelectionTask.notifySelection(new IdleChecker(this));
        mapDownloadTask = TASK_TYPE.getManager(kernel, RouteSettingsView.class);
        mapDownloadTask.addLocaleListener(this);
        // The network monitor is given a MapUpdateStarter bound to this manager. onStop releases
        // its disposables and drops the reference.
        settingsObserver = new NetworkConnectionMonitor(kernel,
                kernel.system.getSettings("com.obsatro.navui.settings"), new MapUpdateStarter(this));
        internals.addMapUpdateCallback(this);
        onActivate();
    }

    @Override
    public void removeBatchListener(MapManagementTask.MapUpdateBatchListener listener) {
        synchronized (stateLock) {
            fullUpdateListeners.remove(listener);
        }
    }

    @Override
    public void clearMaps() {
        // The package refresh is posted to the client library's handler thread, and restartUpdates
        // runs at once without waiting for that task to finish.
        final app.nav.NavClientManager workerThread = clMapData.clientLibraryContext;
        final RefreshPackagesTask task = new RefreshPackagesTask(workerThread);
        workerThread.handler.post(task);
        restartUpdates();
    }

    public void onMapInstallationCancelled(SigMapUpdateInfo info) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapInstallationCancelled(").append(info.regionId).append(")").toString();
        }
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapInstallationCancelled(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            installProgress.remove(info);
            // A cancelled install resets the update info to UNKNOWN, not to an error state, so the
            // install retry does not select it.
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.UNKNOWN, false);
            region = updateRegions.get(info.regionId);
        }
        if (region != null && isRegionAvailable(region)) {
            for (MapManagementTask.MapDownloadListener listener : installListeners) {
                listener.onDownloadCancelled(region);
            }
        }
        notifyInstallComplete();
    }

    @Override
    public void onRouteItems(List<ProductInfo> list) {
        // Replaces the product list and starts the region search with this manager as callback.
        // The handle goes into listTask, so a product switch or restart cancels it.
        synchronized (stateLock) {
            products.clear();
            products.addAll(list);
            listTask = mapRegionsApi.getRouteSearchOperation(this);
        }
    }

    @Override
    public void requestStatus(List<RegionProductId> regionIdentifiers,
            MapManagementTask.MapStatusListener listener) {
        // Pure delegation. MapTaskWrapper adapts the manager-level listener to the form internals
        // expects.
        internals.requestPositions(regionIdentifiers, new MapTaskWrapper(listener));
    }

    @Override
    public void onUpdateStart() {
        // Clearing the flag lets getStatus start another check later. startUpdateTask calls this
        // directly when it has nothing to check.
        updatesPending.set(false);
    }

    @Override
    public void removeUpdateListener(MapManagementTask.MapUpdateListener listener) {
        uninstallListeners.remove(listener);
    }

    @Override
    public void onStop() {
        // Teardown order: cancel the six running tasks, detach from the other managers, release
        // the network monitor, and detach the traffic and performance listeners by passing null.
        // It then clears six of the listener sets; the state, batch, refresh, uninstall,
        // availability and map-write listeners keep their members. clearState and the base
        // shutdown come last.
        listTask.cancel();
        regionTask.cancel();
        updateCheckTask.cancel();
        regionDownloadTask.cancel();
        downloadErrorTask.cancel();
        installErrorTask.cancel();
        if (mapSelectionTask != null) {
            mapSelectionTask.unregisterCallback(this);
        }
        if (mapDownloadTask != null) {
            mapDownloadTask.removeLocaleListener(this);
        }
        if (settingsObserver != null) {
            settingsObserver.disposables.release();
            settingsObserver = null;
        }
        internals.addTrafficListener(null);
        internals.addPerformanceListener(null);
        downloadListeners.clear();
        installListeners.clear();
        uninstallListeners.clear();
        updateListListeners.clear();
        categoryListeners.clear();
        queueListeners.clear();
        clearState();
        onShutdownComplete();
    }

    @Override
    public void addRegionListener(MapManagementTask.MapRegionListener listener) {
        updateListListeners.add(listener);
    }

    @Override
    public UpdateNode getMapState() {
        return regionTree;
    }

    public final boolean hasRegions() {
        return !updateRegions.isEmpty();
    }

    @Override
    public void onSelected(MapSelectionItem item) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapActivated: ").append((item != null) ? (Object) item : "null").toString();
        }
        // Cases: a non-null item with a new handle clears all state and adopts the handle. A null
        // item clears state only when no install or uninstall is running. A non-null item restarts
        // updates unless install or uninstall work is pending. After a product switch, clearState
        // has already emptied the progress maps, so a restart always follows. The item is cast to
        // MapDetails to read its handle.
        synchronized (stateLock) {
            // stop any updates on the old product
            listTask.cancel();
            // invalidate cached data if not currently processing
            if ((item != null) && (((MapDetails) item).handle != activeProductId)) {
                clearState();
                activeProductId = ((MapDetails) item).handle;
            } else if ((item == null) && !hasPendingOperations()) {
                clearState();
            }
            if ((item != null) && !hasPendingOperations()) {
                restartUpdates();
            }
        }
    }

    /**
     * Also resets lastStatus to SUCCESS, so getStatus does not retry on an error that
     * belonged to the previous state.
     */
    public final void clearState() {
        synchronized (stateLock) {
            regionTree = null;
            products.clear();
            updateRegions.clear();
            downloadableRegions.clear();
            regionsByProduct.clear();
            categorizedRegions = null;
            lastStatus = MapManagementTask.MapUpdateResult.SUCCESS;
            // clearDownloadState locks stateLock again, and reentrancy lets it run inside this
            // block.
            clearDownloadState();
        }
    }

    @Override
    public void removeOperationCallback(MapManagementTask.MapProductsListener listener) {
        categoryListeners.remove(listener);
    }

    /**
     * Clears all download, install and uninstall bookkeeping.
     */
    public final void clearDownloadState() {
        synchronized (stateLock) {
            downloadProgress.clear();
            installProgress.clear();
            uninstallProgress.clear();
            downloadedMaps.clear();
            installedMaps.clear();
            uninstalledMaps.clear();
            updatedMaps.clear();
        }
    }

    @Override
    public void onItemChanged(SigMapUpdateInfo info, MapManagementTask.MapUpdateResult error) {
        // Handles both download failure and download cancel. A null error means cancelled, and
        // each download listener gets onInstallCancelled instead of onInstallFailed.
        final UpdateInfo.UpdateState errorState = UpdateInfo.UpdateState.DOWNLOADING_ERROR;
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapDownloadFailed(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            if (DebugFlags.DEBUG_LOG) {
                String s = "onMapDownloadFailed(" + info.regionId + "), error(" + error + ")";
            }
            downloadProgress.remove(info);
            updatePackageStatusChanged(info, errorState, false);
            region = updateRegions.get(info.regionId);
        }
        if (region != null && isRegionAvailable(region)) {
            for (MapManagementTask.MapInstallListener listener : downloadListeners) {
                if (error != null) {
                    listener.onInstallFailed(region, error);
                    continue;
                }
                listener.onInstallCancelled(region);
            }
        }
        // Only one download retry runs at a time: the previous one is cancelled before
        // retryFailedRegions starts a new one over all regions now in DOWNLOADING_ERROR.
        downloadErrorTask.cancel();
        downloadErrorTask = retryFailedRegions(errorState);
        notifyDownloadComplete();
    }

    /**
     * With the postpone setting off, the input list itself is returned. With it on, each update
     * keeps only the packages that pass FlagMaskFilter. An update left with no packages is treated
     * as installed at once through onItemReady and is left out of the result. For example, an
     * update with packages [p1, p2], where only p2 passes, is rebuilt with [p2].
     */
    public final List<SigMapUpdateInfo> filterPostponedUpdates(List<SigMapUpdateInfo> updates) {
        if (!kernel.system.getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.map.management.postpone.asr.updates", false)) {
            return updates;
        }
        final ArrayList<SigMapUpdateInfo> result = new ArrayList<>(updates.size());
        for (SigMapUpdateInfo update : updates) {
            final List<UpdatePackageId> packageIds = CollectionsKt.filter(update.copyPackages(), FlagMaskFilter.INSTANCE);
            if (packageIds.isEmpty()) {
                onItemReady(update);
                continue;
            }
            final SigMapUpdateInfo.Builder builder = SigMapUpdateInfo.Builder.from(update);
            builder.packages = packageIds;
            result.add(builder.build());
        }
        return result;
    }

    /**
     * The package list is copied once. Regions go through RouteChangeFilter and then
     * RegionIdMapper, both built from the same mapper, and the operation runs on each region that
     * passes both.
     */
    public final void notifyRegions(Iterable<MapRegion2> regions, SigMapUpdateInfo info,
            Mapper<Product, UpdateInfo> mapper, ValueConsumer<MapRegion2> operation) {
        final List<UpdatePackageId> ids = info.copyPackages();
        CollectionUtils.forEach(CollectionsKt.filter(CollectionsKt.filter(regions, new RouteChangeFilter(mapper, info)), new RegionIdMapper(mapper, ids)),
                operation);
    }

    /**
     * Only a region whose productInfo has the type flag pulls in dependents: other regions of the
     * same product without the flag whose delete info state is AVAILABLE. Dependents already
     * uninstalling are skipped. The region itself never qualifies, because it has the flag. The
     * result is a set, so deleteProducts merges overlaps from several requested regions.
     */
    public final Set<SigMapUpdateInfo> collectDependentRegions(SigMapUpdateInfo info) {
        final HashSet<SigMapUpdateInfo> result = new HashSet<>();
        final RegionProductId regionId = info.regionId;
        final int productKey = regionId.productId;
        final MapRegion2 region = updateRegions.get(regionId);
        if ((region != null) && region.productInfo.hasTypeFlag()) {
            final UpdateInfo.UpdateState state = UpdateInfo.UpdateState.AVAILABLE;
            final ArrayList<MapRegion2> dependentRegions = new ArrayList<>();
            final Map<RegionProductId, MapRegion2> dependents = regionsByProduct.get(productKey);
            if (dependents != null) {
                for (MapRegion2 dependent : dependents.values()) {
                    if (!dependent.productInfo.hasTypeFlag() && (dependent.deleteInfo.getState() == state)) {
                        dependentRegions.add(dependent);
                    }
                }
            }
            for (MapRegion2 updateRegion : dependentRegions) {
                if (!isPendingUninstall(((SigMapUpdateInfo) updateRegion.deleteInfo).regionId)) {
                    result.add((SigMapUpdateInfo) updateRegion.deleteInfo);
                }
            }
        }
        return result;
    }

    @Override
    public void onItemUpdated(SigMapUpdateInfo info, MapManagementTask.MapUpdateResult reason) {
        // Reads the store without taking stateLock; the concurrent map allows this. Nothing is
        // recorded, and listeners only get onDownloadFinished with the reason.
        final MapRegion2 region = updateRegions.get(info.regionId);
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapDownloadListener listener : installListeners) {
                listener.onDownloadFinished(region, reason);
            }
        }
    }

    public final List<Product> getRegionList() {
        // Purchased regions only. onMapName and getStatus pass this list to startUpdateTask as the
        // set of regions to check.
        return CollectionsKt.filter(updateRegions.values(), given0 -> ((Product) given0).isPurchased());
    }

    @Override
    public void requestBatch(MapManagementTask.MapBatchListener listener, List<Product> addresses,
            MapUpdateHandler.CatalogType types) {
        // The raw List cast passes the products through unchanged. MapUpdateRequest carries both
        // the addresses and the listener for the result.
        internals.requestSearch(new MapUpdateRequest(this, addresses, listener), (List) addresses, types);
    }

    @Override
    public void removeInstallListener(MapManagementTask.MapInstallListener listener) {
        downloadListeners.remove(listener);
    }

    @Override
    public void addMapListener(MapManagementTask.MapInstallListener listener) {
        addInstallListener(listener);
    }

    @Override
    public void removeMapListener(MapManagementTask.MapInstallListener listener) {
        removeInstallListener(listener);
    }

    public final MapRegion2 getRegion(SigMapUpdateInfo info) {
        // Returns null for an info whose region is not in the store. Callers pass the result to
        // isRegionAvailable, which handles null.
        return updateRegions.get(info.regionId);
    }

    @Override
    public void removeRegionListener(MapManagementTask.MapRegionListener listener) {
        updateListListeners.remove(listener);
    }

    @Override
    public void unregisterObserver(MapManagementTask.MapUpdateObserver listener) {
        queueListeners.remove(listener);
    }

    public final void notifyDownloadComplete() {
        synchronized (stateLock) {
            // Fires only when the last download ends. Every finished download that is still listed
            // is then reported in one onInstallBatch call. downloadedMaps is not emptied here;
            // onItemReady removes entries as they install, and clearDownloadState clears the rest.
            if (downloadProgress.isEmpty()) {
                final ArrayList<Product> installed = new ArrayList<>(downloadedMaps.size());
                for (SigMapUpdateInfo info : downloadedMaps) {
                    final MapRegion2 region = getRegion(info);
                    if (isRegionAvailable(region)) {
                        installed.add(region);
                    }
                }
                for (MapManagementTask.MapInstallListener listener : downloadListeners) {
                    listener.onInstallBatch(installed);
                }
            }
        }
    }

    public final void notifyInstallComplete() {
        final ArrayList<Product> installed = new ArrayList<>(installedMaps.size());
        final ArrayList<Product> updated = new ArrayList<>(updatedMaps.size());
        synchronized (stateLock) {
            // Runs only once no install remains in progress. Installs that failed are retried
            // first. The needStop flag is true if any finished region reports isInstalled. If
            // there were results and none set the flag, the whole flow restarts. Otherwise the
            // bookkeeping is cleared and newly installed regions get an update check. Example:
            // installed=[A] with A.isInstalled false restarts. With it true, only A is rechecked.
            // With both lists empty, only the bookkeeping is cleared.
            if (installProgress.isEmpty()) {
                installErrorTask.cancel();
                installErrorTask = retryFailedRegions(UpdateInfo.UpdateState.INSTALLING_ERROR);
                for (SigMapUpdateInfo info : installedMaps) {
                    final MapRegion2 region = getRegion(info);
                    if (isRegionAvailable(region)) {
                        installed.add(region);
                    }
                }
                for (SigMapUpdateInfo info : updatedMaps) {
                    final MapRegion2 region = getRegion(info);
                    if (isRegionAvailable(region)) {
                        updated.add(region);
                    }
                }
                final List<Product> installedMap = CollectionsKt.plus(installed, updated);
                final boolean needStop = CollectionsKt.any(installedMap, given0 -> ((Product) given0).isInstalled());
                for (MapManagementTask.MapDownloadListener listener : installListeners) {
                    listener.onDownloadsChanged(installed, updated, needStop);
                }
                if (!installedMap.isEmpty() && !needStop) {
                    restartUpdates();
                } else {
                    clearDownloadState();
                    if (!installed.isEmpty()) {
                        startUpdateTask(installed, this);
                    }
                }
            }
        }
    }

    public final void notifyUninstallComplete() {
        synchronized (stateLock) {
            // Once the last uninstall ends, the uninstalled regions are reported and the flow
            // always restarts. The report is built before restartUpdates clears the catalogue,
            // because the lookups depend on it.
            if (uninstallProgress.isEmpty()) {
                final ArrayList<Product> uninstalled = new ArrayList<>(uninstalledMaps.size());
                for (SigMapUpdateInfo info : uninstalledMaps) {
                    final MapRegion2 region = getRegion(info);
                    if (isRegionAvailable(region)) {
                        uninstalled.add(region);
                    }
                }
                for (MapManagementTask.MapUpdateListener listener : uninstallListeners) {
                    listener.onUpdateListFound(uninstalled);
                }
                restartUpdates();
            }
        }
    }

    @Override
    public void addOperationCallback(MapManagementTask.MapProductsListener listener) {
        categoryListeners.add(listener);
    }

    @Override
    public void addUpdateListener(MapManagementTask.MapUpdateListener listener) {
        // Same replay as addInstallListener, but for uninstalls in flight.
        uninstallListeners.add(listener);
        synchronized (stateLock) {
            for (Map.Entry<SigMapUpdateInfo, Integer> entry : uninstallProgress.entrySet()) {
                final MapRegion2 region = getRegion(entry.getKey());
                if (isRegionAvailable(region)) {
                    listener.onUpdateProgress(region, entry.getValue());
                }
            }
        }
    }

    @Override
    public Map<Product, Integer> getMapCounts() {
        synchronized (stateLock) {
            // Returns a fresh map from each available region to its download progress, so callers
            // can keep it without holding the lock.
            final HashMap<Product, Integer> progress = new HashMap<>(downloadProgress.size());
            for (Map.Entry<SigMapUpdateInfo, Integer> entry : downloadProgress.entrySet()) {
                final MapRegion2 region = getRegion(entry.getKey());
                if (isRegionAvailable(region)) {
                    progress.put(region, entry.getValue());
                }
            }
            return progress;
        }
    }

    public final boolean hasPendingOperations() {
        synchronized (stateLock) {
            // Only installs and uninstalls count. Running downloads do not block onSelected from
            // clearing state.
            return !installProgress.isEmpty() || !uninstallProgress.isEmpty();
        }
    }

    public final boolean isPendingUninstall(RegionProductId id) {
        // Matches by region id, not by equal info, so an uninstall already running for a region
        // blocks new ones for it even if the info differs.
        return CollectionsKt.any(uninstallProgress.keySet(), new SigUpdateRegionPredicate(id));
    }

    @Override
    public void addRefreshListener(MapManagementTask.MapRefreshListener listener) {
        synchronized (stateLock) {
            regionListeners.add(listener);
        }
    }

    /**
     * The marker is cast to CategorizedMapRegions. A complete result also carries the region sets
     * and regionTree through onProductsLoaded. A partial one only sends installed and
     * not-installed regions through onProductsChanged.
     */
    public final void notifyCategories(Marker2 regions, boolean complete) {
        if (complete) {
            for (MapManagementTask.MapProductsListener listener : categoryListeners) {
                final CategorizedMapRegions categories = (CategorizedMapRegions) regions;
                listener.onProductsLoaded(categories.installedRegions, categories.notInstalledRegions,
                        categories.regionSets, regionTree);
            }
        } else {
            for (MapManagementTask.MapProductsListener listener : categoryListeners) {
                final CategorizedMapRegions categories = (CategorizedMapRegions) regions;
                listener.onProductsChanged(categories.installedRegions, categories.notInstalledRegions);
            }
        }
    }

    @Override
    public void onItemProgress(SigMapUpdateInfo state, int progress) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapUpdateInstallationProgress(").append(state.regionId).append(",")
                    .append(progress).append(")").toString();
        }
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapUpdateInstallationProgress(" + state.regionId + "," + progress + ", DROPPED)";
                }
                return;
            }
            // The first report for an install lands here, often with 0 through onItemRemoved, and
            // the update info moves to INSTALLING.
            installProgress.put(state, progress);
            updatePackageStatusChanged(state, UpdateInfo.UpdateState.INSTALLING, false);
            region = updateRegions.get(state.regionId);
        }
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapDownloadListener listener : installListeners) {
                listener.onDownloadProgress(region, progress);
            }
        }
    }

    public final void notifyStatus(MapManagementTask.MapOperationState state) {
        synchronized (stateLock) {
            // Listeners are called while stateLock is held.
            for (MapManagementTask.MapStateListener listener : cancelListeners) {
                listener.onState(state);
            }
        }
    }

    @Override
    public app.core.TaskContext.Cancelable createUpdateRequest(List<RegionProductId> regionIdentifiers) {
        // Only ids already in the store become requests; unknown ids are dropped. The previous
        // region check is cancelled, and the handle returned to the caller is the one kept in
        // regionTask.
        final ArrayList<Product> requestedRegions;
        synchronized (stateLock) {
            requestedRegions = new ArrayList<>(CollectionsKt.filter(updateRegions.values(),
                    new ListContainsFunction(regionIdentifiers)));
        }
        regionTask.cancel();
        regionTask = startUpdateTask(requestedRegions, this);
        return regionTask;
    }

    public void onUninstallCancelled(SigMapUpdateInfo info) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapUninstallationCancelled(").append(info.regionId).append(")").toString();
        }
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapUninstallationCancelled(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            uninstallProgress.remove(info);
            // The true argument makes updatePackageStatusChanged edit the region's delete info,
            // not its update info, because this is an uninstall event.
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.UNKNOWN, true);
            region = updateRegions.get(info.regionId);
        }
        if (region != null && isRegionAvailable(region)) {
            for (MapManagementTask.MapUpdateListener listener : uninstallListeners) {
                listener.onUpdateCancelled(region);
            }
        }
        notifyUninstallComplete();
    }

    @Override
    public void onUpdateResult(List<Product> requestedRegions, Map<RegionProductId, SigMapUpdateInfo> statuses,
            Map<RegionProductId, SigMapUpdateInfo> results, MapManagementTask.MapUpdateResult error) {
        if (DebugFlags.DEBUG_LOG) {
            String s = "onMapUpdateList error: " + error;
        }
        synchronized (stateLock) {
            // Applies the check result to the requested regions and records the error as
            // lastStatus. Region listeners get the whole categorized snapshot. Batch listeners are
            // called only when some updated region passes MapUpdateFilter.
            final List<Product> updatedRegions = updateRegionStates(
                    CollectionsKt.map(requestedRegions, given0 -> ((Product) given0).getId()), statuses, results, error);
            for (MapManagementTask.MapRegionListener listener : updateListListeners) {
                listener.onRegionResult(categorizedRegions, error);
            }
            final ArrayList<Product> listItems = new ArrayList<>(Lists.filter(updatedRegions,
                    MapUpdateFilter.INSTANCE));
            if (!listItems.isEmpty()) {
                for (MapManagementTask.MapUpdateBatchListener listener : fullUpdateListeners) {
                    listener.onBatchFinished(listItems, error);
                }
            }
        }
    }

    public void onUninstallFailed(SigMapUpdateInfo info, MapManagementTask.MapUpdateResult reason) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapUninstallationFailed(").append(info.regionId).append(",")
                    .append(reason.toString()).append(")").toString();
        }
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapUninstallationFailed(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            uninstallProgress.remove(info);
            // A failed uninstall also resets the delete info to UNKNOWN. The reason reaches
            // listeners only through onUpdateFinished.
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.UNKNOWN, true);
            region = updateRegions.get(info.regionId);
        }
        if (region != null && isRegionAvailable(region)) {
            for (MapManagementTask.MapUpdateListener listener : uninstallListeners) {
                listener.onUpdateFinished(region, reason);
            }
        }
        notifyUninstallComplete();
    }

    @Override
    public void onItemStatus(SigMapUpdateInfo info, int value) {
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapUpdateDownloadProgress(" + info.regionId + "," + value + ", DROPPED)";
                }
                return;
            }
            if (DebugFlags.DEBUG_LOG) {
                String s = "onMapUpdateDownloadProgress(" + info.regionId + "," + value + ")";
            }
            // Download progress is stored even for infos whose region the availability gate
            // rejects. Only the listener call is skipped for those.
            downloadProgress.put(info, value);
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.DOWNLOADING, false);
            region = updateRegions.get(info.regionId);
        }
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapInstallListener listener : downloadListeners) {
                listener.onInstallProgress(region, value);
            }
        }
    }

    @Override
    public void onItemReady(SigMapUpdateInfo info) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapInstallationComplete(").append(info.regionId).toString();
        }
        // notifyRegions runs here once before the lock and the hasRegions check, and again inside
        // the lock after the status change. Both times it applies MapUpdateApplier to regions
        // whose info matches this install.
        final Collection<MapRegion2> regions = updateRegions.values();
        final Mapper<Product, UpdateInfo> updateInfoGetter = Product::getUpdateInfo;
        notifyRegions(regions, info, updateInfoGetter, new MapUpdateApplier(this, info));
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapInstallationComplete(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            installProgress.remove(info);
            downloadedMaps.remove(info);
            final MapRegion2 pending = updateRegions.get(info.regionId);
            // The applyPending flag decides whether the finished install is listed as an update or
            // as a new install in the batch report.
            if (pending != null && pending.applyPending) {
                updatedMaps.add(info);
            } else {
                installedMaps.add(info);
            }
            // NO_UPDATE_AVAILABLE makes updatePackageStatusChanged replace the info with the
            // shared NO_UPDATE_INFO default.
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.NO_UPDATE_AVAILABLE, false);
            notifyRegions(updateRegions.values(), info, updateInfoGetter, new MapUpdateApplier(this, info));
            final MapRegion2 current = updateRegions.get(info.regionId);
            if (current == null) {
                region = null;
            } else {
                // The region is rebuilt as installed with no pending apply. If the regression
                // check rejects the copy, listeners still receive the rebuilt value, although the
                // store keeps the old one.
                final MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(current);
                builder.installed = true;
                builder.applyPending = false;
                // Activation is needed only when the info was not applied automatically (it needs a map
                // reload) and automatic apply is off.
                builder.dirty = info.mapReloadRequired && !autoApplyUpdates;
                region = builder.build();
                if (shouldReplaceRegion(region)) {
                    putRegion(region);
                }
            }
            recomputeCategories();
        }
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapDownloadListener listener : installListeners) {
                listener.onDownloadStarted(region);
            }
        }
        notifyInstallComplete();
    }

    public void onUninstallProgress(SigMapUpdateInfo info, int value) {
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("onMapUninstallationProgress(").append(info.regionId).append(",").append(value)
                    .append(")").toString();
        }
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapUninstallationProgress(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            // The uninstall counterpart of onItemProgress. Progress lives in uninstallProgress,
            // and the delete info moves to UNINSTALLING.
            uninstallProgress.put(info, value);
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.UNINSTALLING, true);
            region = updateRegions.get(info.regionId);
        }
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapUpdateListener listener : uninstallListeners) {
                listener.onUpdateProgress(region, value);
            }
        }
    }

    /**
     * A started download shows as progress 0 until its first progress report.
     */
    @Override
    public void onItemCreated(SigMapUpdateInfo info) {
        onItemStatus(info, 0);
    }

    /**
     * A started install shows as progress 0 until its first progress report.
     */
    @Override
    public void onItemRemoved(SigMapUpdateInfo info) {
        onItemProgress(info, 0);
    }

    @Override
    public void removeStateListener(MapManagementTask.MapStateListener listener) {
        synchronized (stateLock) {
            cancelListeners.remove(listener);
        }
    }

    @Override
    public void onItemDeleted(SigMapUpdateInfo info) {
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapDownloadComplete(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            if (DebugFlags.DEBUG_LOG) {
                String s = "onMapDownloadComplete(" + info.regionId + ")";
            }
            // The download leaves the in-flight map and joins downloadedMaps. Its info becomes
            // DOWNLOADED, and MapUpdateDownloadConsumer runs on matching regions. Listeners get
            // SUCCESS, and the batch report follows if no download remains.
            downloadProgress.remove(info);
            downloadedMaps.add(info);
            updatePackageStatusChanged(info, UpdateInfo.UpdateState.DOWNLOADED, false);
            notifyRegions(updateRegions.values(), info, Product::getUpdateInfo,
                    new MapUpdateDownloadConsumer(this, info));
            region = updateRegions.get(info.regionId);
        }
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapInstallListener listener : downloadListeners) {
                listener.onInstallFinished(region, MapManagementTask.MapUpdateResult.SUCCESS);
            }
        }
        notifyDownloadComplete();
    }

    /**
     * Only candidates that pass both filters are checked. When nothing is checked, because there
     * are no candidates or the connection is not allowed, the listener is told the list finished
     * straight away. That clears updatesPending so getStatus can trigger later checks.
     */
    public final app.core.TaskContext.Cancelable startUpdateTask(List<Product> regions,
            MapUpdateListener.MapUpdateCallback listener) {
        // Regions must pass MapUpdateFilter and HasFeaturePredicate. Because && binds tighter than
        // ||, the local-map setting alone is enough to go ahead. Otherwise the region name needs
        // text and the connection type must be 255, or be 1 with a network observable showing
        // active Wi-Fi. Example: an empty region name with localMap true still checks.
        final List<Product> candidates = Lists.filter(Lists.filter(regions, MapUpdateFilter.INSTANCE),
                HasFeaturePredicate.INSTANCE);
        if (!candidates.isEmpty()) {
            final String region = this.ndsRegion;
            final app.core.TaskContext.ContextServices system = kernel.system;
            final boolean localMap = system.getSettingsStore().getBoolean("com.obsatro.navui.pubsub.nds_map_local", false);
            final boolean managementAllowed = NavUtils.hasText(region);
            // The connection types are the raw values returned by mapDownloadTask and are compared
            // as they stand.
            final boolean anyConnection = mapDownloadTask.getConnectionType() == 255;
            final SystemNetworkObservable observable = system.getComponent(SystemNetworkObservable.class);
            final boolean wifiConnection = observable != null && mapDownloadTask.getConnectionType() == 1
                    && observable.isWifiActive();
            // updates are checked only when allowed for the current connection or when the map is local
            if (managementAllowed && (anyConnection || wifiConnection) || localMap) {
                // Three stages run in order: UninstallCatalogHandler, then MapPackageInfoTask,
                // then MapUpdateSyncTask, which reports to the listener. They are chained before
                // start(). The returned cancelable cancels the first stage only.
                final MapUpdateListener mapInternals = internals;
                final MapStructureLoader loader = clMapData;
                final Map<Integer, Integer> productMasks = productIdToMask(products);
                final RouteWeights criteria = ((WeightsPackageSelector) kernel.system.getSettingsMarker())
                        .getWeightsStrategy(WeightsPackageSelector.WeightsMapping.MANUAL);
                final UninstallCatalogHandler request = new UninstallCatalogHandler(mapInternals, productMasks,
                        candidates);
                final PipelineStage first = request;
                final PipelineStage selection = new MapPackageInfoTask(loader, candidates, criteria);
                request.chain(selection);
                selection.chain(new MapUpdateSyncTask(mapInternals, productMasks, candidates, listener));
                request.start();
                return first::cancel;
            }
        }
        listener.onUpdateStart();
        return CancelAction.INSTANCE;
    }

    @Override
    public void onRouteCollection(List<MapRegion2> regions) {
        if (DebugFlags.DEBUG_LOG) {
            String s = "onUpdateRegions: " + regions;
        }
        synchronized (stateLock) {
            for (MapRegion2 region : regions) {
                // Each incoming region passes the regression check before it replaces the stored
                // one.
                addRegionIfChanged(region);
            }
            recomputeCategories();
            // If some stored regions pass RouteMapper, their details are fetched first through
            // UpdateResultsHandler. Only when none pass are partial categories sent and
            // continueUpdates called here.
            final List<MapRegion2> refreshedRegions = CollectionsKt.filter(updateRegions.values(), RouteMapper.INSTANCE);
            if (!refreshedRegions.isEmpty()) {
                new UpdateResultsHandler(internals, refreshedRegions,
                        new app.route.manager.MapUpdateCallback(this, refreshedRegions)).start();
            } else {
                notifyCategories(categorizedRegions, false);
                continueUpdates();
            }
        }
    }

    @Override
    public void addMapUpdateInfo(SigMapUpdateInfo info) {
        final ArrayList<MapRegion2> regions = new ArrayList<>();
        final ArrayList<SigMapUpdateInfo> cancelledInfos = new ArrayList<>();
        synchronized (stateLock) {
            // An unknown region returns at once. A known region is flagged only while a download,
            // install or uninstall for its id is in flight. With nothing in flight, regions stays
            // empty, categories are rebuilt and nothing is sent.
            final MapRegion2 region = updateRegions.get(info.regionId);
            if (region == null) {
                return;
            } else if (CollectionsKt.any(downloadProgress.keySet(), new SigUpdateRegionPredicate(info.regionId))
                    || CollectionsKt.any(installProgress.keySet(), new MapLocationFilter(info.regionId))
                    || isPendingUninstall(info.regionId)) {
                regions.add(region);
            }
            for (MapRegion2 updateRegion : regions) {
                final SigMapUpdateInfo.Builder b = SigMapUpdateInfo.Builder.from(
                        (SigMapUpdateInfo) updateRegion.updateInfo);
                // The flag is set on a copy of the region's current update info, not on the info
                // passed in, and that copy is stored and sent.
                b.flag = true;
                final SigMapUpdateInfo cancelledInfo = b.build();
                cancelledInfos.add(cancelledInfo);
                final MapRegion2.MapRegionBuilder rb = MapRegion2.MapRegionBuilder.copyOf(updateRegion);
                rb.updateInfo = cancelledInfo;
                final MapRegion2 actualRegion = rb.build();
                if (!shouldReplaceRegion(actualRegion)) {
                    continue;
                }
                putRegion(actualRegion);
            }
            recomputeCategories();
        }
        for (SigMapUpdateInfo cancelledInfo : cancelledInfos) {
            // The info sent always has the cancel flag set, even if the regression check refused
            // the rebuilt region.
            internals.addMapItem(cancelledInfo);
        }
    }

    public final app.core.TaskContext.Cancelable startRegionTask(MapManagementTask.MapUpdateBatchListener listener,
            List<MapRegion2> regions, RouteWeights criteria) {
        // A null criteria falls back to RouteWeights.Smallest(true). The result goes to
        // MapUpdateListCallback, which writes the new update infos and informs both the given
        // listener and the batch listeners.
        final PipelineStage recursiveFilter = CompositeJobFactory.create(internals, clMapData,
                productIdToMask(products), regions,
                criteria == null ? new RouteWeights.Smallest(true) : criteria,
                new MapUpdateListCallback(listener));
        recursiveFilter.start();
        return () -> recursiveFilter.cancel();
    }

    /**
     * Cancelling all map work is a full restart of the update flow.
     */
    @Override
    public void reloadMaps() {
        restartUpdates();
    }

    public void restartUpdates() {
        // Every task is cancelled and state is cleared under the lock, and updatesPending is set
        // so getStatus does not start a second check. Registration with mapRegionsApi happens
        // after the lock is released.
        synchronized (stateLock) {
            listTask.cancel();
            regionTask.cancel();
            updateCheckTask.cancel();
            regionDownloadTask.cancel();
            downloadErrorTask.cancel();
            installErrorTask.cancel();
            clearState();
            updatesPending.set(true);
        }
        mapRegionsApi.addRouteSearchListener(this);
    }

    public final void loadRegions(ValueConsumer<List<MapRegionSet>> listener) {
        synchronized (stateLock) {
            // The returned task becomes listTask, so the next restart, product switch or locale
            // change cancels it. CategoryCollector delivers the loaded tree and its region sets to
            // the listener.
            listTask = clMapData.getMapStructure(products, updateRegions,
                    new MapSettings(kernel.system.getSettings("com.obsatro.navui.settings")),
                    new CategoryCollector(listener));
        }
    }

    @Override
    public void onMapName(String region) {
        synchronized (stateLock) {
            // Stores the region name and publishes whether management is allowed. It then replaces
            // both the running update check and the region download with a new check over the
            // purchased regions.
            this.ndsRegion = region;
            setManagementAllowed(NavUtils.hasText(region));
            updateCheckTask.cancel();
            regionDownloadTask.cancel();
            updatesPending.set(true);
            updateCheckTask = startUpdateTask(getRegionList(), this);
        }
    }

    @Override
    public void downloadUpdates(List<UpdateInfo> list, EnumSet<NetworkType> set) {
        final ArrayList<SigMapUpdateInfo> toDownload = new ArrayList<>(list.size());
        synchronized (stateLock) {
            // An info is skipped if any download for the same region id is already in flight.
            // Example: for [A1, B1] with A downloading, only B1 is requested. Two infos for one
            // region in the same list both pass, because progress entries are added only after
            // this loop.
            for (UpdateInfo item : list) {
                final SigMapUpdateInfo info = (SigMapUpdateInfo) item;
                final RegionProductId regionId = info.regionId;
                if (!CollectionsKt.any(downloadProgress.keySet(), new SigUpdateRegionPredicate(regionId))) {
                    toDownload.add(info);
                    continue;
                }
                if (DebugFlags.DEBUG_LOG) {
                    String s = "downloadMapUpdate already in progress: " + info.regionId;
                }
            }
            for (SigMapUpdateInfo info : toDownload) {
                // Progress 0 and DOWNLOADING are recorded before the request goes out, so a second
                // call right away sees the region as busy.
                downloadProgress.put(info, 0);
                updatePackageStatusChanged(info, UpdateInfo.UpdateState.DOWNLOADING, false);
            }
        }
        if (!toDownload.isEmpty()) {
            if (DebugFlags.DEBUG_LOG) {
                String s = "downloadNorneLix list: id: " + list + ", connectionType: " + set;
            }
            internals.requestMapUpdate(toDownload, this, set);
        } else if (DebugFlags.DEBUG_LOG) {
            String s = "downloadNorneLix all install regions already in progress, id: " + list
                    + ", connectionType: " + set;
        }
    }

    public final app.core.TaskContext.Cancelable retryFailedRegions(UpdateInfo.UpdateState reset) {
        // Selects the regions whose update state matches reset and sets each back to UNKNOWN.
        // Batch listeners then see the regions as now stored. The pipeline, using the manual
        // weights strategy, checks them again through MapUpdateDelegate. With no matching regions,
        // nothing starts and the no-op cancelable is returned.
        final List<Product> regionList = CollectionsKt.filter(updateRegions.values(), new RouteStatusFilter(reset));
        if (regionList.isEmpty()) {
            return CancelAction.INSTANCE;
        }
        // clear current status from regions
        for (Product region : regionList) {
            updatePackageStatusChanged((SigMapUpdateInfo) region.getUpdateInfo(), UpdateInfo.UpdateState.UNKNOWN,
                    false);
        }
        final List<RegionProductId> regionIdentifiers = CollectionsKt.map(regionList, MapUpdateFieldGetter.INSTANCE);
        final List<Product> requestedRegions = CollectionsKt.filter(updateRegions.values(),
                new ListContainsFunction(regionIdentifiers));
        for (MapManagementTask.MapUpdateBatchListener listener : fullUpdateListeners) {
            listener.onBatchFinished(requestedRegions, MapManagementTask.MapUpdateResult.SUCCESS);
        }
        final PipelineStage downloadFilter = CompositeJobFactory.create(internals, clMapData,
                productIdToMask(products), (List) regionList,
                ((WeightsPackageSelector) kernel.system.getSettingsMarker())
                        .getWeightsStrategy(WeightsPackageSelector.WeightsMapping.MANUAL),
                new MapUpdateDelegate(this));
        downloadFilter.start();
        return () -> downloadFilter.cancel();
    }

    @Override
    public Marker2 getStatus() {
        synchronized (stateLock) {
            // Getting the status may trigger work. If no check is pending and lastStatus is not
            // one of these three tolerated failures, a null snapshot restarts everything, and any
            // other non-SUCCESS status starts a new check. Example: lastStatus CONNECTION_FAILED
            // changes nothing. After clearState, lastStatus is SUCCESS and the snapshot is null,
            // so a restart happens unless one is already pending.
            final EnumSet<MapManagementTask.MapUpdateResult> allow = EnumSet.of(
                    MapManagementTask.MapUpdateResult.UPDATES_NOT_AVAILABLE,
                    MapManagementTask.MapUpdateResult.CONNECTION_FAILED,
                    MapManagementTask.MapUpdateResult.INTERNET_CONNECTION_FAILED);
            if (!updatesPending.get() && !allow.contains(lastStatus)) {
                if (categorizedRegions == null) {
                    restartUpdates();
                } else if (lastStatus != MapManagementTask.MapUpdateResult.SUCCESS) {
                    updatesPending.set(true);
                    updateCheckTask = startUpdateTask(getRegionList(), this);
                }
            }
            return categorizedRegions;
        }
    }

    @Override
    public void installUpdates(List<UpdateInfo> requestedRegions) {
        final List<SigMapUpdateInfo> allowedRegions;
        synchronized (stateLock) {
            // ListAccumulator folds the requested infos into a list, and then postponed packages
            // are filtered out. Infos that lose all their packages complete right away inside
            // filterPostponedUpdates.
            allowedRegions = filterPostponedUpdates(
                    CollectionsKt.fold(requestedRegions, new ArrayList<SigMapUpdateInfo>(), new ListAccumulator(this)));
            // set pending state
            for (SigMapUpdateInfo info : allowedRegions) {
                // Progress 0 marks each install as pending for hasPendingOperations. The update
                // info moves to INSTALLING only with the first progress report.
                installProgress.put(info, 0);
            }
        }
        if (!allowedRegions.isEmpty()) {
            if (DebugFlags.DEBUG_LOG) {
                requestedRegions.toString();
            }
            internals.attachMapItems(allowedRegions, this);
        }
    }

    public void addUpdatesFoundListener(MapManagementTask.NorneLixFoundListener listener) {
        synchronized (stateLock) {
            availabilityListeners.add(listener);
        }
    }

    /**
     * Stores the error as lastStatus even when it is SUCCESS. getStatus decides on later
     * checks from this value.
     */
    public final List<Product> updateRegionStates(List<RegionProductId> regionIdentifiers,
            Map<RegionProductId, SigMapUpdateInfo> statuses, Map<RegionProductId, SigMapUpdateInfo> errors,
            MapManagementTask.MapUpdateResult error) {
        final ArrayList<Product> updatedRegions = new ArrayList<>();
        synchronized (stateLock) {
            // MapUpdateHandler2 applies the statuses and errors to each id and collects the
            // changed regions into updatedRegions.
            CollectionUtils.forEach(regionIdentifiers, new MapUpdateHandler2(this, statuses, error, errors,
                    updatedRegions));
            lastStatus = error;
            recomputeCategories();
            return updatedRegions;
        }
    }

    @Override
    public void removeUninstallListener(MapManagementTask.MapUninstallListener listener) {
        synchronized (stateLock) {
            settingsListeners.remove(listener);
        }
    }

    public final void setManagementAllowed(boolean allowed) {
        // Publishes the flag through the settings store; it is written on every onMapName call.
        kernel.system.getSettingsStore().putBoolean("com.obsatro.navui.pubsub.nds_map_management_allowed", allowed);
    }

    @Override
    public void checkPendingUpdates() {
        // Registers this manager with internals as a map match listener.
        internals.addMapMatchListener(this);
    }

    @Override
    public void deleteProducts(List<Product> list) {
        final HashSet<SigMapUpdateInfo> set = new HashSet<>(list.size());
        synchronized (stateLock) {
            for (Product item : list) {
                // Each product is cast to MapRegion2. A region without delete info is reported at
                // once with UPDATE_NOT_FOUND, while the lock is held. Regions already uninstalling
                // are skipped. Others are queued together with their dependent regions, each
                // seeded with progress 0 before the request.
                final MapRegion2 region = (MapRegion2) item;
                final SigMapUpdateInfo deleteInfo = (SigMapUpdateInfo) region.deleteInfo;
                if (deleteInfo == null) {
                    for (MapManagementTask.MapUpdateListener listener : uninstallListeners) {
                        listener.onUpdateFinished(region, MapManagementTask.MapUpdateResult.UPDATE_NOT_FOUND);
                    }
                    continue;
                }
                if (!isPendingUninstall(deleteInfo.regionId)) {
                    set.add(deleteInfo);
                    set.addAll(collectDependentRegions(deleteInfo));
                }
            }
            for (SigMapUpdateInfo info : set) {
                uninstallProgress.put(info, 0);
            }
        }
        if (!set.isEmpty()) {
            if (DebugFlags.DEBUG_LOG) {
                new StringBuilder().append("queueMapUninstallation of ").append(set.size()).append(" infos: ")
                        .append(set).toString();
            }
            // The request uses the current network type, with WIFI as the default passed to
            // WelneNixMapper.
            internals.requestMapItems(set, this,
                    EnumSet.of(WelneNixMapper.getCurrentNetworkType(kernel.system, NetworkType.WIFI)));
        }
    }

    /**
     * A region not yet stored is always accepted. A copy equal in every compared field is refused,
     * so callers skip needless writes. Any other change is accepted unless it moves the update
     * state backwards.
     */
    public final boolean shouldReplaceRegion(Product updateRegion) {
        final Product oldRegion = updateRegions.get(((MapRegion2) updateRegion).regionId);
        if (oldRegion == null) {
            return true;
        }
        final MapRegion2 region = (MapRegion2) updateRegion;
        // Compared fields: name, the purchased (installed), applyPending and
        // optional flags, and the update and delete infos. These are compared through isUpgradeOf,
        // so the new info only counts as unchanged when isUpgradeOf holds for it.
        final boolean sameName = NavUtils.equalsNullable(oldRegion.getName(), region.name);
        final boolean unchanged;
        if (sameName && oldRegion.isPurchased() == region.installed
                && oldRegion.isInstalled() == region.applyPending && oldRegion.isOptional() == region.dirty) {
            final UpdateInfo oldDeleteInfo = oldRegion.getLatestUpdate();
            final UpdateInfo newDeleteInfo = region.deleteInfo;
            unchanged = oldRegion.getUpdateInfo().isUpgradeOf(region.updateInfo)
                    && (oldDeleteInfo == null && newDeleteInfo == null
                            || oldDeleteInfo != null && newDeleteInfo != null
                                    && oldDeleteInfo.isUpgradeOf(newDeleteInfo));
        } else {
            unchanged = false;
        }
        if (unchanged) {
            return false;
        }
        // reject state changes that would move a region back to an earlier state
        final UpdateInfo.UpdateState oldState = oldRegion.getUpdateInfo().getState();
        final UpdateInfo.UpdateState updateState = region.updateInfo.getState();
        final EnumSet<UpdateInfo.UpdateState> notStarted = EnumSet.of(UpdateInfo.UpdateState.NO_UPDATE_AVAILABLE,
                UpdateInfo.UpdateState.AVAILABLE, UpdateInfo.UpdateState.INSTALLING,
                UpdateInfo.UpdateState.UNINSTALLING);
        final EnumSet<UpdateInfo.UpdateState> started = EnumSet.of(UpdateInfo.UpdateState.DOWNLOADING,
                UpdateInfo.UpdateState.DOWNLOADED, UpdateInfo.UpdateState.INSTALLING,
                UpdateInfo.UpdateState.UNINSTALLING);
        final EnumSet<UpdateInfo.UpdateState> downloadStarted = EnumSet.of(UpdateInfo.UpdateState.AVAILABLE,
                UpdateInfo.UpdateState.DOWNLOADING, UpdateInfo.UpdateState.DOWNLOADED);
        // Worked cases: old DOWNLOADING and new AVAILABLE is refused. Old INSTALLING and new
        // DOWNLOADED is refused. Old DOWNLOADED and new UNKNOWN is refused. Old DOWNLOADING and
        // new DOWNLOADED is accepted, and so is old INSTALLING_ERROR and new UNKNOWN, because
        // error states are in none of the three sets.
        return !((updateState == UpdateInfo.UpdateState.DOWNLOADED && notStarted.contains(oldState))
                || (updateState == UpdateInfo.UpdateState.AVAILABLE && started.contains(oldState))
                || (updateState == UpdateInfo.UpdateState.UNKNOWN && downloadStarted.contains(oldState)));
    }

    @Override
    public void addBatchListener(MapManagementTask.MapUpdateBatchListener listener) {
        synchronized (stateLock) {
            fullUpdateListeners.add(listener);
        }
    }

    /**
     * Writes the region to the main store and the per-product index. The method does not lock, and
     * every caller in this class holds stateLock.
     */
    public final void putRegion(MapRegion2 updateRegion) {
        final RegionProductId id = updateRegion.regionId;
        updateRegions.put(id, updateRegion);
        Map<RegionProductId, MapRegion2> regions = regionsByProduct.get(id.productId);
        if (regions == null) {
            regions = new HashMap<>();
            regionsByProduct.put(id.productId, regions);
        }
        regions.put(id, updateRegion);
    }

    /**
     * Runs on the pending-items result. For success or no pending updates, it clears
     * the dirty flag everywhere and sends both partial and complete categories. Installed
     * regions without a size are collected so their details can be loaded afterwards.
     */
    @Override
    public void onMapLoaded(MapManagementTask.MapUpdateResult reason) {
        final ArrayList<RegionProductId> loadedRegions = new ArrayList<>();
        synchronized (stateLock) {
            if (reason == MapManagementTask.MapUpdateResult.SUCCESS
                    || reason == MapManagementTask.MapUpdateResult.NO_PENDING_MAP_UPDATES) {
                for (MapRegion2 region : updateRegions.values()) {
                    // installed regions without size information still have to be loaded
                    if (region.sizeBytes <= 0L && region.supportsVersion(1L) && region.installed) {
                        // Only the ids are collected here. Their details are requested after the
                        // lock is released and are applied by RegionsChangedListener.
                        loadedRegions.add(region.regionId);
                    }
                    final MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(region);
                    builder.dirty = false;
                    final MapRegion2 regions = builder.build();
                    if (!shouldReplaceRegion(regions)) {
                        continue;
                    }
                    putRegion(regions);
                }
                recomputeCategories();
                notifyCategories(categorizedRegions, false);
                notifyCategories(categorizedRegions, true);
            }
            // Uninstall listeners get the reason and the selection is confirmed for every reason,
            // including failures in which no region was changed.
            for (MapManagementTask.MapUninstallListener listener : settingsListeners) {
                listener.onResult(reason);
            }
            mapSelectionTask.confirmSelection();
        }
        final RegionsChangedListener loader = new RegionsChangedListener(loadedRegions);
        if (mapRegionsApi != null) {
            if (DebugFlags.DEBUG_MAP) {
                loadedRegions.size();
            }
            for (RegionProductId id : loader.regions) {
                if (DebugFlags.DEBUG_MAP) {
                    String s = "mapRegionIdentifier: " + id;
                }
            }
            // The route list is requested even when no ids were collected.
            mapRegionsApi.requestRouteList(loader.regions, loader);
        }
    }

    @Override
    public void removeRefreshListener(MapManagementTask.MapRefreshListener listener) {
        synchronized (stateLock) {
            regionListeners.remove(listener);
        }
    }

    public final void addRegionIfChanged(MapRegion2 updateRegion) {
        // Used by the region merge in onRouteCollection. Regions refused by the regression check
        // leave the stored value as it is.
        if (!shouldReplaceRegion(updateRegion)) {
            return;
        }
        putRegion(updateRegion);
    }

    public final void recomputeCategories() {
        // The installed category is every stored region that passes isRegionAvailable, whatever
        // its installed flag. A new snapshot object is built on each call, so the snapshot
        // listeners already hold does not change under them.
        final List<Product> installed = CollectionsKt.filter(updateRegions.values(), given0 -> isRegionAvailable((Product) given0));
        final List<MapRegionSet> available = CollectionsKt.filter(downloadableRegions, MapRegionFilter.INSTANCE);
        categorizedRegions = new CategorizedMapRegions(installed, available);
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder().append("CategorizedMapRegions is now: ").append(categorizedRegions).toString();
        }
    }

    @Override
    public app.core.TaskContext.Cancelable applyBatch(MapManagementTask.MapUpdateBatchListener listener,
            List<Product> requestedRegions) {
        // Passes null criteria, so startRegionTask uses the smallest-weights default. The raw cast
        // keeps the list as given.
        return startRegionTask(listener, (List) requestedRegions, null);
    }

    @Override
    public void onLocaleChanged(LocaleSetting value) {
        // A null locale is ignored. Otherwise the running list task is replaced by a name-only
        // refresh.
        if (value == null) {
            return;
        }
        synchronized (stateLock) {
            listTask.cancel();
            listTask = mapRegionsApi.getRouteSearchOperation(localizedNamesCallback);
        }
    }

    public final void continueUpdates() {
        // Without region sets, they are loaded first and RegionSetsConsumer takes over. With them,
        // complete categories are sent and this manager registers with internals as an itinerary
        // listener.
        if (downloadableRegions.isEmpty()) {
            loadRegions(new RegionSetsConsumer(this));
        } else {
            notifyCategories(categorizedRegions, true);
            internals.addItineraryListener(this);
        }
    }

    @Override
    public void addUninstallListener(MapManagementTask.MapUninstallListener listener) {
        synchronized (stateLock) {
            settingsListeners.add(listener);
        }
    }

    public final void updatePackageStatusChanged(SigMapUpdateInfo info, UpdateInfo.UpdateState status,
            boolean state) {
        synchronized (stateLock) {
            final MapRegion2 region = updateRegions.get(info.regionId);
            if (region == null) {
                return;
            }
            // The state argument chooses the delete info when true and the update info when false.
            // Nothing changes when the info is equal and already has this status. Categories are
            // rebuilt after every change that passes this test, even if the regression check
            // refuses the new region.
            final SigMapUpdateInfo original = (SigMapUpdateInfo) (state ? region.deleteInfo : region.updateInfo);
            final boolean changed = !original.equals(info) || (original.updateStatus != status);
            if (!changed) {
                return;
            }
            final SigMapUpdateInfo stateInfo;
            if (status == UpdateInfo.UpdateState.NO_UPDATE_AVAILABLE) {
                stateInfo = MapRegionDefaults.NO_UPDATE_INFO;
            } else {
                final SigMapUpdateInfo.Builder builder = SigMapUpdateInfo.Builder.from(info);
                builder.updateStatus = status;
                // only the states at ordinals 4, 7 and 9 keep a pending cancel request
                final int ordinal = status.ordinal();
                if (ordinal != 4 && ordinal != 7 && ordinal != 9) {
                    builder.flag = false;
                }
                stateInfo = builder.build();
            }
            final MapRegion2 updateRegion;
            if (state) {
                final MapRegion2.MapRegionBuilder builder2 = MapRegion2.MapRegionBuilder.copyOf(region);
                builder2.deleteInfo = stateInfo;
                updateRegion = builder2.build();
            } else {
                final MapRegion2.MapRegionBuilder builder2 = MapRegion2.MapRegionBuilder.copyOf(region);
                builder2.updateInfo = stateInfo;
                updateRegion = builder2.build();
            }
            if (DebugFlags.DEBUG_LOG) {
                String s = "updatePackageStatusChanged: updateRegion: " + updateRegion.name + " is now "
                        + stateInfo.updateStatus;
            }
            if (shouldReplaceRegion(updateRegion)) {
                putRegion(updateRegion);
            }
            recomputeCategories();
        }
    }

    public void removeUpdatesFoundListener(MapManagementTask.NorneLixFoundListener listener) {
        synchronized (stateLock) {
            availabilityListeners.remove(listener);
        }
    }

    @Override
    public void onItemLoaded(SigMapUpdateInfo info) {
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapDownloadQueued(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            if (DebugFlags.DEBUG_LOG) {
                String s = "onMapDownloadQueued(" + info.regionId + ")";
            }
            region = updateRegions.get(info.regionId);
        }
        // Reports a queued download only. No progress entry is created until the first progress
        // report.
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapInstallListener listener : downloadListeners) {
                listener.onInstallQueued(region);
            }
        }
    }

    @Override
    public void registerObserver(MapManagementTask.MapUpdateObserver listener) {
        queueListeners.add(listener);
    }

    public void registerFinishedWritingToMapListener(MapManagementTask.FinishedWritingToMapListener listener) {
        // The separate lock covers the plain ArrayList. Iteration over these listeners needs the
        // same lock.
        synchronized (mapWriteListenersLock) {
            mapWriteListeners.add(listener);
        }
    }

    public void unregisterFinishedWritingToMapListener(MapManagementTask.FinishedWritingToMapListener listener) {
        synchronized (mapWriteListenersLock) {
            mapWriteListeners.remove(listener);
        }
    }

    @Override
    public MapManagementTask.MapOperationState getMapStatus() {
        synchronized (stateLock) {
            // Reflects only activeRequests. Downloads, installs and uninstalls in flight do not
            // count.
            if (activeRequests.isEmpty()) {
                return MapManagementTask.MapOperationState.FINISHED;
            } else {
                return MapManagementTask.MapOperationState.STARTED;
            }
        }
    }

    @Override
    public void addDownloadListener(MapManagementTask.MapDownloadListener listener) {
        // Replays install progress like the other add methods, but without the availability check,
        // so a listener may receive a region that getRegion did not find.
        installListeners.add(listener);
        synchronized (stateLock) {
            for (Map.Entry<SigMapUpdateInfo, Integer> entry : installProgress.entrySet()) {
                listener.onDownloadProgress(getRegion(entry.getKey()), entry.getValue());
            }
        }
    }

    @Override
    public void addStateListener(MapManagementTask.MapStateListener listener) {
        synchronized (stateLock) {
            cancelListeners.add(listener);
        }
    }

    @Override
    public void onItemError(SigMapUpdateInfo info, MapManagementTask.MapUpdateResult error) {
        final MapRegion2 region;
        synchronized (stateLock) {
            if (!hasRegions()) {
                if (DebugFlags.DEBUG_LOG) {
                    String s = "onMapDownloadCancelFailed(" + info.regionId + ", DROPPED)";
                }
                return;
            }
            region = updateRegions.get(info.regionId);
        }
        if (isRegionAvailable(region)) {
            for (MapManagementTask.MapInstallListener listener : downloadListeners) {
                // A failed download cancel is reported as onInstallFinished carrying the error,
                // and no bookkeeping changes.
                listener.onInstallFinished(region, error);
            }
        }
    }

    @Override
    public void updateWithWeights(List<RegionProductId> regionIdentifiers, EnumSet<NetworkType> connectionType,
            RouteWeights criteria) {
        // Ids are looked up without the lock. An unknown id becomes a null entry in the list
        // handed to the pipeline. The previous region download is cancelled first.
        final List<MapRegion2> regions = CollectionsKt.map(regionIdentifiers, updateRegions::get);
        regionDownloadTask.cancel();
        regionDownloadTask = startRegionTask(new app.route.manager.MapUpdateListener(this, connectionType), regions, criteria);
    }

    @Override
    public void onPause() {}

    /**
     * Selection list changes need no action here. Product switches arrive through onSelected.
     */
    @Override
    public void onSelectionUpdated(List<MapSelectionItem> list, MapSelectionTask.SelectionListener.SelectionState state) {}

    @Override
    public String describeState() {
        // Fixed label that identifies this manager.
        return "TaskKit.Manager.MapUpdateManager";
    }

    /**
     * Receives details for regions that onMapLoaded found without a size. It rebuilds categories,
     * sends partial categories and reports the available changed regions to batch listeners with
     * the stored lastStatus.
     */
    public final class RegionsChangedListener implements RouteSearchListener.RouteResultCallback {
        public final MapUpdateManagerImpl owner = MapUpdateManagerImpl.this;
        public final List<RegionProductId> regions;

        public RegionsChangedListener(List<RegionProductId> regionIds) {
            regions = regionIds;
        }

        @Override
        public void onResult(List<Product> results) {
            if (DebugFlags.DEBUG_MAP) {
                results.size();
            }
            // MapItemLoader receives this listener, whose owner field points back to the manager.
            final List<Product> changedRegions = CollectionsKt.map(results, new MapItemLoader(this));
            recomputeCategories();
            notifyCategories(categorizedRegions, false);
            final List<Product> installedRegions = CollectionsKt.filter(changedRegions, given0 -> isRegionAvailable((Product) given0));
            for (MapManagementTask.MapUpdateBatchListener listener : fullUpdateListeners) {
                listener.onBatchFinished(installedRegions, lastStatus);
            }
        }
    }

    /**
     * Collects the region sets from a loaded category tree and passes them to the consumer given
     * to loadRegions. Each loadRegions call uses a new collector, so lists from earlier loads do
     * not mix.
     */
    public class CategoryCollector implements MapStructureLoader.StructureCallback {
        public final MapUpdateManagerImpl manager = MapUpdateManagerImpl.this;
        public final List<MapRegionSet> regions = new ArrayList<>();
        public final ValueConsumer<List<MapRegionSet>> callback;

        public CategoryCollector(ValueConsumer<List<MapRegionSet>> listener) {
            callback = listener;
        }

        /**
         * Depth-first, with children before their parent. Example: root set C1 with child set C2
         * yields [C2's set, C1's set]. Only CombinedMapRegionSet nodes contribute, and a null node
         * ends that branch.
         */
        public final void collectRegions(UpdateNode regionSet) {
            if (regionSet == null) {
                return;
            }
            for (UpdateNode node : regionSet.getChildNodes()) {
                collectRegions(node);
            }
            if (regionSet instanceof CombinedMapRegionSet) {
                regions.add((MapRegionSet) ((CombinedMapRegionSet) regionSet).regionSet);
            }
        }

        public void onLoaded(UpdateNode category, MapStructureLoader.CancelToken cancelToken) {
            synchronized (stateLock) {
                // The cancel token is checked under stateLock, so a load whose list task was
                // cancelled by a restart or product switch cannot overwrite the fresh state.
                if (cancelToken.canceled.get()) {
                    return;
                }
                regionTree = category;
                collectRegions(category);
                callback.accept(regions);
            }
        }
    }

    /**
     * Applies the results of startRegionTask. onUpdateStart is empty, so this callback never
     * clears updatesPending.
     */
    public class MapUpdateListCallback implements MapUpdateListener.MapUpdateCallback {
        public final MapManagementTask.MapUpdateBatchListener listener;

        public MapUpdateListCallback(MapManagementTask.MapUpdateBatchListener target) {
            listener = target;
        }

        @Override
        public void onUpdateResult(List<Product> requestedRegions, Map<RegionProductId, SigMapUpdateInfo> statuses,
                Map<RegionProductId, SigMapUpdateInfo> results, MapManagementTask.MapUpdateResult error) {
            // If any status is unknown the whole result is ignored, and neither the store nor any
            // listener is touched.
            if (Matching.any(statuses.values(), UnknownStateFilter.INSTANCE)) {
                return;
            }
            final ArrayList<Product> updatedRegions = new ArrayList<>();
            synchronized (stateLock) {
                for (Product requestedRegion : requestedRegions) {
                    // Each requested region gets its info from stateForRegion. A non-SUCCESS error
                    // therefore sets every region to UNKNOWN_INFO, subject to the regression
                    // check.
                    final SigMapUpdateInfo status = stateForRegion(statuses, error, requestedRegion.getId());
                    final MapRegion2.MapRegionBuilder updateBuilder = MapRegion2.MapRegionBuilder.copyOf(
                            (MapRegion2) requestedRegion);
                    updateBuilder.updateInfo = status;
                    final MapRegion2 region = updateBuilder.build();
                    if (shouldReplaceRegion(region)) {
                        putRegion(region);
                    }
                    if (isRegionAvailable(region)) {
                        updatedRegions.add(region);
                    }
                }
                recomputeCategories();
            }
            // The requesting listener is told first, then every batch listener, both after the
            // lock is released and with the same list.
            listener.onBatchFinished(updatedRegions, error);
            for (MapManagementTask.MapUpdateBatchListener mapUpdateListener : fullUpdateListeners) {
                mapUpdateListener.onBatchFinished(updatedRegions, error);
            }
        }

        @Override
        public void onUpdateStart() {}
    }
}
