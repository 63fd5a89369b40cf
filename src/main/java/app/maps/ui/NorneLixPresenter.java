package app.maps.ui;

import android.content.Context;
import android.os.Handler;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.mapviewkit.NavListMapItem;
import com.obsatro.navui.mapviewkit.NavListMapView;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.context.ListItemHolder;
import app.core.TaskContext;
import app.map.download.MapRegionTaskListeners;
import app.map.download.RegionDownloadManager;
import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.routes.format.ByteSizeFormatter;
import app.screens.AppContext;
import app.screens.ListItemAdapter;
import app.text.ClickListener;
import app.util.CompositeReleasable;

import kotlin.collections.CollectionsKt;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the update regions screen: lists the child regions of the shown region (or of the
 * root region) with their update state, and keeps the list in step with the map management
 * tasks. The screen attaches the listeners below to the tasks and tracks their removers in
 * {@link #releasables}.
 */
public class NorneLixPresenter {

    /** Callback of the screen that shows the list. */
    public interface MapListHost {
        /** The rows are built from the listed region's children: the screen's loading ends. */
        void onRegionsListed();
    }

    /** What the screen hands to the presenter. */
    public static final class Params {
        public MapAppContext host;
        public AppContext appContext;
        public Context context;
        public Model<NavListMapView.ListMapViewProperty> model;
        public MapListHost listener;
        public MapManagementTask.MapUpdateResult error;
        public UpdateNode region;
    }

    public final MapAppContext appServices;
    public final AppContext appContext;
    /** The app context whose task context the connection listener is registered with. */
    public final AppContext mapApp;
    public final Context context;
    public final Model<NavListMapView.ListMapViewProperty> model;
    public final MapListHost listener;
    /** The region the screen was opened for; null for the top-level screen. */
    public final UpdateNode regionArgument;
    /**
     * The region whose children are listed (the screen's delete and update-all directives read it):
     * the region argument, or on the top-level screen the root of all regions once listed.
     */
    public UpdateNode currentRegion;

    public final Handler handler = new Handler();
    public final CompositeReleasable releasables = new CompositeReleasable();
    public final Collator collator = Collator.getInstance();
    public final ListItemAdapter<ListItemHolder> listAdapter;

    public MapManagementTask mapManagementTask;
    public UpdateRegionsTask updateRegionsTask;

    /** Names of downloads cancelled before they were installed. */
    public List<String> cancelledNotInstalledDownloads = new ArrayList<>();
    /** Regions whose download was cancelled. */
    public Set<UpdateNode> cancelledDownloads = new HashSet<>();

    public boolean updateAllRequested;
    /** Whether regions in every state are listed (the add-regions directive is offered only then). */
    public boolean showAllStates = true;
    /** Whether the list is sorted by name. */
    public boolean sortable = true;

    public ClickListener hintClickListener;

    public final MapErrorTracker.MapErrorListener errorListener = new MapManagementErrorListener(this);

    /** Rebuilds the list when a map management task finishes. */
    public final MapManagementTask.MapTaskListener mapManagementListener = (result, task) -> refresh();

    /** Rebuilds the list when the state of a map operation changes. */
    public final MapManagementTask.MapStateListener progressListener = state -> refresh();

    /** Follows the requests on the regions of {@link #currentRegion}. */
    public final MapRegionTaskListeners.RequestListener regionListener = new RegionListener();

    /** Rebuilds the list when the user picks a region elsewhere. */
    public final MapRegionTaskListeners.ItemSelectionListener regionSelectedListener = node -> refresh();

    /** Rebuilds the list when whether an update is required changes. */
    public final MapRegionTaskListeners.StateChangeListener refreshListener = state -> refresh();

    /** Rebuilds the list when the allowed map operations change. */
    public final MapRegionManager.MapOperationListener featureListener = operations -> refresh();

    /** Rebuilds the list once the task context is (re)connected. */
    public final TaskContext.StateListener linkListener = new TaskContext.StateListener() {
        @Override
        public void onSuccess() {
            refresh();
        }

        @Override
        public void onMapState(final TaskContext.MapState mapState) {
            // Nothing to do
        }

        @Override
        public void onFailure(final Boolean recoverable, final TaskContext.StateListener.ConnectionLostReason reason) {
            handler.removeCallbacksAndMessages(null);
        }
    };

    /** The regions listed last, in list order. */
    public final List<UpdateNode> regions = new ArrayList<>();

    public NorneLixPresenter(final Params params) {
        appServices = params.host;
        appContext = params.appContext;
        mapApp = params.appContext;
        context = params.context;
        model = params.model;
        listener = params.listener;
        currentRegion = regionArgument = params.region;
        listAdapter = new ListItemAdapter<>(context);
        model.putObject(NavListMapView.ListMapViewProperty.LIST_ADAPTER, listAdapter);
        model.addModelCallback(NavListMapView.ListMapViewProperty.LIST_CALLBACK, new RegionItemClickListener2(this));
        model.addModelCallback(NavListMapView.ListMapViewProperty.REFRESH_CLICK_LISTENER, new ToggleClickListener(this));
        if (MapManagementUtils.isUpdateError(params.error)) {
            showWarningMessage(params.error);
        }
    }

    /** True when the update regions task holds the given product id. */
    public static boolean containsUpdate(final RegionProductId id, final UpdateRegionsTask task) {
        return task != null && task.getRegions().contains(id);
    }

    /**
     * True while the map management task reports no installed map region; the screen then offers
     * the no-maps screen instead of the map.
     */
    public boolean hasCurrentRegion() {
        if (mapManagementTask == null) {
            return false;
        }
        final Marker2 regions = mapManagementTask.getCurrentRegion();
        return regions == null || ((CategorizedMapRegions) regions).installedRegions == null
                || ((CategorizedMapRegions) regions).installedRegions.isEmpty();
    }

    /** Shows the message of a failed map operation above the list. */
    public void showWarningMessage(final MapManagementTask.MapUpdateResult result) {
        if (MapManagementUtils.isUpdateError(result)) {
            model.putStringResource(NavListMapView.ListMapViewProperty.WARNING_MESSAGE_TEXT,
                    MapManagementUtils.getUpdateErrorStringRes(result));
        } else {
            model.putStaticStringAsDescriptor(NavListMapView.ListMapViewProperty.WARNING_MESSAGE_TEXT, "");
        }
    }

    /**
     * Adds the size of a region to a running total: the bytes still to download when
     * {@code remainingOnly} is set, else the whole size.
     */
    public Long estimateDownloadSize(final Long total, final UpdateNode region, final boolean remainingOnly) {
        final long size = remainingOnly ? region.getTotalSize() - region.getDownloadedSize() : region.getTotalSize();
        return total + Math.max(0L, size);
    }

    /** Sets the state of a row, and shows progress while the region downloads or installs. */
    public void setListItemState(final NavListMapItem.ItemState state, final UpdateNode region,
            final Model<NavListMapItem.ListMapItemProperty> itemModel) {
        itemModel.putEnum(NavListMapItem.ListMapItemProperty.ITEM_STATE, state);
        final boolean busy = state == NavListMapItem.ItemState.DOWNLOADING_UPDATE
                || state == NavListMapItem.ItemState.INSTALLING;
        itemModel.putBoolean(NavListMapItem.ListMapItemProperty.SHOW_PROGRESS, busy);
        if (!busy) {
            itemModel.putBoolean(NavListMapItem.ListMapItemProperty.SHOW_BUTTON, false);
        }
    }

    /** The row state that shows the update state of a region. */
    public NavListMapItem.ItemState getItemState(final UpdateNode region) {
        if (cancelledDownloads.contains(region)) {
            return NavListMapItem.ItemState.UPDATE_AVAILABLE;
        }
        if (new RegionMatchPredicate(this).test(region.getId())) {
            return NavListMapItem.ItemState.DOWNLOADING_UPDATE;
        }
        final UpdateInfo.UpdateState state = region.getState();
        if (state == null) {
            return NavListMapItem.ItemState.IDLE;
        }
        switch (state) {
        case AVAILABLE:
            return NavListMapItem.ItemState.UPDATE_AVAILABLE;
        case DOWNLOADING:
            return NavListMapItem.ItemState.DOWNLOADING_UPDATE;
        case DOWNLOADED:
            return NavListMapItem.ItemState.READY_TO_INSTALL;
        case INSTALLING:
            return NavListMapItem.ItemState.INSTALLING;
        case NO_UPDATE_AVAILABLE:
            return NavListMapItem.ItemState.NO_UPDATE_AVAILABLE;
        default:
            return NavListMapItem.ItemState.IDLE;
        }
    }

    /**
     * The region whose children are listed: the shown region, else the root of all regions (null
     * while the map app context is not ready).
     */
    public UpdateNode getRegion() {
        if (regionArgument != null) {
            return regionArgument;
        }
        return appServices.isReady() ? ((RegionDownloadManager) appServices.getGlobalState()).rootRegion : null;
    }

    /** Rebuilds the rows from the children of the listed region. */
    public void refresh() {
        final UpdateNode listed = currentRegion = getRegion();
        regions.clear();
        if (listed != null) {
            regions.addAll(CollectionsKt.filter(listed.getChildNodes(), new HasNoUnexpandedParent(this)));
        }
        listAdapter.setNotifyOnChange(false);
        listAdapter.clear();
        final List<ListItemHolder> items = new ArrayList<>();
        for (final UpdateNode region : regions) {
            final NavMapListItemPresenter item = new NavMapListItemPresenter(appContext.getViewKit());
            final Model<NavListMapItem.ListMapItemProperty> itemModel = item.getModel();
            itemModel.putCharSequence(NavListMapItem.ListMapItemProperty.NAME_TEXT, region.getName());
            itemModel.putBoolean(NavListMapItem.ListMapItemProperty.ENABLE_TEXTS, true);
            itemModel.putBoolean(NavListMapItem.ListMapItemProperty.IS_SUBMENU, region.isAvailable());
            itemModel.putEnum(NavListMapItem.ListMapItemProperty.SELECTION_TYPE, NavListMapItem.SelectionType.NO_SELECTION);
            final long size = (Long) new MapNodeSetter(this).invoke(0L, region);
            if (size > 0) {
                itemModel.putObject(NavListMapItem.ListMapItemProperty.MAP_SIZE, ByteSizeFormatter.formatSize(size));
            }
            setListItemState(getItemState(region), region, itemModel);
            item.setTag(region);
            items.add(item);
        }
        if (sortable) {
            Collections.sort(items, new RegionNameComparator(this));
        }
        for (final ListItemHolder item : items) {
            listAdapter.add(item);
            listAdapter.setItemEnabled(listAdapter.getCount() - 1, true);
        }
        model.putBoolean(NavListMapView.ListMapViewProperty.HINT_VISIBILITY, regions.isEmpty());
        if (hintClickListener != null) {
            // Removed first so that repeated refreshes keep a single registration.
            model.removeModelCallback(NavListMapView.ListMapViewProperty.HINT_CLICK_LISTENER, hintClickListener);
            model.addModelCallback(NavListMapView.ListMapViewProperty.HINT_CLICK_LISTENER, hintClickListener);
        }
        notifyChanged();
        if (listed != null) {
            listener.onRegionsListed();
        }
    }

    /** Tells the list view that the rows or their states changed. */
    public void notifyChanged() {
        listAdapter.setNotifyOnChange(true);
        listAdapter.notifyDataSetChanged();
    }

    /** Moves the rows of regions that start installing into the installing state. */
    public void markInstalling() {
        for (final ListItemHolder item : listAdapter) {
            new ListItemStateListener(this).accept(item);
        }
        notifyChanged();
    }

    /** Follows requests on the listed regions: rows are rebuilt as they progress. */
    public final class RegionListener implements MapRegionTaskListeners.RequestListener {
        @Override
        public void onRequestStarted(final UpdateNode region, final MapManagementTask.MapTask mapTask,
                final MapRegionTaskListeners.TaskStatus taskStatus) {
            if (mapTask == MapManagementTask.MapTask.INSTALL) {
                markInstalling();
            } else {
                refresh();
            }
        }

        @Override
        public void onRequestProgress(final UpdateNode region, final MapManagementTask.MapTask mapTask,
                final MapRegionTaskListeners.TaskStatus taskStatus, final int progress) {
            for (final ListItemHolder item : listAdapter) {
                if (item.getTag() == region && item instanceof NavMapListItemPresenter) {
                    ((NavMapListItemPresenter) item).getModel().putInt(NavListMapItem.ListMapItemProperty.PROGRESS_VALUE, progress);
                }
            }
        }

        @Override
        public void onListUpdated(final List<UpdateNode> items) {
            refresh();
        }
    }
}
