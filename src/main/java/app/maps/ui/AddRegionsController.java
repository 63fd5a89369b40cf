/*
 * Drives the screen for adding map regions: it lists regions that are not yet active as ticked
 * rows, lets the user tick regions or select them all, and on the download directive collects the
 * distinct products of the selected regions and starts the map download flow through the
 * StartMapDownloadFlow action. The forward intent and suggested regions read from the arguments in
 * restoreState travel on with the chosen-region intent and the flow's start intent. Between
 * prepareTaskContext and releaseTasks, every network status or type change schedules a list
 * update. A screen opened without a selected region, and not forwarded to the update screen,
 * switches the screen model's filter off on restore and back on in onDestroy.
 */
package app.maps.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.StartMapDownloadFlowAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.AddRegionsScreen;
import com.obsatro.navui.mapappkit.UpdateRegionsScreen;
import com.obsatro.navui.mapviewkit.NavListMapItem;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;
import com.obsatro.navui.viewkit.NavListView;

import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;
import app.map.download.RegionDownloadManager;
import app.routes.format.ByteSizeFormatter;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.reporting.ScreenHost;
import app.reporting.SettingsProvider;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.action2.ActionHost;
import d.a.a.route.viewstate.ViewState;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;

import kotlin.collections.CollectionsKt;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Handles the Add Regions Screen.
 */
public class AddRegionsController extends MapRegionListScreen implements AddRegionsScreen {

    public static final EnumSet<UpdateInfo.UpdateState> addableStates =
        EnumSet.of(UpdateInfo.UpdateState.UNKNOWN, UpdateInfo.UpdateState.AVAILABLE, UpdateInfo.UpdateState.DOWNLOADED);

    /**
     * Set in restoreState when no region was selected on entry; together with isForwardedToUpdate
     * it decides whether this screen turns the filter off and later back on.
     */
    public boolean startedFresh;

    public final SystemNetworkObservable networkObservable;

    /**
     * Held in one field so the exact instance added in prepareTaskContext is the one removed in
     * releaseTasks.
     */
    public final Model.Listener networkListener = this::scheduleUpdate;

    public static final int selectAllDirectiveId = R.id.navui_maps_directive_select_all;

    /**
     * Captured when the directives are inflated, so onUpdateDirectives2 can add the item back
     * after it has removed it from the menu.
     */
    public MenuItem selectAllDirective;

    /**
     * When true, onUpdateDirectives2 passes -1 to setIndex on the select-all item.
     */
    public boolean selectAllChecked;

    /**
     * Read from the forwardsTo argument; when set, it is attached to the flow's start intent and
     * passed as the flow's forward intent.
     */
    public Intent forwardIntent;

    /**
     * Starts as an empty list and is replaced only by a non-null list from the arguments, so
     * startDownloadFlow never receives null from this field.
     */
    public List<Product> suggestedRegions = Collections.emptyList();

    @Override
    public void addOption(ViewState state) {
        final ViewState.State stateToAdd;
        final UpdateNode root = ((RegionDownloadManager) screenModel.getGlobalState()).rootRegion;

        // The map button is shown only while the root region exists and is paused, and hidden
        // otherwise; the back button is shown in both cases.
        if (root != null && root.isPaused()) {
            stateToAdd = ViewState.State.DEFAULT;
        } else {
            stateToAdd = ViewState.State.GONE;
        }

        ((ButtonModes) state).mapButtonMode = stateToAdd;
        ((ButtonModes) state).backButtonMode = ViewState.State.DEFAULT;
    }

    /**
     * Instantiates a new AddRegionsController.
     */
    public AddRegionsController(AppContext context, MapAppContext contextIn) {
        super(context, contextIn);

        model3.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_maps_addMaps);

        final ButtonBarClickHandler clickHandler = new ButtonBarClickHandler(this);
        model3.addModelCallback(NavListView.ListAttribute.DIRECTIVE_OVERFLOW_LISTENER, clickHandler);

        // Looked up once; prepareTaskContext, releaseTasks and onDestroy all use it directly, so
        // the system port has to provide this service.
        networkObservable = host.getSystemPort().getService(SystemNetworkObservable.class);

        ((RegionDownloadManager) presenter).suggestEnabled = true;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("forwardsTo")) {
                // Kept in a field for startDownloadFlow; onRegionChosen reads the same key from
                // the arguments again.
                forwardIntent = (Intent) args.getParcelable("forwardsTo");
            }
            if (args.containsKey("navui-suggested-map-region-list")) {
                //noinspection unchecked
                final List<Product> extra = (List<Product>) args.getSerializable("navui-suggested-map-region-list");
                // A null value under the key keeps the empty default.
                if (extra != null) {
                    suggestedRegions = extra;
                }
            }

        }
        // This runs before super.restoreState, so it sees selectedRegion as it is on entry. A
        // fresh start that is not forwarded to the update screen turns the filter off, and
        // onDestroy turns it back on under the same test.
        startedFresh = selectedRegion == null;
        if (startedFresh && !isForwardedToUpdate()) {
            screenModel.filterEnabled = false;
        }
        super.restoreState(savedInstanceState);
    }

    @Override
    public List<UpdateNode> filterRegions(List<UpdateNode> input) {
        // Returns a new list holding only the input regions accepted by the containment predicate
        // built on the inactive-region filter; the input list is not changed.
        return CollectionsKt.filter(input, new ContainsRegionPredicate(InactiveRegionFilter.INSTANCE));
    }

    /**
     * Populates the list item model for the given region.
     *
     * @param node region to populate
     * @param model region model managed by list view
     */
    @Override
    public void populateRegionModel(UpdateNode node, Model<NavListMapItem.ListMapItemProperty> model) {
        model.putCharSequence(NavListMapItem.ListMapItemProperty.NAME_TEXT, node.getName());
        model.putBoolean(NavListMapItem.ListMapItemProperty.ENABLE_TEXTS, true);
        model.putBoolean(NavListMapItem.ListMapItemProperty.SHOW_ITEM_STATE_TEXT, false);
        // Every row uses tick selection; it is checked exactly when the node is in the current
        // selection, and its description comes from the selection state.
        model.putEnum(NavListMapItem.ListMapItemProperty.SELECTION_TYPE, NavListMapItem.SelectionType.TICK);
        model.putBoolean(NavListMapItem.ListMapItemProperty.CHECKED, selection.regions.contains(node));
        model.putStringDescriptor(NavListMapItem.ListMapItemProperty.DESCRIPTION_TEXT, selectionState.getDescription(node));

        // Regions without items get no size text.
        if(node.getItems().isEmpty()) {
            return;
        }

        // The size is taken from the progress duration and shown only when it is positive; a value
        // of 0 leaves MAP_SIZE unset.
        long size = node.getProgress().duration;
        if(size > 0) {
            model.putObject(NavListMapItem.ListMapItemProperty.MAP_SIZE,        ByteSizeFormatter.formatSize(size));
        }
    }

    /**
     * Passes the error to the base screen; an update error marks the screen as pending and
     * finishes it if needed.
     *
     * @param error The error thrown during the update.
     */
    @Override
    public void onMapManagementError(MapManagementTask.MapUpdateResult error) {
        super.onMapManagementError(error);
        if (MapManagementUtils.isUpdateError(error)) {
            startPending = true;
            finishIfPending();
        }
    }

    /**
     * Asks for region detection on request unless the root region is paused.
     *
     * @return always {@code false}
     */
    @Override
    public boolean isActive() {
        final UpdateNode root = ((RegionDownloadManager) screenModel.getGlobalState()).rootRegion;
        if (!(root != null && root.isPaused())) {
            screenModel.setDetectionMode(MapRegionChecker.DialogTrigger.SHOW_ON_REQUEST);
        }
        return false;
    }

    @Override
    public boolean isRegionSelectable(UpdateNode selectedNode) {
        // Selectable when at least one product passes the available-map filter; a region with an
        // empty product set is never selectable.
        return CollectionsKt.any(selectedNode.getProductSet(), AvailableMapFilter.INSTANCE);
    }

    /**
     * Opens the add regions screen for the chosen region, keeping any forward intent.
     */
    @Override
    public void onRegionChosen(UpdateNode region) {
        final Intent intent = new Intent(AddRegionsScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", region);

        final Bundle extras = this.getArguments();

        // Copies forwardsTo straight from the arguments rather than from the forwardIntent field,
        // so the forward chain does not depend on restoreState having run.
        if (extras != null && extras.containsKey("forwardsTo")) {
            final Intent forwardIntent = (Intent) extras.getParcelable("forwardsTo");
            intent.putExtra("forwardsTo", forwardIntent);
        }
        screenModel.dispatchIntent(intent);
    }

    /**
     * Inflates the add map directives and keeps the select all directive.
     */
    @Override
    public void onCreateDirectives2(Menu list) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        // Clearing first makes each call replace the inflated items instead of appending to them.
        list.clear();
        host.getOptions().replace(R.xml.add_map_screen_directives_definition , list);
        // Kept because onUpdateDirectives2 may remove this item from the menu and add it back
        // later.
        selectAllDirective = list.getItemAt(selectAllDirectiveId);
    }

    /**
     * True only when the arguments hold an Intent under forwardsTo whose action is
     * UpdateRegionsScreen's simple name; missing arguments, a missing key or a non-Intent value
     * all give false.
     */
    public final boolean isForwardedToUpdate() {
        final Bundle args = this.getArguments();

        if(args == null) {
            return false;
        }

        final Object forward = args.get("forwardsTo");

        return forward != null && (forward instanceof Intent)
            && UpdateRegionsScreen.class.getSimpleName().equals(((Intent) forward).getAction());
    }

    @Override
    public void prepareTaskContext(TaskContext moduleContext) {
        // The base context is prepared first. Both the connection-status and network-type
        // attributes then call scheduleUpdate through the shared listener.
        super.prepareTaskContext(moduleContext);
        Model<SystemNetworkObservable.NetworkAttribute> model = networkObservable.getModel();
        model.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, networkListener);
        model.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE, networkListener);
    }

    public final void startDownloadFlow(final List<Product> addTo, final List<Product> suggestedRegions) {
        // The flow cannot start without this action, so a null resolution throws
        // IllegalStateException.
        final ActionHost action = screenModel.resolveItem(Uri.parse("action://StartMapDownloadFlow"));
        if (action == null) {
            throw new IllegalStateException("action action://StartMapDownloadFlow is not available!");
        }

        // The selected and suggested products are stored under the flow's keys before the action
        // is invoked.
        action.setValue(StartMapDownloadFlowAction.FlowKeys.selectedMapRegionsKey, addTo);
        action.setValue(StartMapDownloadFlowAction.FlowKeys.suggestedMapRegionsKey, suggestedRegions);
        // The start intent reopens this kind of screen with returnTo set to this screen's tag and
        // the current selectedRegion, so the flow can come back to the same list.
        final Intent startIntent = new Intent(AddRegionsScreen.class.getSimpleName())
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("returnTo", getTag())
            .putExtra("REGION_TO_SHOW_SCREEN_FOR_ARGUMENT", selectedRegion);
        if (forwardIntent != null) {
            startIntent.putExtra("forwardsTo", forwardIntent);
        }
        action.setValue(StartMapDownloadFlowAction.FlowKeys.startOfFlowIntentKey, startIntent);
        // With no forward intent, the forward key is left unset rather than being set to null.
        if (forwardIntent != null) {
            action.setValue(StartMapDownloadFlowAction.FlowKeys.forwardIntentKey, forwardIntent);
        }
        action.isEnabled();
    }

    /**
     * Handles the select all and download directives.
     *
     * @param clicked directive.
     */
    @Override
    public void onItemUpdated(final MenuItem clicked) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onDirectiveClick()" + clicked;
        }
        // Clicks are ignored until the map management task exists.
        boolean hasUnexplored = mapManagementTask == null;

        if (hasUnexplored) {
            return;
        }

        final int clickedId = clicked.getId();
        if (clickedId == selectAllDirectiveId) {
            // Change notifications are paused while the rows are marked, then one
            // notifyDataSetChanged and one scheduleUpdate refresh the list and the directives.
            listAdapter.setNotifyOnChange(false);
            for (int i = 0; i < listAdapter.getCount(); i++) {
                final Object object = listAdapter.getItem(i).getTag();
                // Marks only rows tagged with an UpdateNode whose isAvailable is false; other rows
                // keep their state.
                if (object instanceof UpdateNode && !((UpdateNode) object).isAvailable()) {
                    ((NavListView) requireView()).setItemSelected(i, true);
                }
            }
            listAdapter.setNotifyOnChange(true);
            listAdapter.notifyDataSetChanged();
            scheduleUpdate();
        } else if (clicked.getId() == R.id.navui_maps_directive_download_maps && !selection.regions.isEmpty()) {
            // Needs a non-empty selection. The products of every selected region are flattened and
            // deduplicated in first-seen order; for example, regions with products {A,B} and {B,C}
            // give [A,B,C].
            final List addTo = CollectionsKt.distinct(CollectionsKt.flatMap(screenModel.getRegionSelection().regions, region -> region.getProductSet()));

            // With the suggest setting on (it defaults to false), results are shown first and the
            // callback continues with the collected products; otherwise the flow starts at once
            // with the stored suggestions.
            if (host.getSystemPort().getDefaultSettings().getBoolean("com.obsatro.navui.setting.feature.suggest_fc", false)) {
                screenModel.showResults(addTo, new RegionsResultCallback(this, addTo));
            } else {
                startDownloadFlow(addTo, this.suggestedRegions);
            }
        } else if (DebugFlags.DEBUG_UI) {
            String message = "skipping unsupported directive click=" + clicked;
        }
    }

    @Override
    public void releaseTasks() {
        // Detaches the same listener instance from both attributes after the base release.
        super.releaseTasks();
        Model<SystemNetworkObservable.NetworkAttribute> model = networkObservable.getModel();
        model.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, networkListener);
        model.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_TYPE, networkListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same test as restoreState, so only the screen that turned the filter off turns
        // it back on.
        if (startedFresh && !isForwardedToUpdate()) {
            // turn auto refresh back on
            screenModel.filterEnabled = true;
        }
        // Runs on every destroy, whether or not the filter was changed.
        networkObservable.refresh();
    }

    /**
     * Enables the download maps directive based on whether there are any regions selected.
     */
    @Override
    public void onUpdateDirectives2(Menu list) {
        super.onUpdateDirectives2(list);

        final MenuItem dirDownload = list.getItemAt(R.id.navui_maps_directive_download_maps);
        if (dirDownload != null) {
            // Enabled only with at least one selected region and a feature policy that allows
            // ADD_MAP_REGIONS.
            final boolean selected = !selection.regions.isEmpty();
            dirDownload.setEnabled(selected && screenModel.getFeaturePolicy().isActive(MapRegionManager.MapOperationType.ADD_MAP_REGIONS));
        } else if (DebugFlags.DEBUG_DIRECTIVES) {
            String.format("enableDownloadDirective(%s) - download directive not found", list);
        }

        // Select-all stays only when getSelectedRegions is non-empty and its size equals the
        // adapter's row count, for example 5 regions and 5 rows; otherwise the item is removed
        // from the menu.
        if (!getSelectedRegions().isEmpty() && getSelectedRegions().size() == listAdapter.getCount()) {
            // Ensure that we add the select all directive to the menu iff not present.
            if (list.getItemAt(selectAllDirectiveId) == null) {
                list.add(selectAllDirective);
                // The screen registers itself as the menu listener each time the item is added
                // back.
                list.addListener(this);
            }

            final MenuItem dirSelectAll = list.getItemAt(R.id.navui_maps_directive_select_all);
            if (dirSelectAll != null) {
                Set<UpdateNode> s = this.getSelectedRegions();
                // Disabled once every region from getSelectedRegions is already in the selection;
                // for example, with all 3 ticked it is disabled, and with 2 of 3 ticked it is
                // enabled.
                dirSelectAll.setEnabled(!(!s.isEmpty() && selection.regions.containsAll(s)));
            } else if (DebugFlags.DEBUG_DIRECTIVES) {
                String.format("enableSelectAllDirective(%s) - select all directive not found", list);
            }

            if (selectAllChecked) {
                list.getItemAt(selectAllDirectiveId).setIndex(-1);
            }
        } else {
            list.remove(selectAllDirectiveId);
        }

        // The download label shows the selection count: 3 selected regions pass "(3)" to the
        // counter string, and 0 uses the plain download string.
        final int size = selection.regions.size();
        for (MenuItem item : list) {
            if (item.getId() == R.id.navui_maps_directive_download_maps) {
                String counter = "(" + Integer.toString(size) + ")";
                item.setSummary(size == 0 ? context.getString(R.string.navui_maps_download)
                    : context.getString(R.string.navui_maps_download_counter, counter));
            }
        }
    }

    @Override
    public void showRegions(List<UpdateNode> children) {
        // Does nothing when a matching update is among the children.
        if (!MapManagementUtils.hasMatchingUpdate(children)) {
            // If no child passes the region filter, a dialog says that all areas are installed and
            // the screen unregisters itself instead of showing the list.
            if (CollectionsKt.none(children, MapRegionFilter.INSTANCE)) {
                // The settings object from SettingsProvider is used as a DialogBuilder through a
                // cast.
                final DialogBuilder dialogBuilder = (DialogBuilder) host.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
                dialogBuilder.setMessage(R.string.navui_all_areas_installed_message);
                dialogBuilder.setPositiveButton(R.string.navui_button_ok, CancelDialogListener.INSTANCE);
                dialogBuilder.show();
                host.getSystemPort().getViewModel(ScreenHost.class).unregister(this);
            } else {
                // Loading is turned on before the base call shows the list; the shown event is
                // recorded only when action logging is enabled.
                setLoading(true);
                super.showRegions(children);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.ADDMAPSSCREEN_SHOWN);
                }
            }

        }
    }

}
