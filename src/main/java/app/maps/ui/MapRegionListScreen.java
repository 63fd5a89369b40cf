package app.maps.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import app.context.ListItemHolder;
import d.a.a.route.menu.Menu;
import app.core.TaskContext;
import app.map.update.UpdateNode;
import app.compare.NameComparator;
import app.map.download.MapRegionTaskListeners;
import app.map.download.MapUpdateCallbacks;
import app.map.download.RegionDownloadManager;
import app.navview.ButtonBarFilters;
import app.navview.ViewWrapper;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.screens.ListItemAdapter;
import app.nav.ui.LoadingDialogController;
import app.text.ScrollListener;
import app.util.DebugFlags;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavListMapItem;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class for the screens containing the list of regions.
 * It shows the regions in a multi selection list and keeps the list selection
 * in sync with the region selection of the screen model.
 */
public abstract class MapRegionListScreen extends ProgressControllerBase
                                          implements MapRegionTaskListeners.RequestListener
{
    /**
     * Set in onAttachServices and cleared in onDetachServices, so it is null whenever services are
     * detached.
     */
    public MapManagementTask mapManagementTask;

    public final Model<NavButtonBarView.ButtonBarProperty> buttonBarModel;

    public final LoadingDialogController                loadingIndicator;

    public final Context                                context;

    public final MapAppContext screenModel;

    public final MapRegionTaskListeners presenter;

    /**
     * Region mapper created for the screen model.
     */
    public final RegionMapper                            selectionState;

    /**
     * List adapter for the view items.
     * Binds the list model items to the view.
     */
    public ListItemAdapter<ListItemHolder> listAdapter;

    /**
     * List adapter callbacks from the view.
     * Receives the updates from the list view.
     */
    public final ScrollListener listCallback;

    /**
     * Filtered and sorted regions shown in the list.
     */
    public final List<UpdateNode> regions;

    /**
     * Loading state last set through setLoading.
     */
    public boolean isLoading;

    /**
     * Map management selection for this screen.
     */
    public final RegionSelection selection;

    public UpdateNode selectedRegion;

    /**
     * Fields that need the view or services are left for onViewCreated and onAttachServices; only
     * model-derived state is built here.
     */
    public MapRegionListScreen(AppContext context, MapAppContext screenModel)
    {
        super(context, NavListView.class, NavListView.ListAttribute.class);
        this.listCallback = new RegionItemClickListener(this);
        this.regions = new ArrayList<>();
        this.context = context.getSystemPort().getContext();
        this.selectionState = new RegionMapper(screenModel);
        this.screenModel = screenModel;
        this.presenter = screenModel.getGlobalState();
        this.selection = screenModel.getRegionSelection();
        ((RegionDownloadManager) this.presenter).suggestEnabled = false;
        // The button bar model filters this screen's model, so the ButtonBarDataAdapter registered
        // next writes directives into it.
        buttonBarModel = ButtonBarFilters.createFilterModel(model3);
        registerDirectiveAdapter(new ButtonBarDataAdapter(buttonBarModel));
        loadingIndicator = new LoadingDialogController(
                host.getSystemPort(),
                R.string.navui_loading,
                new ScreenFocusListener(this));
    }

    /**
     * Read the region this screen is shown for from the arguments and start the loading indicator.
     *
     * @param savedInstanceState
     *            The saved instance state of the screen
     */
    @Override
    public void restoreState(final Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);
        Bundle arguments = getArguments();

        // Reset first so a restore without arguments does not keep a region from an earlier
        // restore.
        selectedRegion = null;

        if (arguments != null)
        {
            selectedRegion = (UpdateNode) arguments.getSerializable(
                    "REGION_TO_SHOW_SCREEN_FOR_ARGUMENT");
        }
        // The indicator stays until setLoading is called, either from an update error or from
        // onDestroy.
        loadingIndicator.startLoading();
    }

    @Override
    public void onViewCreated(Context context, ViewWrapper view)
    {
        // The adapter is recreated with each view, so items built before this call are lost;
        // showRegions below rebuilds them from the cached regions.
        final NavListView listView = (NavListView) view;
        listAdapter = new ListItemAdapter<>(context);
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);
        model3.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, listCallback);
        // Multiple selection is what lets onUpdateDirectives2 read getSelectedItemPositions as a
        // set of checked rows.
        listView.setSelectionMode(NavList.SelectionMode.MULTIPLE);
        listView.setButtonBarFilterModel(buttonBarModel);

        // Regions that arrived before the view existed were only cached, because showRegions
        // returns early without an adapter.
        if (!regions.isEmpty())
        {
            showRegions(regions);
        }
    }

    /**
     * Any call cancels the indicator, including setLoading(true); the flag only records the value
     * passed.
     */
    public final void setLoading(final boolean isLoading)
    {
        this.isLoading = isLoading;
        loadingIndicator.cancelLoading();
    }

    /**
     * Collect the listed regions that are not available.
     * @return The listed regions for which isAvailable() is false. The set will not be null but may be empty.
     */
    public final Set<UpdateNode> getSelectedRegions()
    {
        final Set<UpdateNode> result = new HashSet<>();
        // Before onViewCreated there is no adapter and the result is an empty set.
        if (listAdapter != null)
            for (int i = 0; i < listAdapter.getCount(); i++)
            {
                final ListItemHolder item = listAdapter.getItem(i);
                if (item != null && item.getTag() instanceof UpdateNode && !((UpdateNode) item.getTag()).isAvailable())
                {
                    UpdateNode region = (UpdateNode) item.getTag();
                    result.add(region);
                }
            }
        return result;
    }

    /**
     * Hide the loading indicator when the map management result is an update error.
     * @param result The result of the map management operation incurring the error.
     */
    public void onMapManagementError(final MapManagementTask.MapUpdateResult result)
    {
        if (DebugFlags.DEBUG)
        {
            String message = "onMapManagementError " + result;
        }

        // Other results leave the indicator running.
        if (MapManagementUtils.isUpdateError(result))
        {
            setLoading(false);
        }
    }

    /**
     * Teardown mirrors onViewCreated: the filter model, adapter and callback are detached before
     * the superclass runs, and listeners are cleared afterwards.
     */
    @Override
    public void execute()
    {
        final NavListView listView = (NavListView) requireView();
        listView.setButtonBarFilterModel(null);
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, null);
        model3.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, listCallback);
        super.execute();
        buttonBarModel.removeAllModelChangedListeners();
    }

    /**
     * Display the collection of regions in the view.
     * Available regions are listed as submenu entries; other regions are listed when they are selectable.
     * @param regions The collection of regions to bind to the view.
     */
    public void showRegions(final List<UpdateNode> regions)
    {
        // Without a view nothing is bound; onViewCreated shows the cached list later.
        if (listAdapter == null)
        {
            return;
        }
        listAdapter.clear();
        // Notifications are held while items are added and selections restored, so the view
        // refreshes once at the end.
        listAdapter.setNotifyOnChange(false);

        // Regions that are neither available nor selectable are left out, so list positions do not
        // match indexes in the regions list.
        for (final UpdateNode region : regions)
        {
            if (region.isAvailable())
            {
                final NavMapListItemPresenter item = new NavMapListItemPresenter(host.getViewKit());
                final Model<NavListMapItem.ListMapItemProperty> itemModel = item.getModel();
                itemModel.putCharSequence(NavListMapItem.ListMapItemProperty.NAME_TEXT, region.getName());
                itemModel.putBoolean(NavListMapItem.ListMapItemProperty.ENABLE_TEXTS, true);
                itemModel.putBoolean(NavListMapItem.ListMapItemProperty.IS_SUBMENU, true);
                // The region is stored on the presenter and on any existing view, because
                // selection restore and onUpdateDirectives2 both find regions through the tag.
                item.tag = region;
                final NavListMapItem itemView = item.mapItem;
                if (itemView != null)
                {
                    itemView.setTag(region);
                }
                listAdapter.add(item);
                // Enabled by count minus one because the item was just appended; with two items
                // added, the second is index 1.
                listAdapter.setItemEnabled(listAdapter.getCount() - 1, true);
            } else if (isRegionSelectable(region))
            {
                final NavMapListItemPresenter item = new NavMapListItemPresenter(host.getViewKit());
                populateRegionModel(region, item.getModel());
                item.tag = region;
                final NavListMapItem itemView = item.mapItem;
                if (itemView != null)
                {
                    itemView.setTag(region);
                }
                listAdapter.add(item);
                listAdapter.setItemEnabled(listAdapter.getCount() - 1, true);
            }
        }

        // Restore the selections kept in the region selection.
        for (int i = 0; i < listAdapter.getCount(); i++)
        {
            final ListItemHolder item = listAdapter.getItem(i);
            if (item != null && item.getTag() != null && item.getTag() instanceof UpdateNode)
            {
                final UpdateNode region = (UpdateNode) item.getTag();
                if (selection.regions.contains(region))
                {
                    ((NavListView) requireView()).setItemSelected(i, true);
                } else
                {
                    // A row whose region left the selection (refresh) is unticked, so that
                    // onUpdateDirectives2 does not copy it back into the selection.
                    ((NavListView) requireView()).setItemSelected(i, false);
                }
            }
        }
        listAdapter.setNotifyOnChange(true);
        listAdapter.notifyDataSetChanged();

        scheduleUpdate();
    }

    @Override
    public void prepareTaskContext(final TaskContext services)
    {
        boolean trace = DebugFlags.TRACE;
        mapManagementTask = services.getService(MapManagementTask.class);
        // The listener is added here and removed in onDetachServices; the two calls must stay
        // paired.
        mapManagementTask.addTaskListener(mapManagementListener);
        ((RegionDownloadManager) presenter).addListener(this, selectedRegion);
    }


    @Override
    public void releaseTasks()
    {
        boolean trace = DebugFlags.TRACE;
        // The null check makes a second detach, or a detach without an attach, a no-op for the
        // task.
        if (mapManagementTask != null)
        {
            mapManagementTask.removeTaskListener(mapManagementListener);
            mapManagementTask.release();
            mapManagementTask = null;
        }
        ((RegionDownloadManager) presenter).removeListener(this, selectedRegion);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels the indicator if the screen is destroyed while still loading.
        setLoading(false);
    }

    @Override
    public void onUpdateDirectives2(Menu menu)
    {
        super.onUpdateDirectives2(menu);

        // Copy the list selection into the region selection; available regions are skipped.
        final NavListView listView = (NavListView) requireView();
        final SparseBooleanArray selection = listView.getSelectedItemPositions();
        if (selection != null)
        {
            for (int i = 0; i < selection.size(); i++)
            {
                final int position = selection.keyAt(i);
                // The sparse array can hold positions that were unchecked, so each position's
                // value is read below and used to add or remove; it can also hold positions of rows
                // that a shorter updated list no longer has (a region deleted), which are skipped.
                if (position < listAdapter.getCount() && listAdapter.getItem(position) instanceof NavMapListItemPresenter)
                {
                    NavMapListItemPresenter holder = (NavMapListItemPresenter) listAdapter.getItem(position);
                    final Object tag = holder != null ? holder.tag : null;
                    if (tag instanceof UpdateNode)
                    {
                        final UpdateNode region = (UpdateNode) tag;
                        // Available regions are submenu entries and never go into the download
                        // selection.
                        if (!region.isAvailable())
                        {
                            if (selection.get(position))
                            {
                                this.selection.regions.add(region);
                            } else
                            {
                                this.selection.regions.remove(region);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onListUpdated(final List<UpdateNode> updatedRegions)
    {
        // Cleared and refilled in place because the field is final and the same list is reused by
        // onViewCreated.
        regions.clear();
        regions.addAll(filterRegions(updatedRegions));
        // Sorted after filtering, so list order follows names, not the order the task reported.
        Collections.sort(regions, new NameComparator());
        showRegions(regions);
    }

    /**
     * Filter the regions to show in this screen.
     * @param unfiltered The collection of unfiltered map regions.
     * @return A filtered set of regions.
     */
    public abstract List<UpdateNode> filterRegions(final List<UpdateNode> unfiltered);

    /**
     * Populate the region data presenter model with region specific data.
     * @param region The region data to fill into the model.
     * @param model  The model to fill with data.
     */
    public abstract void populateRegionModel(final UpdateNode                    region,
                                                      Model<NavListMapItem.ListMapItemProperty> model);

    /**
     * Check whether a region that is not available is listed in this screen.
     * @param candidate The region to test.
     * @return True if the region is listed in this screen.
     */
    public abstract boolean isRegionSelectable(final UpdateNode candidate);

    /**
     * Handle a chosen region.
     * @param region The chosen region.
     */
    public abstract void onRegionChosen(final UpdateNode region);

    /**
     *  Callback that forwards the map management result.
     */
    public final MapManagementTask.MapTaskListener mapManagementListener = new MapEventForwarder(this);

    @Override
    public void onRequestStarted(final UpdateNode region, final MapManagementTask.MapTask task,
                                 final MapRegionTaskListeners.TaskStatus status)
    {
        // Both request callbacks only forward to MapUpdateCallbacks with this screen as the
        // target.
        MapUpdateCallbacks.notifyRegionDone(this, region, task, status);
    }

    @Override
    public void onRequestProgress(final UpdateNode region, final MapManagementTask.MapTask task,
                                  final MapRegionTaskListeners.TaskStatus status,
                                  int percentageDone)
    {
        MapUpdateCallbacks.notifyRegionProgress(this, region, task, status, percentageDone);
    }
}
