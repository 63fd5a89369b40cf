package app.tasks;

import app.common.RegionNameFormatter;
import app.core.ListenerSet;
import app.core.Cancelable;
import app.core.map.DownloadOptions;
import app.core.map.MapRegion;
import app.core.map.MapRegions;
import app.core.map.MapState;
import app.core.map.MapUpdate;
import app.map.update.NetworkType;
import app.map.update.ProductGroup;
import app.map.update.RegionProductId;
import app.system.net.connectivity.ConnectivityHelper;
import app.route.manager.MapDataManager;
import app.route.manager.MapManagementController;
import app.map.sigupdate.CategorizedMapRegions;
import app.tasks.mapmanagement.CorruptMapsTask;
import app.tasks.mapmanagement.DownloadCancelTask;
import app.tasks.mapmanagement.DownloadCompletedTask;
import app.tasks.mapmanagement.DownloadFailedTask;
import app.tasks.mapmanagement.DownloadProgressTask;
import app.tasks.mapmanagement.DownloadQueueTask;
import app.tasks.mapmanagement.DownloadStartedTask;
import app.tasks.mapmanagement.FinishedWritingToMapTask;
import app.tasks.mapmanagement.InstallationCancelTask;
import app.tasks.mapmanagement.InstallationCompletedTask;
import app.tasks.mapmanagement.InstallationFailedTask;
import app.tasks.mapmanagement.InstallationProgressTask;
import app.tasks.mapmanagement.InstallationStartedTask;
import app.tasks.mapmanagement.InstallationsFinishedTask;
import app.tasks.mapmanagement.InstalledMapsTask;
import app.tasks.mapmanagement.MapRegionsTask;
import app.tasks.mapmanagement.MapsChangedTask;
import app.tasks.mapmanagement.OperationErrorTask;
import app.tasks.mapmanagement.PendingUpdatesAppliedTask;
import app.tasks.mapmanagement.SigMapRegion;
import app.map.sigupdate.SigMapUpdateInfo;
import app.tasks.mapmanagement.UninstallationCancelTask;
import app.tasks.mapmanagement.UninstallationCompletedTask;
import app.tasks.mapmanagement.UninstallationFailedTask;
import app.tasks.mapmanagement.UninstallationProgressTask;
import app.tasks.mapmanagement.UninstallationQueueTask;
import app.tasks.mapmanagement.UpdateProgressStateTask;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;
import app.util.Preconditions;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import support.collections.Filters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class MapManagementTaskImpl extends BaseTask implements MapManagementTask, MapManagementTask.MapDownloadProgressListener, MapManagementTask.InstalledMapsListener, MapManagementTask.MapsChangedListener, MapManagementTask.MapInstallationProgressListener, MapManagementTask.MapUninstallationProgressListener, MapManagementTask.MapUpdateObserver, MapManagementTask.PendingUpdatesAppliedListener, MapManagementTask.FinishedWritingToMapListener, MapManagementTask.UpdateProgressListener, MapManagementTask.MapRegionsListener, MapManagementTask.CorruptMapsChangedListener {

    public List<Cancelable> pendingCancelables;

    public final ListenerSet<MapManagementTask.MapsChangedListener> mapsChangedListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.InstalledMapsListener> installedMapsListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.CorruptMapsChangedListener> corruptMapsListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapDownloadProgressListener> mapDownloadListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapInstallationProgressListener> mapInstallationListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapUninstallationProgressListener> mapUninstallationListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapUpdateObserver> mapUpdateObservers = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.PendingUpdatesAppliedListener> pendingUpdatesAppliedListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.FinishedWritingToMapListener> finishedWritingListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.UpdateProgressListener> updateProgressListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapRegionsListener> mapRegionsListeners = new ListenerSet<>();

    public final ListenerSet<MapManagementTask.MapOperationErrorListener> operationErrorListeners = new ListenerSet<>();

    public final Object callbackLock = new Object();

    public final MapManagementController mapManager;

    public final MapDataManager mapDataManager;

    public MapManagementTaskImpl(TaskContext context) {
        super(context);
        // The task registry must be a MapManagerCoordinator; if it is not, construction fails with
        // a ClassCastException.
        mapManager = ((MapManagerCoordinator) context.taskRegistry).getManager(MapManagementController.class);
        mapDataManager = ((MapManagerCoordinator) context.taskRegistry).getManager(MapDataManager.class);
    }

    @Override
    public void removeMapRegionsListener(MapManagementTask.MapRegionsListener listener) {
        mapRegionsListeners.remove(listener);
        // The listener's tokens are cleared after it is removed, so tasks already queued for it
        // are dropped.
        clearToken(listener);
    }

    @Override
    public void onInstalledMapsRetrieved(MapRegions regions, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onInstalledMapsRetrieved(" + result + ")";
        }
        for (MapManagementTask.InstalledMapsListener listener : installedMapsListeners) {
            notifyListener(new InstalledMapsTask(listener, regions, installedMapsListeners, result));
        }
        // The result goes to the operation error listeners whatever its value, so they get
        // successful results too.
        notifyOperationErrors(result, MapManagementTask.MapOperation.QUERY_INSTALLED_MAPS);
    }

    @Override
    public void addMapDownloadProgressListener(MapManagementTask.MapDownloadProgressListener listener) {
        mapDownloadListeners.add(listener);
        // A new listener gets one progress task per region that is downloading now, so it need not
        // wait for the next progress event.
        for (Map.Entry<MapRegion, Integer> entry : mapManager.getDownloadProgress().entrySet()) {
            notifyListener(new DownloadProgressTask(listener, entry.getKey(), entry.getValue(), mapDownloadListeners));
        }
    }

    @Override
    public void removeMapUninstallationProgressListener(MapManagementTask.MapUninstallationProgressListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeMapUninstallationProgressListener: " + listener;
        }
        mapUninstallationListeners.remove(listener);
        clearToken(listener);
    }

    @Override
    public void installMapUpdate(MapUpdate mapUpdate) {
        Preconditions.requireNonNullWithMessage(mapUpdate, "mapUpdate");
        // A single update is wrapped in a one-element list, so single and batch installs share one
        // path.
        installMultipleUpdates(Collections.singletonList(mapUpdate));
    }

    @Override
    public void removeMapsChangedListener(MapManagementTask.MapsChangedListener listener) {
        mapsChangedListeners.remove(listener);
        clearToken(listener);
    }

    @Override
    public void onUpdateProgressStateChanged(MapManagementTask.UpdateProgressState state) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onUpdateProgressStateChanged(" + state + ")";
        }
        for (MapManagementTask.UpdateProgressListener listener : updateProgressListeners) {
            notifyListener(new UpdateProgressStateTask(listener, state, updateProgressListeners));
        }
    }

    @Override
    public void addInstalledMapsListener(MapManagementTask.InstalledMapsListener listener) {
        // The listener is added before the snapshot is sent. If no regions are known yet, nothing
        // is replayed and the first real callback brings the data.
        installedMapsListeners.add(listener);
        MapRegions regions = mapManager.getMapRegions();
        if (regions != null) {
            notifyListener(new InstalledMapsTask(listener, regions, installedMapsListeners, MapManagementTask.MapUpdateResult.SUCCESS));
        }
    }

    @Override
    public void removeMapDownloadProgressListener(MapManagementTask.MapDownloadProgressListener listener) {
        mapDownloadListeners.remove(listener);
        clearToken(listener);
    }

    @Override
    public void removeCorruptMapsChangedListener(MapManagementTask.CorruptMapsChangedListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeCorruptMapsChangedListener: " + listener;
        }
        corruptMapsListeners.remove(listener);
    }

    @Override
    public void onMapDownloadCancelFailed(MapRegion mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onMapDownloadCancelFailed(" + mapRegion.getName() + "," + result + ")";
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            notifyListener(new DownloadCancelTask(listener, mapRegion, result, mapDownloadListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.DOWNLOAD);
    }

    @Override
    public void onMapDownloadCancelled(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            // A null result marks a cancellation that succeeded; onMapDownloadCancelFailed passes
            // the failure result to the same task type.
            notifyListener(new DownloadCancelTask(listener, mapRegion, null, mapDownloadListeners));
        }
    }

    @Override
    public void onMapUninstallationQueueChanged(List<MapRegion> mapRegions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            RegionNameFormatter.joinNames(mapRegions);
            String tag = getMscTagName();
        }
        for (MapManagementTask.MapUninstallationProgressListener listener : mapUninstallationListeners) {
            notifyListener(new UninstallationQueueTask(listener, mapRegions, mapUninstallationListeners));
        }
    }

    @Override
    public void onMapInstallationStarted(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            notifyListener(new InstallationStartedTask(listener, mapRegion, mapInstallationListeners));
        }
    }

    @Override
    public void downloadMapUpdate(MapUpdate mapUpdate) {
        Preconditions.requireNonNullWithMessage(mapUpdate, "mapUpdate");
        // A single download is wrapped in a one-element list, so it uses the batch path and its
        // network choice.
        downloadMultipleNorneLix(Collections.singletonList(mapUpdate));
    }

    @Override
    public void removeMapUpdateObserver(MapManagementTask.MapUpdateObserver listener) {
        mapUpdateObservers.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void fetchMapStatus(List<RegionProductId> packages, MapManagementTask.MapStatusListener callback) {
        // The callback is wrapped so the status map is delivered through this task's queue under
        // callbackLock.
        mapManager.queryMapStatus(packages, new ThreadedMapStatusListener(callback));
    }

    @Override
    public void refreshMapInfo(MapRegion map) {
        Preconditions.requireNonNullWithMessage(map, "mapRegion");
        // Only SigMapRegion instances are accepted, because the update info is cast to
        // SigMapUpdateInfo below.
        if (!(map instanceof SigMapRegion)) {
            throw new IllegalArgumentException("mapRegion");
        }
        // The current update info and the latest update are each refreshed when present. When both
        // are null, the manager is not called.
        MapUpdate info = map.getUpdateInfo();
        if (info != null) {
            mapManager.updateMapInfo((SigMapUpdateInfo) info);
        }
        MapUpdate latestUpdate = map.getLatestUpdate();
        if (latestUpdate != null) {
            mapManager.updateMapInfo((SigMapUpdateInfo) latestUpdate);
        }
    }

    @Override
    public void onMapInstallationFailed(MapRegion mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onMapInstallationFailed(" + mapRegion.getName() + "," + result + ")";
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            notifyListener(new InstallationFailedTask(listener, mapRegion, result, mapInstallationListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.INSTALL);
    }

    @Override
    public void addMapOperationErrorListener(MapManagementTask.MapOperationErrorListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addMapOperationErrorListener: " + listener;
        }
        operationErrorListeners.add(listener);
    }

    @Override
    public void addMapsChangedListener(MapManagementTask.MapsChangedListener listener) {
        mapsChangedListeners.add(listener);
        MapRegions regions = mapManager.getMapRegions();
        if (regions != null) {
            // The manager's regions are assumed to be CategorizedMapRegions; any other MapRegions
            // type makes this cast throw.
            CategorizedMapRegions categories = (CategorizedMapRegions) regions;
            // Two snapshots go out on purpose: the first carries no region sets, the second
            // repeats both region lists with the sets. A listener therefore sees the same shape of
            // calls as onMapListsChanged followed by onMapsChanged. Keep both if either callback
            // path relies on the order.
            notifyListener(new MapsChangedTask(listener, mapsChangedListeners, categories.installedRegions, categories.notInstalledRegions, null, mapManager.getMapState()));
            notifyListener(new MapsChangedTask(listener, mapsChangedListeners, categories.installedRegions, categories.notInstalledRegions, categories.regionSets, mapManager.getMapState()));
        }
    }

    @Override
    public void addMapUninstallationProgressListener(MapManagementTask.MapUninstallationProgressListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addMapUninstallationProgressListener: " + listener;
        }
        mapUninstallationListeners.add(listener);
    }

    @Override
    public void onMapDownloadProgress(MapRegion mapRegion, int percentage) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            notifyListener(new DownloadProgressTask(listener, mapRegion, percentage, mapDownloadListeners));
        }
    }

    @Override
    public void onMapRegionsRetrieved(List<MapRegion> regions, MapManagementTask.MapUpdateResult result) {
        for (MapManagementTask.MapRegionsListener listener : mapRegionsListeners) {
            notifyListener(new MapRegionsTask(listener, regions, mapRegionsListeners, result));
        }
        // Region list queries are reported under the same operation as the installed-maps query.
        notifyOperationErrors(result, MapManagementTask.MapOperation.QUERY_INSTALLED_MAPS);
    }

    @Override
    public Cancelable createUpdateRequest(List<RegionProductId> products) {
        return mapManager.createUpdateRequest(products);
    }

    @Override
    public void onMapInstallationCancelFailed(MapRegion mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onMapInstallationCancelFailed(" + mapRegion.getName() + ", " + result + ")";
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            notifyListener(new InstallationCancelTask(listener, mapRegion, result, mapInstallationListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.INSTALL);
    }

    @Override
    public void onMapDownloadStarted(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            notifyListener(new DownloadStartedTask(listener, mapRegion, mapDownloadListeners));
        }
    }

    @Override
    public void release() {
        // The base task is released first. Then this task is removed from every manager
        // registration, so no new callback can queue work while the local listener sets are
        // emptied below.
        super.release();
        mapManager.unregisterCorruptMapsChangedListener(this);
        mapManager.unregisterMapDownloadProgressListener(this);
        mapManager.unregisterInstalledMapsListener(this);
        mapManager.removeMapsChangedListener(this);
        mapManager.unregisterMapInstallationProgressListener(this);
        mapManager.removeMapUninstallationProgressListener(this);
        mapManager.removeMapUpdateObserver(this);
        mapManager.removePendingUpdatesAppliedListener(this);
        mapManager.unregisterFinishedWritingToMapListener(this);
        mapManager.removeUpdateProgressListener(this);
        mapManager.removeMapRegionsListener(this);
        // Each set's tokens are cleared before its listener list, so tasks already posted for a
        // listener can be matched and dropped while the listener is still known.
        clearTokens(mapsChangedListeners);
        mapsChangedListeners.listeners.clear();
        clearTokens(installedMapsListeners);
        installedMapsListeners.listeners.clear();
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
        // This drops work posted by the status and batch callback wrappers, which post under
        // callbackLock.
        clearToken(callbackLock);

        // The list is read into a local and each batch is cancelled. The field is then set to
        // null, so a later applyBatch starts a fresh list.
        List<Cancelable> cancelables = pendingCancelables;
        if (cancelables != null) {
            for (Cancelable cancelable : cancelables) {
                cancelable.cancel();
            }
            pendingCancelables = null;
        }
    }

    @Override
    public void onMapDownloadFailed(MapRegion mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onMapDownloadFailed(" + mapRegion.getName() + "," + result + ")";
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            notifyListener(new DownloadFailedTask(listener, mapRegion, result, mapDownloadListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.DOWNLOAD);
    }

    @Override
    public void removeUpdateProgressListener(MapManagementTask.UpdateProgressListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeUpdateProgressListener: " + listener;
        }
        updateProgressListeners.remove(listener);
    }

    /**
     * Unlike downloadMultipleNorneLix, the caller chooses the network types and options here,
     * and the products are not checked for null.
     */
    @Override
    public void downloadMapProducts(List<RegionProductId> products, EnumSet<NetworkType> allowedConnections, DownloadOptions options) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "downloadMultipleNorneLix(" + products + ", " + allowedConnections + " " + options + ")";
        }
        mapManager.downloadUpdates(products, allowedConnections, options);
    }

    @Override
    public void removeMapOperationErrorListener(MapManagementTask.MapOperationErrorListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addMapOperationErrorListener: " + listener;
        }
        operationErrorListeners.remove(listener);
    }

    @Override
    public void onCorruptMapsRetrieved(List<MapRegion> corruptRegions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onCorruptMapsRetrieved(" + corruptRegions + ")";
        }
        for (MapManagementTask.CorruptMapsChangedListener listener : corruptMapsListeners) {
            notifyListener(new CorruptMapsTask(listener, corruptRegions, corruptMapsListeners));
        }
    }

    @Override
    public void runBatch(MapManagementTask.MapBatchListener listener, List<? extends MapRegion> regions) {
        // The regions are passed as a raw list, and any catalog version is accepted. The result
        // comes back through RegionListCallback on the task's queue.
        mapManager.loadCatalog(new RegionListCallback(listener), (List) regions, MapUpdateHandler.CatalogType.ANY_VERSION_CATALOG);
    }

    @Override
    public void onMapUninstallationFailed(MapRegion mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onMapUninstallationFailed(" + mapRegion.getName() + "," + result + ")";
        }
        for (MapManagementTask.MapUninstallationProgressListener listener : mapUninstallationListeners) {
            notifyListener(new UninstallationFailedTask(listener, mapRegion, result, mapUninstallationListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.UNINSTALL);
    }

    @Override
    public MapRegions getMapRegions() {
        return mapManager.getMapRegions();
    }

    @Override
    public void removePendingUpdatesAppliedListener(MapManagementTask.PendingUpdatesAppliedListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removePendingUpdatesAppliedListener: " + listener;
        }
        pendingUpdatesAppliedListeners.remove(listener);
    }

    @Override
    public void onMapsChanged(List<MapRegion> installedRegions, List<MapRegion> notInstalledRegions, List<ProductGroup> regionSets, MapState mapState) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            installedRegions.size();
            notInstalledRegions.size();
            regionSets.size();
        }
        for (MapManagementTask.MapsChangedListener listener : mapsChangedListeners) {
            // Every registered listener gets its own task, and each task also gets the set so it
            // can handle a listener that is removed before the task runs.
            notifyListener(new MapsChangedTask(listener, mapsChangedListeners, installedRegions, notInstalledRegions, regionSets, mapState));
        }
    }

    @Override
    public void addCorruptMapsChangedListener(MapManagementTask.CorruptMapsChangedListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addCorruptMapsChangedListener: " + listener;
        }
        corruptMapsListeners.add(listener);
        MapRegions regions = mapManager.getMapRegions();
        // With no regions known yet, no initial corrupt list is sent.
        if (regions == null) {
            return;
        }
        // The corrupt list is derived from all known regions at the moment of registering. For
        // example, three regions with one corrupt give a one-element list.
        List corruptRegions = Filters.filter(((CategorizedMapRegions) regions).allRegions, region -> ((MapRegion) region).isCorrupt());
        notifyListener(new CorruptMapsTask(listener, corruptRegions, corruptMapsListeners));
    }

    @Override
    public void addMapInstallationProgressListener(MapManagementTask.MapInstallationProgressListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addMapInstallationProgressListener: " + listener;
        }
        mapInstallationListeners.add(listener);
    }

    @Override
    public void reloadMaps() {
        mapManager.reloadMaps();
    }

    @Override
    public void onMapUninstallationCompleted(MapRegion mapRegion) {
        for (MapManagementTask.MapUninstallationProgressListener listener : mapUninstallationListeners) {
            notifyListener(new UninstallationCompletedTask(listener, mapRegion, mapUninstallationListeners));
        }
    }

    @Override
    public void onMapDownloadCompleted(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            notifyListener(new DownloadCompletedTask(listener, mapRegion, mapDownloadListeners));
        }
    }

    @Override
    public void addMapRegionsListener(MapManagementTask.MapRegionsListener listener) {
        mapRegionsListeners.add(listener);
        // The initial snapshot is the full region list and is always reported as SUCCESS.
        MapRegions regions = mapManager.getMapRegions();
        if (regions != null) {
            notifyListener(new MapRegionsTask(listener, ((CategorizedMapRegions) regions).allRegions, mapRegionsListeners, MapManagementTask.MapUpdateResult.SUCCESS));
        }
    }

    @Override
    public void onMapInstallationCompleted(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            notifyListener(new InstallationCompletedTask(listener, mapRegion, mapInstallationListeners));
        }
    }

    @Override
    public void onMapListsChanged(List<MapRegion> installedRegions, List<MapRegion> notInstalledRegions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            installedRegions.size();
            notInstalledRegions.size();
        }
        for (MapManagementTask.MapsChangedListener listener : mapsChangedListeners) {
            // No region sets or map state are known on this path, so both go out as null.
            notifyListener(new MapsChangedTask(listener, mapsChangedListeners, installedRegions, notInstalledRegions, null, null));
        }
    }

    @Override
    public void onPendingUpdatesApplied(MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onPendingUpdatesApplied(" + result + ")";
        }
        for (MapManagementTask.PendingUpdatesAppliedListener listener : pendingUpdatesAppliedListeners) {
            notifyListener(new PendingUpdatesAppliedTask(listener, result, pendingUpdatesAppliedListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.APPLY_PENDING_UPDATES);
    }

    @Override
    public void onMapInstallationCancelled(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            // A null result means the cancellation succeeded; a failed cancel carries its result
            // in the same task type.
            notifyListener(new InstallationCancelTask(listener, mapRegion, null, mapInstallationListeners));
        }
    }

    @Override
    public void applyBatch(MapManagementTask.MapRegionsListener listener, List<? extends MapRegion> regions) {
        // The list is created on first use and after release has nulled it. Every batch handle is
        // kept so release can cancel it.
        if (pendingCancelables == null) {
            pendingCancelables = new ArrayList<>();
        }
        // The caller's listener is wrapped so results return through this task rather than on the
        // manager's thread.
        ThreadedMapManagementListener threadedListener = new ThreadedMapManagementListener(this, listener);
        pendingCancelables.add(mapManager.applyBatch(threadedListener, (List) regions));
    }

    @Override
    public void onMapUninstallationCancelFailed(MapRegion mapRegion, MapManagementTask.MapUpdateResult result) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "onMapUninstallationCancelFailed(" + mapRegion.getName() + "," + result + ")";
        }
        for (MapManagementTask.MapUninstallationProgressListener listener : mapUninstallationListeners) {
            notifyListener(new UninstallationCancelTask(listener, mapRegion, result, mapUninstallationListeners));
        }
        notifyOperationErrors(result, MapManagementTask.MapOperation.UNINSTALL);
    }

    @Override
    public void onMapUninstallationProgress(MapRegion mapRegion, int percentage) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapUninstallationProgressListener listener : mapUninstallationListeners) {
            notifyListener(new UninstallationProgressTask(listener, mapRegion, percentage, mapUninstallationListeners));
        }
    }

    @Override
    public void addPendingUpdatesAppliedListener(MapManagementTask.PendingUpdatesAppliedListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addPendingUpdatesAppliedListener: " + listener;
        }
        pendingUpdatesAppliedListeners.add(listener);
    }

    @Override
    public void onMapDownloadQueueChanged(List<MapRegion> mapRegions) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            RegionNameFormatter.joinNames(mapRegions);
            String tag = getMscTagName();
        }
        for (MapManagementTask.MapDownloadProgressListener listener : mapDownloadListeners) {
            notifyListener(new DownloadQueueTask(listener, mapRegions, mapDownloadListeners));
        }
    }

    @Override
    public void addFinishedWritingToMapListener(MapManagementTask.FinishedWritingToMapListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addFinishedWritingToMapListener: " + listener;
        }
        finishedWritingListeners.add(listener);
    }

    @Override
    public void onStart() {
        // This task registers once with the manager for every event type and fans out to its own
        // listener sets. release undoes each of these registrations.
        mapManager.registerCorruptMapsChangedListener(this);
        mapManager.registerMapDownloadProgressListener(this);
        mapManager.registerInstalledMapsListener(this);
        mapManager.addMapsChangedListener(this);
        mapManager.registerMapInstallationProgressListener(this);
        mapManager.addMapUninstallationProgressListener(this);
        mapManager.addMapUpdateObserver(this);
        mapManager.addPendingUpdatesAppliedListener(this);
        mapManager.registerFinishedWritingToMapListener(this);
        mapManager.addUpdateProgressListener(this);
        mapManager.addMapRegionsListener(this);
    }

    @Override
    public void onMapUninstallationCancelled(MapRegion mapRegion) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapUninstallationProgressListener listener : mapUninstallationListeners) {
            // A null result means the cancellation succeeded; the cancel-failed path uses the same
            // task type with a result.
            notifyListener(new UninstallationCancelTask(listener, mapRegion, null, mapUninstallationListeners));
        }
    }

    @Override
    public void removeMapInstallationProgressListener(MapManagementTask.MapInstallationProgressListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeMapInstallationProgressListener: " + listener;
        }
        mapInstallationListeners.remove(listener);
        clearToken(listener);
    }

    @Override
    public void onFinishedWritingToMap() {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
        }
        for (MapManagementTask.FinishedWritingToMapListener listener : finishedWritingListeners) {
            notifyListener(new FinishedWritingToMapTask(listener, finishedWritingListeners));
        }
    }

    @Override
    public void addMapUpdateObserver(MapManagementTask.MapUpdateObserver listener) {
        mapUpdateObservers.addListener(listener);
    }

    @Override
    public void removeFinishedWritingToMapListener(MapManagementTask.FinishedWritingToMapListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeFinishedWritingToMapListener: " + listener;
        }
        finishedWritingListeners.remove(listener);
    }

    @Override
    public void downloadMultipleNorneLix(List<MapUpdate> norneLix) {
        // The allowed set holds exactly one network type: the one reported now, with WIFI passed
        // as the helper's default. It is computed before the null check, so a null list still
        // queries connectivity before it throws.
        EnumSet<NetworkType> allowedConnections = EnumSet.of(ConnectivityHelper.getCurrentNetworkType(context.getServices(), NetworkType.WIFI));
        Preconditions.requireNonNullWithMessage(norneLix, "mapUpdate");
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "downloadMultipleNorneLix(" + norneLix + ")";
        }
        mapManager.downloadMaps(norneLix, allowedConnections);
    }

    @Override
    public void removeInstalledMapsListener(MapManagementTask.InstalledMapsListener listener) {
        installedMapsListeners.remove(listener);
        clearToken(listener);
    }

    @Override
    public void scheduleUpdates(List<MapRegion> mapRegions) {
        Preconditions.requireNonNullWithMessage(mapRegions, "mapRegions");
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            RegionNameFormatter.joinNames(mapRegions);
            String tag = getMscTagName();
        }
        // The null check runs before logging, so a null list throws before the manager is called.
        mapManager.refreshRegions(mapRegions);
    }

    @Override
    public void onMapInstallationsFinished(List<MapRegion> regions, List<MapRegion> newRegions, boolean complete) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append("installed=(");
            if (regions.isEmpty()) {
                builder.append("null");
            } else {
                builder.append(RegionNameFormatter.joinNames(regions));
            }
            builder.append("),");
            builder.append("updated=(");
            if (newRegions.isEmpty()) {
                builder.append("null)");
            } else {
                builder.append(RegionNameFormatter.joinNames(newRegions));
                builder.append(")");
            }
            String tag = getMscTagName();
            builder.toString();
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            // The complete flag and both region lists are sent unchanged to every installation
            // listener.
            notifyListener(new InstallationsFinishedTask(listener, regions, newRegions, complete, mapInstallationListeners));
        }
    }

    @Override
    public void installMultipleUpdates(List<MapUpdate> norneLix) {
        Preconditions.requireNonNullWithMessage(norneLix, "norneLix");
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            String message = "installMultipleUpdates(" + norneLix + ")";
        }
        // Both single-update entry points end here, so every install request reaches the manager
        // as one list.
        mapManager.installUpdates(norneLix);
    }

    // Forwards the result of an operation to every operation error listener.
    public final void notifyOperationErrors(MapManagementTask.MapUpdateResult result, MapManagementTask.MapOperation operation) {
        for (MapManagementTask.MapOperationErrorListener listener : operationErrorListeners) {
            notifyListener(new OperationErrorTask(listener, result, operation, operationErrorListeners));
        }
    }

    @Override
    public void onMapInstallationProgress(MapRegion mapRegion, int percentage) {
        if (DebugFlags.MSC_LOGGING && mscEnabled) {
            String tag = getMscTagName();
            mapRegion.getName();
        }
        for (MapManagementTask.MapInstallationProgressListener listener : mapInstallationListeners) {
            notifyListener(new InstallationProgressTask(listener, mapRegion, percentage, mapInstallationListeners));
        }
    }

    @Override
    public void addUpdateProgressListener(MapManagementTask.UpdateProgressListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addUpdateProgressListener: " + listener;
        }
        updateProgressListeners.add(listener);
        // Unlike the other add methods, this always sends the current state, even before any
        // change has been seen.
        notifyListener(new UpdateProgressStateTask(listener, mapManager.getUpdateProgressState(), updateProgressListeners));
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.MapManagementTask";
    }

    // Stores the status map and hands it to the delegate through the task's callback queue.
    public final class ThreadedMapStatusListener implements Runnable, MapManagementTask.MapStatusListener {

        public Map<RegionProductId, MapManagementTask.MapUpdateResult> result;

        public final MapManagementTask.MapStatusListener delegate;

        public ThreadedMapStatusListener(MapManagementTask.MapStatusListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onStatusMap(Map<RegionProductId, MapManagementTask.MapUpdateResult> result) {
            // The map is stored before posting, so run passes on this call's map.
            this.result = result;
            postRunnable(this, callbackLock);
        }

        @Override
        public void run() {
            delegate.onStatusMap(result);
        }
    }

    // Stores the catalog result and hands it to the delegate through the task's callback queue.
    public final class RegionListCallback implements Runnable, MapManagementTask.MapBatchListener {
        public MapManagementTask.MapUpdateResult status;

        public List<MapRegion> regions;

        public final MapManagementTask.MapBatchListener delegate;

        public RegionListCallback(MapManagementTask.MapBatchListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onBatchResult(List<MapRegion> regions, MapManagementTask.MapUpdateResult status) {
            // Both fields are set before posting, so run passes them on as a pair.
            this.regions = regions;
            this.status = status;
            postRunnable(this, callbackLock);
        }

        @Override
        public void run() {
            delegate.onBatchResult(regions, status);
        }
    }
}
