/*
 * Connects a MapManagementController to the task API. onStart makes the manager call this task for
 * its map events through ten registration calls, and each event is posted again to the matching
 * ListenerSet of client listeners; results of several operations also go to the task listeners
 * with a MapTask tag. Client requests such as downloads, batches and status queries pass straight
 * to the manager, and replies that come back later are delivered through postRunnable with
 * callbackLock as the token. Several add methods replay the manager's current state to the new
 * listener alone. release undoes the onStart registrations, empties every listener set and cancels
 * the Cancelables stored by applyBatch.
 */
package app.tasks;

import app.core.ListenerSet;
import app.core.TaskContext.Cancelable;
import app.guidance.instruction.WelneNixMapper;
import app.map.update.Marker2;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.RegionProductId;
import app.map.update.RouteWeights;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.route.manager.MapDataManager;
import app.route.manager.MapManagementController;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.SigMapUpdateInfo;
import app.map.events.MapManagerCoordinator;
import app.screen.NavUtils;
import app.util.DebugFlags;
import app.util.Preconditions;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * One object plays two roles: client code calls its task methods, and the manager calls its
 * listener methods. Each listener method only sends the event on to one ListenerSet.
 */
public class MapManagementTaskImpl extends BaseTask implements MapManagementTask, MapManagementTask.MapDownloadListener, MapManagementTask.MapRegionListener, MapManagementTask.MapProductsListener, MapManagementTask.MapInstallListener, MapManagementTask.MapUpdateListener, MapManagementTask.MapUpdateObserver, MapManagementTask.MapUninstallListener, MapManagementTask.FinishedWritingToMapListener, MapManagementTask.MapStateListener, MapManagementTask.MapUpdateBatchListener, MapManagementTask.MapRefreshListener, MapManagementTask.NorneLixFoundListener {

    /**
     * Cancelables returned by the manager's applyBatch. The list is created on the first
     * applyBatch call, and release cancels every entry and sets the field back to null. Null
     * therefore means no batch has been applied since construction or since the last release.
     */
    public List<Cancelable> pendingCancelables;

    /**
     * Receives onProductsChanged and onProductsLoaded. A listener added while the manager already
     * has regions gets a two-call snapshot from addProductsListener.
     */
    public final ListenerSet<MapManagementTask.MapProductsListener> productsListeners = new ListenerSet<>();

    /**
     * Fed by onRegionResult; addRegionListener replays the current regions to a newcomer.
     */
    public final ListenerSet<MapManagementTask.MapRegionListener> regionListeners = new ListenerSet<>();

    /**
     * Fed by every onDownload callback; addDownloadListener replays the progress of each region
     * that is downloading now.
     */
    public final ListenerSet<MapManagementTask.MapDownloadListener> mapDownloadListeners = new ListenerSet<>();

    /**
     * Fed by the onInstall callbacks, including onInstallBatch; adding a listener replays nothing.
     */
    public final ListenerSet<MapManagementTask.MapInstallListener> mapInstallationListeners = new ListenerSet<>();

    /**
     * Holds MapUpdateListener registrations made through addUpdateListener. It is fed by
     * onUpdateListFound and the onUpdate callbacks.
     */
    public final ListenerSet<MapManagementTask.MapUpdateListener> mapUninstallationListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapUpdateObserver> mapUpdateObservers = new ListenerSet<>();

    /**
     * Holds MapUninstallListener registrations. Only onResult posts to it, and it then reports
     * APPLY_PENDING_UPDATES to the task listeners.
     */
    public final ListenerSet<MapManagementTask.MapUninstallListener> pendingUpdatesAppliedListeners = new ListenerSet<>();

    /**
     * Managed by the two public methods that carry no override annotation; only
     * onFinishedWritingToMap posts to it.
     */
    public final ListenerSet<MapManagementTask.FinishedWritingToMapListener> finishedWritingListeners = new ListenerSet<>();

    /**
     * Holds MapStateListener registrations. onState posts to it, and addStateListener replays the
     * manager's current status to each newcomer.
     */
    public final ListenerSet<MapManagementTask.MapStateListener> updateProgressListeners = new ListenerSet<>();

    /**
     * Holds MapUpdateBatchListener registrations. onBatchFinished posts to it, and
     * addBatchListener replays the full region list marked SUCCESS.
     */
    public final ListenerSet<MapManagementTask.MapUpdateBatchListener> mapRegionsListeners = new ListenerSet<>();

    /**
     * Fed only by onRefresh; adding a listener replays nothing.
     */
    public final ListenerSet<MapManagementTask.MapRefreshListener> refreshListeners = new ListenerSet<>();

    /**
     * Holds NorneLixFoundListener registrations, fed by onUpdatesAvailable.
     */
    public final ListenerSet<MapManagementTask.NorneLixFoundListener> updatesFoundListeners = new ListenerSet<>();

    /**
     * Task listeners. notifyOperationErrors posts to them, tagging each result with the MapTask it
     * belongs to.
     */
    public final ListenerSet<MapManagementTask.MapTaskListener> operationErrorListeners = new ListenerSet<>();

    /**
     * Token object passed with every postRunnable call of the two nested callback classes; release
     * hands this same object to clearToken.
     */
    public final Object callbackLock = new Object();

    /**
     * Source of all map events and target of all requests. It is fetched once in the constructor,
     * so every method works on the same manager instance.
     */
    public final MapManagementController mapManager;

    /**
     * Fetched from the same coordinator as mapManager, in the same way.
     */
    public final MapDataManager mapDataManager;

    /**
     * context.taskRegistry must be a MapManagerCoordinator, otherwise the cast throws
     * ClassCastException and construction fails. The constructor registers nothing with the
     * manager; that happens in onStart.
     */
    public MapManagementTaskImpl(TaskContext context) {
        super(context);
        mapManager = ((MapManagerCoordinator) context.taskRegistry).getManager(MapManagementController.class);
        mapDataManager = ((MapManagerCoordinator) context.taskRegistry).getManager(MapDataManager.class);
    }

    @Override
    public void removeBatchListener(MapManagementTask.MapUpdateBatchListener listener) {
        // The listener object itself is the token handed to clearToken, as in removeRegionListener
        // and removeDownloadListener.
        mapRegionsListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onRegionResult(Marker2 regions, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onRegionResult(" + result + ")";
        }
        // Region listeners get the Marker2 exactly as the manager sent it; the replay in
        // addRegionListener sends the same kind of call, always marked SUCCESS.
        postToListeners(regionListeners, l -> l.onRegionResult(regions, result));
        // The result goes to the task listeners whatever its value, so they get successful
        // results too.
        notifyOperationErrors(result, MapManagementTask.MapTask.QUERY_INSTALLED_MAPS);
    }

    @Override
    public void addDownloadListener(MapManagementTask.MapDownloadListener listener) {
        mapDownloadListeners.addListener(listener);
        // A new listener gets one progress call per region that is downloading now, so it need not
        // wait for the next progress event.
        for (Map.Entry<Product, Integer> entry : mapManager.getMapCounts().entrySet()) {
            // Example: if getMapCounts holds two products at 40 and 75, only the new listener
            // receives two onDownloadProgress calls, with 40 and 75. Listeners registered earlier
            // receive nothing from this loop.
            postToListeners(mapDownloadListeners, listener, l -> l.onDownloadProgress(entry.getKey(), entry.getValue()));
        }
    }

    @Override
    public void removeUpdateListener(MapManagementTask.MapUpdateListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeUpdateListener: " + listener;
        }
        mapUninstallationListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void deleteMap(UpdateInfo mapUpdate) {
        Preconditions.requireNonNullWithMessage(mapUpdate, "mapUpdate");
        cancelMaps(Collections.singletonList(mapUpdate));
    }

    @Override
    public void removeProductsListener(MapManagementTask.MapProductsListener listener) {
        productsListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onState(MapManagementTask.MapOperationState state) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onState(" + state + ")";
        }
        postToListeners(updateProgressListeners, l -> l.onState(state));
    }

    @Override
    public void addRegionListener(MapManagementTask.MapRegionListener listener) {
        regionListeners.addListener(listener);
        Marker2 regions = getCurrentRegion();
        if (regions != null) {
            postToListeners(regionListeners, listener, l -> l.onRegionResult(regions, MapManagementTask.MapUpdateResult.SUCCESS));
        }
    }

    @Override
    public void removeDownloadListener(MapManagementTask.MapDownloadListener listener) {
        mapDownloadListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onDownloadCancelled(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadCancelled(mapRegion));
    }

    @Override
    public void onDownloadPaused(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadPaused(mapRegion));
    }

    @Override
    public void onUpdateListFound(List<Product> mapRegions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            NavUtils.joinNames(mapRegions);
            String tag = getMscTagName();
        }
        postToListeners(mapUninstallationListeners, l -> l.onUpdateListFound(mapRegions));
    }

    @Override
    public void onInstallStarted(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapInstallationListeners, l -> l.onInstallStarted(mapRegion));
    }

    @Override
    public void onInstallQueued(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapInstallationListeners, l -> l.onInstallQueued(mapRegion));
    }

    @Override
    public void renameMap(UpdateInfo mapUpdate) {
        Preconditions.requireNonNullWithMessage(mapUpdate, "mapUpdate");
        removeMaps(Collections.singletonList(mapUpdate));
    }

    @Override
    public void unregisterObserver(MapManagementTask.MapUpdateObserver listener) {
        mapUpdateObservers.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void fetchMapStatus(List<RegionProductId> packages, MapManagementTask.MapStatusListener callback) {
        mapManager.requestStatus(packages, new ThreadedMapStatusListener(callback));
    }

    @Override
    public void refreshMapInfo(Product map) {
        Preconditions.requireNonNullWithMessage(map, "mapRegion");
        // Only MapRegion2 instances are accepted, because the update info is cast to
        // SigMapUpdateInfo below.
        if (!(map instanceof MapRegion2)) {
            throw new IllegalArgumentException("mapRegion");
        }
        UpdateInfo info = map.getUpdateInfo();
        if (info != null) {
            mapManager.addMapUpdateInfo((SigMapUpdateInfo) info);
        }
        UpdateInfo latestUpdate = map.getLatestUpdate();
        if (latestUpdate != null) {
            mapManager.addMapUpdateInfo((SigMapUpdateInfo) latestUpdate);
        }
    }

    @Override
    public void onInstallFailed(Product mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onInstallFailed(" + mapRegion.getName() + "," + result + ")";
        }
        postToListeners(mapInstallationListeners, l -> l.onInstallFailed(mapRegion, result));
        notifyOperationErrors(result, MapManagementTask.MapTask.INSTALL);
    }

    @Override
    public void addTaskListener(MapManagementTask.MapTaskListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addTaskListener: " + listener;
        }
        operationErrorListeners.addListener(listener);
    }

    @Override
    public void addProductsListener(MapManagementTask.MapProductsListener listener) {
        productsListeners.addListener(listener);
        Marker2 regions = getCurrentRegion();
        if (regions != null) {
            // The manager's regions are assumed to be CategorizedMapRegions; any other Marker2
            // type makes this cast throw.
            CategorizedMapRegions categories = (CategorizedMapRegions) regions;
            UpdateNode mapState = mapManager.getMapState();
            // Two snapshots go out on purpose: the first carries no region sets, the second
            // repeats both region lists with the sets. A listener therefore sees the same shape of
            // calls as onProductsChanged followed by onProductsLoaded.
            postToListeners(productsListeners, listener, l -> l.onProductsChanged(categories.installedRegions, categories.notInstalledRegions));
            postToListeners(productsListeners, listener, l -> l.onProductsLoaded(categories.installedRegions, categories.notInstalledRegions, categories.regionSets, mapState));
        }
    }

    @Override
    public void addUpdateListener(MapManagementTask.MapUpdateListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addUpdateListener: " + listener;
        }
        mapUninstallationListeners.addListener(listener);
    }

    @Override
    public void onDownloadProgress(Product mapRegion, int percentage) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadProgress(mapRegion, percentage));
    }

    @Override
    public void onBatchFinished(List<Product> regions, MapManagementTask.MapUpdateResult result) {
        postToListeners(mapRegionsListeners, l -> l.onBatchFinished(regions, result));
        notifyOperationErrors(result, MapManagementTask.MapTask.QUERY_INSTALLED_MAPS);
    }

    @Override
    public Cancelable createUpdateRequest(List<RegionProductId> products) {
        return mapManager.createUpdateRequest(products);
    }

    @Override
    public void onDownloadStarted(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadStarted(mapRegion));
    }

    @Override
    public void release() {
        super.release();
        mapManager.removeDownloadListener(this);
        mapManager.removeRegionListener(this);
        mapManager.removeOperationCallback(this);
        mapManager.removeInstallListener(this);
        mapManager.removeUpdateListener(this);
        mapManager.unregisterObserver(this);
        mapManager.removeUninstallListener(this);
        mapManager.removeStateListener(this);
        mapManager.removeBatchListener(this);
        mapManager.removeRefreshListener(this);
        clearTokens(productsListeners);
        productsListeners.listeners.clear();
        clearTokens(regionListeners);
        regionListeners.listeners.clear();
        clearTokens(mapDownloadListeners);
        mapDownloadListeners.listeners.clear();
        clearTokens(mapInstallationListeners);
        mapInstallationListeners.listeners.clear();
        clearTokens(mapUninstallationListeners);
        mapUninstallationListeners.listeners.clear();
        clearTokens(mapUpdateObservers);
        mapUpdateObservers.listeners.clear();
        clearTokens(operationErrorListeners);
        operationErrorListeners.listeners.clear();
        clearTokens(pendingUpdatesAppliedListeners);
        pendingUpdatesAppliedListeners.listeners.clear();
        clearTokens(finishedWritingListeners);
        finishedWritingListeners.listeners.clear();
        clearTokens(updateProgressListeners);
        updateProgressListeners.listeners.clear();
        clearTokens(mapRegionsListeners);
        mapRegionsListeners.listeners.clear();
        clearTokens(refreshListeners);
        refreshListeners.listeners.clear();
        clearTokens(updatesFoundListeners);
        updatesFoundListeners.listeners.clear();
        // The token shared by the nested callback classes is cleared together with the listener
        // tokens.
        clearToken(callbackLock);

        // The field is read into a local variable, and it is set to null only after the loop, so a
        // later applyBatch starts a fresh list. If a cancel throws, the loop stops and the field
        // keeps its old list.
        List<Cancelable> cancelables = pendingCancelables;
        if (cancelables != null) {
            for (Cancelable cancelable : cancelables) {
                cancelable.cancel();
            }
            pendingCancelables = null;
        }
    }

    @Override
    public void onDownloadFailed(Product mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onDownloadFailed(" + mapRegion.getName() + "," + result + ")";
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadFailed(mapRegion, result));
        notifyOperationErrors(result, MapManagementTask.MapTask.DOWNLOAD);
    }

    @Override
    public void removeStateListener(MapManagementTask.MapStateListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeStateListener: " + listener;
        }
        updateProgressListeners.removeListener(listener);
    }

    /**
     * Unlike removeMaps, the caller chooses the network types and weights here, and the products
     * are not checked for null.
     */
    @Override
    public void startDownloads(List<RegionProductId> products, EnumSet<NetworkType> allowedConnections, RouteWeights options) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "startDownloads(" + products + ", " + allowedConnections + " " + options + ")";
        }
        // All three arguments reach updateWithWeights untouched, null included.
        mapManager.updateWithWeights(products, allowedConnections, options);
    }

    @Override
    public void removeTaskListener(MapManagementTask.MapTaskListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeTaskListener: " + listener;
        }
        operationErrorListeners.removeListener(listener);
    }

    @Override
    public void runBatch(MapManagementTask.MapBatchListener listener, List<? extends Product> regions) {
        mapManager.requestBatch(new RegionListCallback(listener), (List) regions, MapUpdateHandler.CatalogType.ANY_VERSION_CATALOG);
    }

    @Override
    public void onUpdateFinished(Product mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onUpdateFinished(" + mapRegion.getName() + "," + result + ")";
        }
        postToListeners(mapUninstallationListeners, l -> l.onUpdateFinished(mapRegion, result));
        if (result != MapManagementTask.MapUpdateResult.SUCCESS) {
            notifyOperationErrors(result, MapManagementTask.MapTask.UNINSTALL);
        }
    }

    @Override
    public void onUpdateInstalled(Product mapRegion, MapManagementTask.MapUpdateResult result) {
        postToListeners(mapUninstallationListeners, l -> l.onUpdateInstalled(mapRegion, result));
    }

    @Override
    public void onUpdateStarted(Product mapRegion) {
        postToListeners(mapUninstallationListeners, l -> l.onUpdateStarted(mapRegion));
    }

    @Override
    public Marker2 getCurrentRegion() {
        return (Marker2) mapManager.getStatus();
    }

    @Override
    public void removeUninstallListener(MapManagementTask.MapUninstallListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeUninstallListener: " + listener;
        }
        pendingUpdatesAppliedListeners.removeListener(listener);
    }

    @Override
    public void onProductsLoaded(List<Product> installedRegions, List<Product> notInstalledRegions, List<ProductGroup> regionSets, UpdateNode mapState) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            installedRegions.size();
            notInstalledRegions.size();
            regionSets.size();
        }
        postToListeners(productsListeners, l -> l.onProductsLoaded(installedRegions, notInstalledRegions, regionSets, mapState));
    }

    @Override
    public void addInstallListener(MapManagementTask.MapInstallListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addInstallListener: " + listener;
        }
        mapInstallationListeners.addListener(listener);
    }

    @Override
    public void cancelAll() {
        mapManager.reloadMaps();
    }

    @Override
    public void applyUpdates() {
        mapManager.checkPendingUpdates();
    }

    @Override
    public void onDownloadFinished(Product mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadFinished(mapRegion, result));
    }

    @Override
    public void addBatchListener(MapManagementTask.MapUpdateBatchListener listener) {
        mapRegionsListeners.addListener(listener);
        Marker2 regions = getCurrentRegion();
        if (regions != null) {
            List<Product> allRegions = ((CategorizedMapRegions) regions).allRegions;
            postToListeners(mapRegionsListeners, listener, l -> l.onBatchFinished(allRegions, MapManagementTask.MapUpdateResult.SUCCESS));
        }
    }

    @Override
    public void onInstallFinished(Product mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapInstallationListeners, l -> l.onInstallFinished(mapRegion, result));
    }

    @Override
    public void onProductsChanged(List<Product> installedRegions, List<Product> notInstalledRegions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            installedRegions.size();
            notInstalledRegions.size();
        }
        postToListeners(productsListeners, l -> l.onProductsChanged(installedRegions, notInstalledRegions));
    }

    @Override
    public void onResult(MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onResult(" + result + ")";
        }
        postToListeners(pendingUpdatesAppliedListeners, l -> l.onResult(result));
        notifyOperationErrors(result, MapManagementTask.MapTask.APPLY_PENDING_UPDATES);
    }

    @Override
    public void onInstallCancelled(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapInstallationListeners, l -> l.onInstallCancelled(mapRegion));
    }

    @Override
    public void applyBatch(MapManagementTask.MapUpdateBatchListener listener, List<? extends Product> regions) {
        if (pendingCancelables == null) {
            pendingCancelables = new ArrayList<>();
        }
        ThreadedMapManagementListener threadedListener = new ThreadedMapManagementListener(this, listener);
        pendingCancelables.add(mapManager.applyBatch(threadedListener, (List) regions));
    }

    @Override
    public void onUpdateProgress(Product mapRegion, int percentage) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapUninstallationListeners, l -> l.onUpdateProgress(mapRegion, percentage));
    }

    @Override
    public void addUninstallListener(MapManagementTask.MapUninstallListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addUninstallListener: " + listener;
        }
        pendingUpdatesAppliedListeners.addListener(listener);
    }

    @Override
    public void onDownloadsChanged(List<Product> added, List<Product> removed, boolean paused) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            NavUtils.joinNames(added);
            String tag = getMscTagName();
        }
        postToListeners(mapDownloadListeners, l -> l.onDownloadsChanged(added, removed, paused));
    }

    /**
     * Public but not part of the overridden API; adding a listener replays nothing.
     */
    public void addFinishedWritingToMapListener(MapManagementTask.FinishedWritingToMapListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addFinishedWritingToMapListener: " + listener;
        }
        finishedWritingListeners.addListener(listener);
    }

    @Override
    public void onStart() {
        mapManager.addDownloadListener(this);
        mapManager.addRegionListener(this);
        mapManager.addOperationCallback(this);
        mapManager.addInstallListener(this);
        mapManager.addUpdateListener(this);
        mapManager.registerObserver(this);
        mapManager.addUninstallListener(this);
        mapManager.addStateListener(this);
        mapManager.addBatchListener(this);
        mapManager.addRefreshListener(this);
    }

    @Override
    public void onUpdateCancelled(Product mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapUninstallationListeners, l -> l.onUpdateCancelled(mapRegion));
    }

    @Override
    public void removeInstallListener(MapManagementTask.MapInstallListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeInstallListener: " + listener;
        }
        mapInstallationListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onFinishedWritingToMap() {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
        }
        postToListeners(finishedWritingListeners, l -> l.onFinishedWritingToMap());
    }

    @Override
    public void registerObserver(MapManagementTask.MapUpdateObserver listener) {
        mapUpdateObservers.addListener(listener);
    }

    public void removeFinishedWritingToMapListener(MapManagementTask.FinishedWritingToMapListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeFinishedWritingToMapListener: " + listener;
        }
        finishedWritingListeners.removeListener(listener);
    }

    @Override
    public void removeMaps(List<UpdateInfo> norneLix) {
        EnumSet<NetworkType> allowedConnections = EnumSet.of(WelneNixMapper.getCurrentNetworkType(context.getServices(), NetworkType.WIFI));
        Preconditions.requireNonNullWithMessage(norneLix, "mapUpdate");
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "removeMaps(" + norneLix + ")";
        }
        mapManager.downloadUpdates(norneLix, allowedConnections);
    }

    @Override
    public void removeRegionListener(MapManagementTask.MapRegionListener listener) {
        regionListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void scheduleUpdates(List<Product> mapRegions) {
        Preconditions.requireNonNullWithMessage(mapRegions, "mapRegions");
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            NavUtils.joinNames(mapRegions);
            String tag = getMscTagName();
        }
        mapManager.deleteProducts(mapRegions);
    }

    @Override
    public void onInstallBatch(List<Product> regions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("installed=(");
            if (regions.isEmpty()) {
                builder.append("null");
            } else {
                builder.append(NavUtils.joinNames(regions));
            }
            builder.append(")");
            String tag = getMscTagName();
            builder.toString();
        }
        // The region list is sent unchanged to every installation listener.
        postToListeners(mapInstallationListeners, l -> l.onInstallBatch(regions));
    }

    @Override
    public void cancelMaps(List<UpdateInfo> norneLix) {
        Preconditions.requireNonNullWithMessage(norneLix, "norneLix");
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "cancelMaps(" + norneLix + ")";
        }
        mapManager.installUpdates(norneLix);
    }

    // Forwards the result of an operation to every task listener.
    public final void notifyOperationErrors(MapManagementTask.MapUpdateResult result, MapManagementTask.MapTask operation) {
        // Successful results are posted too, so each caller decides whether to report.
        // onUpdateFinished reports only failures, while onResult reports everything.
        postToListeners(operationErrorListeners, l -> l.onTaskResult(result, operation));
    }

    @Override
    public void onInstallProgress(Product mapRegion, int percentage) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        postToListeners(mapInstallationListeners, l -> l.onInstallProgress(mapRegion, percentage));
    }

    @Override
    public void addStateListener(MapManagementTask.MapStateListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addStateListener: " + listener;
        }
        updateProgressListeners.addListener(listener);
        MapManagementTask.MapOperationState state = mapManager.getMapStatus();
        postToListeners(updateProgressListeners, listener, l -> l.onState(state));
    }

    @Override
    public void addRefreshListener(MapManagementTask.MapRefreshListener listener) {
        refreshListeners.addListener(listener);
    }

    @Override
    public void removeRefreshListener(MapManagementTask.MapRefreshListener listener) {
        refreshListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onRefresh() {
        postToListeners(refreshListeners, l -> l.onRefresh());
    }

    @Override
    public void addUpdatesListener(MapManagementTask.NorneLixFoundListener listener) {
        updatesFoundListeners.addListener(listener);
    }

    @Override
    public void removeUpdatesListener(MapManagementTask.NorneLixFoundListener listener) {
        updatesFoundListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onUpdatesAvailable(List<Product> foundUpdates) {
        postToListeners(updatesFoundListeners, l -> l.onUpdatesAvailable(foundUpdates));
    }

    // Posts the call to every listener of the set; each post runs only while its listener is
    // still registered.
    public final <T> void postToListeners(ListenerSet<T> listenerSet, app.data.ValueConsumer<T> call) {
        // Each listener goes to the three-argument overload one at a time. The replays in the add
        // methods call that overload directly, so that only the new listener is reached.
        for (T listener : listenerSet) {
            postToListeners(listenerSet, listener, call);
        }
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.MapManagementTask";
    }

    // Stores the status map and hands it to the delegate through the task's callback queue.
    public final class ThreadedMapStatusListener implements Runnable, MapManagementTask.MapStatusListener {

        /**
         * Written by onStatusMap and read in run. If a second onStatusMap arrives before the first
         * posted run executes, the field is overwritten and that run delivers the newer map.
         */
        public Map<RegionProductId, MapManagementTask.MapUpdateResult> result;

        /**
         * The client callback passed to fetchMapStatus; it is only ever called from run.
         */
        public final MapManagementTask.MapStatusListener delegate;

        public ThreadedMapStatusListener(MapManagementTask.MapStatusListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStatusMap(Map<RegionProductId, MapManagementTask.MapUpdateResult> result) {
            this.result = result;
            // The same object is posted as the runnable, so run reads the field as stored at the
            // time it executes.
            postRunnable(this, callbackLock);
        }

        @Override
        public void run() {
            // Delivers the stored map to the client.
            delegate.onStatusMap(result);
        }
    }

    // Stores the catalog result and hands it to the delegate through the task's callback queue.
    public final class RegionListCallback implements Runnable, MapManagementTask.MapBatchListener {
        /**
         * Written together with regions in onBatchResult and read in run.
         */
        public MapManagementTask.MapUpdateResult status;

        public List<Product> regions;

        public final MapManagementTask.MapBatchListener delegate;

        public RegionListCallback(MapManagementTask.MapBatchListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onBatchResult(List<Product> regions, MapManagementTask.MapUpdateResult status) {
            this.regions = regions;
            this.status = status;
            // Both fields are set before posting, so run sees a matching pair unless another
            // onBatchResult overwrites them first.
            postRunnable(this, callbackLock);
        }

        @Override
        public void run() {
            // Passes the stored list and status on to the listener given to runBatch.
            delegate.onBatchResult(regions, status);
        }
    }
}
