/*
 * Keeps a flat list of the map region tree and turns MapManagementTask callbacks into per-region
 * status and progress updates for RequestListeners. Listeners are keyed by the id of the parent
 * region whose list they show; ROOT_ID stands for the top level and for downloading nodes, and
 * findListeners resolves a node to one of these lists. The inner listener classes, registered in
 * the constructor, update the shared regions, progressByRegion and pendingUpdateIds state. They
 * also post RefreshRunnable on the handler, which drives refreshPackageInfo and updateAllProgress.
 * execute tears this down by dropping posted work and running the tracked disposables.
 */
package app.map.download;

import android.os.Handler;

import app.ui.search.AppUtilsKt;
import app.core.CancelAction;
import app.core.TaskContext;
import app.map.update.ItemNotifier;
import app.map.update.MapListNotifier;
import app.map.update.MapNotifier;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.ProductGroup;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.data.Maybe;
import app.data.Result2;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.maps.ui.MapManagementUtils;
import app.map.badge.UpdateStatusObservable;
import app.install.filter.DownloadingFilter;
import app.install.filter.IdFilter;
import app.install.filter.InstallingFilter;
import app.install.filter.UpdatableFilter;
import app.map.sigupdate.CategorizedMapRegions;
import app.mapregion.selector.MapInfoQueryAdapter;
import app.mapregion.selector.MapRegionSelector;
import app.mapregion.selector.RegionFilter;
import app.mapregion.handler.RegionUpdateHandler;
import app.routes.filter.ItemTypeFilter;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapinfo.MapInfoQueryTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * This class manages update requests for individual regions and forwards
 * the update progress and status to registered listeners.
 *
 */
public class RegionDownloadManager implements MapRegionTaskListeners
{
    /**
     * Reacts to uninstall results by reapplying every installed product of the current region onto
     * the matching nodes of the region list. The result code itself is not read.
     */
    public class AvailabilityListener implements MapManagementTask.MapUninstallListener
    {
        @Override
        public void onResult(MapManagementTask.MapUpdateResult p_Result)
        {
            // Nothing happens until mapManagement has a current region.
            final Marker2 z_Regions = RegionDownloadManager.this.mapManagement.getCurrentRegion();
            if (z_Regions == null)
            {
                return;
            }

            // The cast requires getCurrentRegion to return a CategorizedMapRegions; any other type
            // throws ClassCastException.
            for (final Product z_Region : ((CategorizedMapRegions) z_Regions).installedRegions)
            {
                MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, z_Region);
            }
        }
    }

    /**
     * Receives product lists from mapManagement and rebuilds the region list and the suggestions
     * whenever products load.
     */
    public class MapQueryListener implements MapManagementTask.MapProductsListener
    {
        /**
         * Appends a subtree to regions in post-order, children before their parent. For a root R
         * with child A and grandchild B, the list gains B, A, R. The recursion is as deep as the
         * tree.
         */
        public final void addRegionTree(UpdateNode p_RegionTree)
        {
            if (p_RegionTree == null)
            {
                return;
            }

            for (final UpdateNode z_Child : p_RegionTree.getChildNodes())
            {
                this.addRegionTree(z_Child);
            }
            RegionDownloadManager.this.regions.add(p_RegionTree);
        }

        @Override
        public void onProductsChanged(final List newProducts, final List updatedProducts)
        {
            MapListNotifier.notifyMapListChanged(this, newProducts, updatedProducts);
        }

        @Override
        public void onProductsLoaded(List<Product> newProducts, List<Product> expiredProducts, List<ProductGroup> availableUpdates, UpdateNode rootNode)
        {
            // Progress and the flat list are cleared first because addRegionTree only appends.
            // Without this step, nodes from the previous load would remain in regions.
            RegionDownloadManager.this.progressByRegion.clear();
            RegionDownloadManager.this.regions.clear();
            RegionDownloadManager.this.rootRegion = rootNode;
            this.addRegionTree(rootNode);

            // Suggestions are rebuilt from scratch. Only when the suggest_fc setting is on are
            // they filled, with the loaded regions whose ids the cache reports ferry connections
            // for.
            RegionDownloadManager.this.pendingSuggestions.clear();
            if (RegionDownloadManager.this.settings.getBoolean("com.obsatro.navui.setting.feature.suggest_fc", false))
            {
                RegionDownloadManager.this.pendingSuggestions.addAll(
                        Lists.filter(RegionDownloadManager.this.regions, new CachedRegionPredicate(RegionDownloadManager.this.cache)));
            }
            // The refresh is posted rather than run here, so it executes later on the handler's
            // looper, after this callback returns.
            RegionDownloadManager.this.handler.post(new RefreshRunnable(RegionDownloadManager.this));
            // Selection listeners hear about the new root only when the load produced one.
            if (RegionDownloadManager.this.rootRegion != null)
            {
                for (final ItemSelectionListener z_Listener : RegionDownloadManager.this.listeners)
                {
                    z_Listener.onItemSelected(RegionDownloadManager.this.rootRegion);
                }
            }
        }
    }

    /**
     * Maps per-product install events onto region nodes, updating progressByRegion and notifying
     * listeners. Each handler looks up the product's nodes in regions.
     */
    public class RegionEventListener implements MapManagementTask.MapInstallListener
    {
        // Outer manager, reached from QueuedNotifier
        public final RegionDownloadManager manager = RegionDownloadManager.this;

        @Override
        public void onInstallBatch(List p_Events)
        {
            ItemNotifier.notifyListChanged(this, p_Events);
        }

        @Override
        public void onInstallCancelled(Product p_Region)
        {
            // A cancelled product is stored as 0 percent rather than removed.
            RegionDownloadManager.this.progressByRegion.put(p_Region, 0);
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterRegions(RegionDownloadManager.this.regions, p_Region))
            {
                final UpdateNode z_ParentNode = z_RegionNode != null ? z_RegionNode.getParent() : null;
                // The parent's paused-or-finished state is captured before the product is added
                // back, so a change caused by the addition can be detected below.
                final boolean z_ActiveDownload = z_ParentNode != null ? RegionDownloadManager.hasActiveDownload(z_ParentNode) : false;

                z_RegionNode.addProduct(p_Region);
                // Every node the traversal reaches is reported as DOWNLOAD/QUEUED.
                z_RegionNode.traverse(new QueuedNotifier(this));

                // The list is refreshed only when adding the product flipped the parent's
                // paused-or-finished state. Otherwise listeners receive just the QUEUED updates
                // above.
                if (z_ParentNode != null && (z_ActiveDownload != RegionDownloadManager.hasActiveDownload(z_ParentNode)))
                {
                    // Nearest ancestor with registered listeners, or null for the root
                    UpdateNode z_Parent = z_ParentNode;
                    while (z_Parent != null)
                    {
                        final RegionProductId z_Id = z_Parent.getId();
                        if (RegionDownloadManager.this.listenersById.get(z_Id) != null)
                        {
                            break;
                        }
                        z_Parent = z_Parent.getParent();
                    }
                    RegionDownloadManager.this.refreshPackageInfo(z_Parent);
                }
            }
        }

        @Override
        public void onInstallFailed(Product p_Region, MapManagementTask.MapUpdateResult p_Result)
        {
            final MapManagementTask.MapTask z_Task = MapManagementTask.MapTask.DOWNLOAD;

            // The entry is dropped, so getAverageProgress counts this product as 0 in the progress
            // pushed next.
            RegionDownloadManager.this.progressByRegion.remove(p_Region);
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Region))
            {
                RegionDownloadManager.attachProgressCallback(RegionDownloadManager.this, z_RegionNode);
                // Only NO_STORAGE_SPACE gets its own status; every other result is reported as
                // FAILED.
                if (p_Result == MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE)
                {
                    RegionDownloadManager.this.notifyListeners(z_RegionNode, z_Task, TaskStatus.FAILED_NO_STORAGE_SPACE);
                }
                else
                {
                    RegionDownloadManager.this.notifyListeners(z_RegionNode, z_Task, TaskStatus.FAILED);
                }
            }
        }

        @Override
        public void onInstallFinished(Product p_Region, MapManagementTask.MapUpdateResult p_Result)
        {
            // Each matching node is reported as DOWNLOAD/CANCELLED_FAILED whatever the result
            // code, and progressByRegion is left untouched.
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Region))
            {
                RegionDownloadManager.this.notifyListeners(z_RegionNode, MapManagementTask.MapTask.DOWNLOAD, TaskStatus.CANCELLED_FAILED);
            }
        }

        @Override
        public void onInstallProgress(Product p_Region, int p_Progress)
        {
            // The value is stored before pushing, so the averages that ProgressNotifier computes
            // already include it. For example, if a node's other counted product is at 20 and this
            // one arrives at 60, listeners see 40.
            RegionDownloadManager.this.progressByRegion.put(p_Region, p_Progress);
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Region))
            {
                RegionDownloadManager.attachProgressCallback(RegionDownloadManager.this, z_RegionNode);
            }
        }

        @Override
        public void onInstallQueued(final Product p_Region)
        {
            // Queued products count as 100 percent in the averages.
            RegionDownloadManager.this.progressByRegion.put(p_Region, 100);
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Region))
            {
                final UpdateNode z_RootNode = z_RegionNode.getRoot();

                RegionDownloadManager.attachProgressCallback(RegionDownloadManager.this, z_RegionNode);
                // Walks up from the node's root, reporting DOWNLOAD/COMPLETED on each node until
                // one matches InstalledFilter.
                RegionDownloadManager.notifyAncestorsUntil(RegionDownloadManager.this, z_RootNode,
                        MapManagementTask.MapTask.DOWNLOAD, InstalledFilter.INSTANCE);
            }
        }

        @Override
        public void onInstallStarted(Product p_Region)
        {
            // Removing the entry makes the product read as 0 percent until the next progress
            // event.
            RegionDownloadManager.this.progressByRegion.remove(p_Region);
            for (UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Region))
            {
                final UpdateNode z_RootNode = z_RegionNode.getRoot();

                RegionDownloadManager.attachProgressCallback(RegionDownloadManager.this, z_RegionNode);
                // The CANCELLED status goes to the listeners of the node's root, not to those of
                // the node itself.
                RegionDownloadManager.this.notifyListeners(z_RootNode, MapManagementTask.MapTask.DOWNLOAD, TaskStatus.CANCELLED);
            }
        }
    }

    /**
     * Handles download-phase events. Most are forwarded to MapNotifier, while finish, pause and
     * start act on the manager's own state.
     */
    public final class InstallListener implements MapManagementTask.MapDownloadListener
    {
        @Override
        public void onDownloadsChanged(List<Product> p_Events, List<Product> p_OtherEvents, boolean p_Flag)
        {
            MapNotifier.notifyMapsRefreshed(this, p_Events, p_OtherEvents, p_Flag);
        }

        @Override
        public void onDownloadCancelled(Product p_Map)
        {
            MapNotifier.notifyMapAdded(this, p_Map);
        }

        @Override
        public void onDownloadFailed(Product p_Map, MapManagementTask.MapUpdateResult p_Result)
        {
            MapNotifier.notifyMapStateChanged(this, p_Map, p_Result);
        }

        @Override
        public void onDownloadFinished(Product p_Map, MapManagementTask.MapUpdateResult p_Result)
        {
            // Only the progress entry is cleared; no listener is notified here.
            RegionDownloadManager.this.progressByRegion.remove(p_Map);
        }

        @Override
        public void onDownloadPaused(Product p_Map)
        {
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Map))
            {
                // Paused downloads are reported as INSTALL/UPDATE on each matching node.
                RegionDownloadManager.this.notifyListeners(z_RegionNode, MapManagementTask.MapTask.INSTALL, TaskStatus.UPDATE);
            }
        }

        @Override
        public void onDownloadProgress(Product p_Map, int p_Progress)
        {
            MapNotifier.notifyMapProgress(this, p_Map, p_Progress);
        }

        @Override
        public void onDownloadStarted(Product p_Region)
        {
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterAndApply(RegionDownloadManager.this.regions, p_Region))
            {
                // Reports INSTALL/COMPLETED on the node and its ancestors, stopping at the first
                // one that is finished or installing. Neither that node nor any node above it is
                // notified.
                RegionDownloadManager.notifyAncestorsUntil(RegionDownloadManager.this, z_RegionNode, MapManagementTask.MapTask.INSTALL, ActiveRegionPredicate.INSTANCE);
            }
        }
    }

    /**
     * Records the outcome of an update batch and folds the batch's products back into the region
     * tree.
     */
    public final class StatusListener implements MapManagementTask.MapUpdateBatchListener
    {
        @Override
        public void onBatchFinished(List<Product> p_Events, MapManagementTask.MapUpdateResult p_Result)
        {
            // Stored for addListener, which clears pendingUpdateIds unless the last batch ended in
            // SUCCESS or UPDATES_NOT_AVAILABLE.
            RegionDownloadManager.this.lastStatus = p_Result;
            // Success and both connection failures are handled alike. In that case only the ids of
            // products still AVAILABLE leave the pending set, and every product is attached to its
            // nodes. Any other result drops all of the batch's ids from the pending set.
            if (p_Result == MapManagementTask.MapUpdateResult.SUCCESS
                    || p_Result == MapManagementTask.MapUpdateResult.CONNECTION_FAILED
                    || p_Result == MapManagementTask.MapUpdateResult.INTERNET_CONNECTION_FAILED)
            {
                final List<Product> z_Updates = Lists.filter(p_Events, new ItemTypeFilter(UpdateInfo.UpdateState.AVAILABLE));
                RegionDownloadManager.this.pendingUpdateIds.removeAll(Lists.map(z_Updates, Product::getId));
                for (final Product z_Update : p_Events)
                {
                    for (final UpdateNode z_RegionNode : MapManagementUtils.filterRegions(RegionDownloadManager.this.regions, z_Update))
                    {
                        z_RegionNode.addProduct(z_Update);
                    }
                }
            }
            else
            {
                RegionDownloadManager.this.pendingUpdateIds.removeAll(Lists.map(p_Events, Product::getId));
            }
            // A refresh is posted whatever the result.
            RegionDownloadManager.this.handler.post(new RefreshRunnable(RegionDownloadManager.this));
        }
    }

    /**
     * The identifier of the root map region, that is the combined region list.
     */
    public static final RegionProductId ROOT_ID = new RegionProductId(-1, -1);

    /**
     * Key that findListeners falls back to when no ancestor qualifies. A list is found under it
     * only if a listener was registered with this id.
     */
    public static final RegionProductId MIN_ID = new RegionProductId(Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Listener lists per parent region id, with ROOT_ID for the top-level list. addListener
     * creates a list on first use, and removeListener drops the key once its list becomes empty.
     */
    public final Map<RegionProductId, List<MapRegionTaskListeners.RequestListener>> listenersById = new HashMap();
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the manager, and that thread must have one.
     */
    public final Handler handler = new Handler();
    public final PreferenceStore settings;
    public final MapManagementTask mapManagement;
    public final UpdateRegionsTask updateRegionsTask;
    public final Set<ItemSelectionListener> listeners = new HashSet();
    public final MapQueryListener queryListener;
    public final StatusListener statusListener;
    public final InstallListener installListener;
    public final RegionEventListener downloadListener;
    public final AvailabilityListener updatesListener;

    /**
     * Every node of the current tree, children before parents, rebuilt on each product load.
     */
    public final List<UpdateNode> regions = new LinkedList();
    /**
     * Regions proposed for updating when suggest_fc is on. refreshPackageInfo adds the ids of
     * those that pass RegionIdFilter to each update request.
     */
    public final Set<UpdateNode> pendingSuggestions = new HashSet();
    /**
     * Ids waiting for the next update request. refreshPackageInfo adds to this set and requests
     * all of it; onBatchFinished removes ids once a batch completes.
     */
    public final Set<RegionProductId> pendingUpdateIds = new HashSet();

    public final MapUpdateController locationTask;
    /**
     * Download percent per product. A missing entry reads as 0 in ProgressLookup, and
     * updateAllProgress visits only the products present here.
     */
    public final Map<Product, Integer> progressByRegion = new HashMap();
    /**
     * Null until the first batch finishes; addListener treats null the same as a failed batch.
     */
    public MapManagementTask.MapUpdateResult lastStatus;
    /**
     * Starts as CancelAction.INSTANCE so refreshPackageInfo can call cancel before any real
     * request exists.
     */
    public TaskContext.Cancelable updateTask = CancelAction.INSTANCE;
    public MapRegionSelector repository;
    public final RegionFilter cache;
    public UpdateNode rootRegion;
    public final CompositeReleasable disposables = new CompositeReleasable();
    /**
     * Gates the update-request branch of refreshPackageInfo. While it is false, listeners only
     * receive list updates.
     */
    public boolean suggestEnabled;
    public final RegionUpdateHandler storage;

    /**
     * Each listener is built before it is registered. Every registration with mapManagement is
     * followed by tracking an action in disposables, and ReadyCallback and CacheClearCallback
     * remove the download and uninstall listeners respectively.
     */
    public RegionDownloadManager(MapManagementTask controller, UpdateRegionsTask updates, TaskContext taskContext, PreferenceStore settings, MapInfoQueryTask info, UpdateStatusObservable status, RegionFilter cache, RegionUpdateHandler storage)
    {
        int initialPriority = TaskContext.INITIAL_PRIORITY;
        this.queryListener = new MapQueryListener();
        this.statusListener = new StatusListener();
        this.installListener = new InstallListener();
        this.downloadListener = new RegionEventListener();
        this.updatesListener = new AvailabilityListener();
        this.mapManagement = controller;
        this.updateRegionsTask = updates;
        this.settings = settings;
        this.cache = cache;
        this.storage = storage;

        // The selector queries map info through an adapter and shares the RegionFilter that is
        // also used for suggestions.
        this.repository = new MapRegionSelector(new MapInfoQueryAdapter(info), this.cache);
        this.mapManagement.addProductsListener(this.queryListener);
        this.disposables.track(new StartInstallAction(this));
        this.mapManagement.addBatchListener(this.statusListener);
        this.disposables.track(new MapUpdateRefresher(this));
        this.mapManagement.addDownloadListener(this.installListener);
        this.disposables.track(new ReadyCallback(this));
        this.mapManagement.addInstallListener(this.downloadListener);
        this.disposables.track(new StartUpdateAction(this));
        this.mapManagement.addUninstallListener(this.updatesListener);
        this.disposables.track(new CacheClearCallback(this));
        // Tracked as well, so the same disposables own it.
        final MapUpdateController locationTask = new MapUpdateController(this.mapManagement, taskContext, status);
        this.disposables.track(locationTask);
        this.locationTask = locationTask;
    }

    /**
     * Walks from p_Root towards the top through getParent, reporting COMPLETED on each node until
     * p_Predicate matches, and the matching node itself is not reported. For a chain C, B, A where
     * B matches, only C is notified.
     */
    public static void notifyAncestorsUntil(RegionDownloadManager p_Manager, UpdateNode p_Root, MapManagementTask.MapTask p_Operation, Predicate p_Predicate)
    {
        for (UpdateNode z_Current = p_Root; z_Current != null; z_Current = z_Current.getParent())
        {
            if (p_Predicate.test(z_Current))
            {
                return;
            }
            p_Manager.notifyListeners(z_Current, p_Operation, TaskStatus.COMPLETED);
        }
    }

    /**
     * Hands a ProgressNotifier to the node's traverse, so the listeners of each visited node
     * receive its current average progress.
     */
    public static void attachProgressCallback(RegionDownloadManager p_Manager, UpdateNode p_Region)
    {
        p_Region.traverse(new ProgressNotifier(p_Manager));
    }

    /**
     * True when the node is paused or finished; onInstallCancelled and findListeners rely on it.
     */
    public static boolean hasActiveDownload(UpdateNode p_Region)
    {
        return p_Region.isPaused() || p_Region.isFinished();
    }

    /**
     * Averages the recorded percents of the node's products that pass DownloadFilterPredicate,
     * counting products without an entry as 0. For percents 40, 90 and one missing, the result is
     * 130 / 3, truncated to 43.
     */
    public int getAverageProgress(UpdateNode p_Region)
    {
        final kotlin.sequences.Sequence z_Progresses = kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(p_Region.getProductSet()), new DownloadFilterPredicate(this)), new ProgressLookup(this, p_Region));
        final kotlin.sequences.TransformingSequence z_Transformed = (kotlin.sequences.TransformingSequence) z_Progresses;
        final java.util.Iterator z_Iterator = z_Transformed.iterator();
        double z_Sum = 0.0;
        int z_Count = 0;
        while (z_Iterator.hasNext())
        {
            z_Sum += (double) ((Number) z_Iterator.next()).intValue();
            // The count is an int and would wrap negative after Integer.MAX_VALUE items; that case
            // throws instead of returning a bogus average.
            if (++z_Count < 0)
            {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // An empty sequence averages to NaN, which casts to 0
        return (int) (z_Count == 0 ? Double.NaN : z_Sum / z_Count);
    }

    /**
     * Sends a region's child list to its listeners. When suggestions are on and the list has a
     * matching update, it starts an update request instead.
     */
    public final void refreshPackageInfo(UpdateNode p_Region)
    {
        boolean z_All = false;
        // Before any products load, regions is empty and nothing happens.
        if (NavUtils.isEmptyCollection(this.regions))
        {
            return;
        }

        // A null or downloading region is handled as the top level: the root's children are used,
        // and listeners are looked up under ROOT_ID.
        if (p_Region == null || p_Region.isDownloading())
        {
            z_All = true;
        }

        List<UpdateNode> z_Regions;
        if (z_All)
        {
            if (this.rootRegion != null)
            {
                z_Regions = this.rootRegion.getChildNodes();
            }
            else
            {
                // With no root loaded the list is empty, but listeners may still be called with
                // it.
                z_Regions = Collections.emptyList();
            }
        }
        else
        {
            z_Regions = p_Region.getChildNodes();
        }

        final RegionProductId z_ParentId;
        if (z_All)
        {
            z_ParentId = ROOT_ID;
        }
        else
        {
            z_ParentId = p_Region.getId();
        }
        final List<MapRegionTaskListeners.RequestListener> z_Listeners = this.listenersById.get(z_ParentId);
        // Without listeners for this list, no work is done at all: no update request and no list
        // update.
        if (z_Listeners == null || z_Listeners.isEmpty())
        {
            return;
        }

        if (DebugFlags.DEBUG_UI)
        {
            new StringBuilder().append("check update package info of ").append(z_Regions).toString();
        }

        boolean z_CheckUpdates = false;
        if (this.suggestEnabled && MapManagementUtils.hasMatchingUpdate(z_Regions))
        {
            z_CheckUpdates = true;
        }
        if (z_CheckUpdates)
        {
            // The min id is -1 for the root. For any non-null region, even a downloading one
            // handled as the top level above, it is that region's productId.
            final int z_LocalMinId;
            if (p_Region == null)
            {
                z_LocalMinId = -1;
            }
            else
            {
                final RegionProductId z_Id = p_Region.getId();
                z_LocalMinId = z_Id.productId;
            }
            final Predicate[] z_Conditions = new Predicate[2];
            Predicate z_ApiUpdate = DownloadableFilter.INSTANCE.not();
            z_Conditions[0] = z_ApiUpdate;
            z_ApiUpdate = ActiveFilter.INSTANCE;
            z_Conditions[1] = z_ApiUpdate;

            // Keeps the nodes that are not downloadable and are active, then collects their
            // products that NotInSetFilter accepts.
            final List<UpdateNode> z_FilteredProducts = Lists.filter(z_Regions, AppUtilsKt.allOf(z_Conditions));
            final List z_Products = Lists.flatMap(z_FilteredProducts, UpdateNode::getProducts);
            final List z_AllUpdateables = Lists.filter(z_Products, new NotInSetFilter(this));
            final List<UpdateNode> pendingRegions = kotlin.collections.CollectionsKt.filter(this.pendingSuggestions, new RegionIdFilter(this, z_LocalMinId));

            // The ids of pending suggestions that pass RegionIdFilter are added alongside.
            z_AllUpdateables.addAll(Lists.map(pendingRegions, UpdateNode::getId));
            if (!z_AllUpdateables.isEmpty())
            {
                // The new ids join the pending set, the previous request is cancelled, and one
                // request for the whole set replaces it. When nothing new is found, the current
                // request keeps running.
                this.pendingUpdateIds.addAll(z_AllUpdateables);
                this.updateTask.cancel();
                this.updateTask = this.mapManagement.createUpdateRequest(new ArrayList(this.pendingUpdateIds));
            }
        }
        else
        {
            // Only this branch calls onListUpdated.
            for (final MapRegionTaskListeners.RequestListener z_Listener : z_Listeners)
            {
                z_Listener.onListUpdated(z_Regions);
            }
        }
    }

    /**
     * Resolves the listener list for a node. It first uses the list keyed by the node's parent id,
     * or by ROOT_ID when the node is downloading, and treats an empty list as missing.
     */
    public final List<MapRegionTaskListeners.RequestListener> findListeners(UpdateNode p_Region)
    {
        final RegionProductId z_ParentId;
        if (p_Region.isDownloading())
        {
            z_ParentId = ROOT_ID;
        }
        else
        {
            final UpdateNode z_ParentNode = p_Region.getParent();
            // A non-downloading node must have a parent here, because getParent's result is
            // dereferenced directly.
            z_ParentId = z_ParentNode.getId();
        }
        final List<MapRegionTaskListeners.RequestListener> z_List = this.listenersById.get(z_ParentId);
        if (z_List != null && !z_List.isEmpty())
        {
            return z_List;
        }

        // Fall back to the nearest ancestor that is the root or has an active download
        Maybe z_Found;
        UpdateNode z_Parent = p_Region.getParent();
        // A downloading ancestor maps to ROOT_ID, a paused or finished ancestor maps to its own
        // id, and running past the top maps to MIN_ID. The list stored under that key may be null.
        while (true) {
            if (z_Parent == null)
            {
                z_Found = Maybe.NOTHING;
                break;
            }
            if (z_Parent.isDownloading())
            {
                final RegionProductId z_RootId = ROOT_ID;
                z_Found = new Maybe.Something<>(z_RootId);
                break;
            }
            if (hasActiveDownload(z_Parent))
            {
                final RegionProductId z_Id = z_Parent.getId();
                z_Found = new Maybe.Something<>(z_Id);
                break;
            }
            z_Parent = z_Parent.getParent();
        }
        return this.listenersById.get((RegionProductId) z_Found.getOrElse(MIN_ID));
    }

    /**
     * Pushes progress for every product in progressByRegion by traversing each node that matches
     * it with a ProgressNotifier. A node that matches several products is visited once per
     * product.
     */
    public final void updateAllProgress()
    {
        for (final Product z_Region : this.progressByRegion.keySet())
        {
            for (final UpdateNode z_RegionNode : MapManagementUtils.filterRegions(this.regions, z_Region))
            {
                z_RegionNode.traverse(new ProgressNotifier(this));
            }
        }
    }

    /**
     * Uses the same key choice as addListener, so a listener must be removed with a parent that
     * resolves to the key it was added under. Empty lists are dropped, so later lookups see no
     * entry.
     */
    public void removeListener(MapRegionTaskListeners.RequestListener p_Listener, UpdateNode p_Parent)
    {
        final RegionProductId z_ParentId;
        if (p_Parent == null || p_Parent.isDownloading())
        {
            z_ParentId = ROOT_ID;
        }
        else
        {
            z_ParentId = p_Parent.getId();
        }
        final List z_Listeners = this.listenersById.get(z_ParentId);
        if (z_Listeners == null)
        {
            return;
        }
        z_Listeners.remove(p_Listener);
        if (z_Listeners.isEmpty())
        {
            this.listenersById.remove(z_ParentId);
        }
    }

    @Override
    public void execute()
    {
        // Pending RefreshRunnables and any other posted work are dropped first, so none of it runs
        // after the tracked disposables have executed.
        this.handler.removeCallbacksAndMessages(null);
        this.disposables.execute();
    }

    /**
     * True when some region is not updatable and is installing.
     */
    public boolean hasIdleRegions()
    {
        Predicate[] z_Conditions = new Predicate[2];
        Predicate z_Filter = UpdatableFilter.INSTANCE.not();
        z_Conditions[0] = z_Filter;
        z_Filter = InstallingFilter.INSTANCE;
        z_Conditions[1] = z_Filter;

        return Lists.anyMatch(this.regions, AppUtilsKt.allOf(z_Conditions));
    }

    /**
     * True when some region is not updatable and is downloading.
     */
    public boolean hasQueuedRegions()
    {
        Predicate[] z_Conditions = new Predicate[2];
        Predicate z_Filter = UpdatableFilter.INSTANCE.not();
        z_Conditions[0] = z_Filter;
        z_Filter = DownloadingFilter.INSTANCE;
        z_Conditions[1] = z_Filter;

        return Lists.anyMatch(this.regions, AppUtilsKt.allOf(z_Conditions));
    }

    /**
     * Registers a listener for a region's child list, then immediately refreshes that list and
     * pushes the current progress.
     */
    public void addListener(final MapRegionTaskListeners.RequestListener p_Callback, final UpdateNode p_Region)
    {
        final RegionProductId z_ParentId;
        if (p_Region == null || p_Region.isDownloading())
        {
            z_ParentId = ROOT_ID;
        }
        else
        {
            z_ParentId = p_Region.getId();
        }
        List z_List = this.listenersById.get(z_ParentId);
        if (z_List == null)
        {
            z_List = new ArrayList();
            this.listenersById.put(z_ParentId, z_List);
        }
        z_List.add(p_Callback);
        // Unless the last batch ended in SUCCESS or UPDATES_NOT_AVAILABLE, which includes the time
        // before any batch, the pending ids are cleared so the refresh below starts from a fresh
        // set.
        if (!(this.lastStatus == MapManagementTask.MapUpdateResult.SUCCESS
            || this.lastStatus == MapManagementTask.MapUpdateResult.UPDATES_NOT_AVAILABLE))
        {
            this.mapManagement.getCurrentRegion();
            this.pendingUpdateIds.clear();
        }

        // Prefers the first non-expired node carrying the key's id. When none matches, the
        // caller's region is refreshed instead, and a null region refreshes the top level.
        final Predicate z_PackageFilter = AppUtilsKt.allOf(ExpiredFilter.INSTANCE, new IdFilter(z_ParentId));
        final Result2 z_Updateable = Lists.findFirst(this.regions, z_PackageFilter);
        this.refreshPackageInfo((UpdateNode) z_Updateable.orElse(p_Region));
        this.updateAllProgress();
    }

    public final void notifyListeners(UpdateNode p_Location, MapManagementTask.MapTask p_Operation, TaskStatus p_Status)
    {
        if (p_Location != null)
        {
            List<MapRegionTaskListeners.RequestListener> z_List;
            // When findListeners yields null, the ROOT_ID list is used, so nodes without a
            // resolvable list still reach the top-level listeners.
            if (findListeners(p_Location) == null)
            {
                z_List = this.listenersById.get(ROOT_ID);
            }
            else
            {
                z_List = findListeners(p_Location);
            }
            if (z_List != null)
            {
                for (MapRegionTaskListeners.RequestListener z_Listener : z_List)
                {
                    z_Listener.onRequestStarted(p_Location, p_Operation, p_Status);
                }
            }
        }
    }
}
