/*
 * A list screen showing MapRegionSelection entries, passed in as arguments, as tick-checkbox rows.
 * It either starts a map download flow for the checked regions or hands the selections back as a
 * result, depending on the launch mode. restoreState must run before populateView, because it
 * reads the mode and selections and builds the button-bar model that populateView and the
 * directive callbacks use. Each row is tagged with its selection object, so toggling a row mutates
 * the shared regionSelections list in place. That same list is later read by the select-all label,
 * the download enabling, the result bundle and the download action. execute and onDestroy undo the
 * bindings made in populateView and restoreState.
 */
package app.screens2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MapMigrationScreen;
import com.obsatro.navui.appkit.PreviousMapsScreen;
import com.obsatro.navui.appkit.action.StartMapDownloadFlowAction;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavButtonBarView;
import com.obsatro.navui.viewkit.NavListView;

import app.context.LaunchMode;
import app.context.MapRegionSelection;
import app.context.ModelHolder;
import app.action2.ActionHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.viewstate.ViewState;
import app.navview.ButtonBarFilters;
import app.navview.ViewWrapper;
import app.screens.ScreenBase;
import app.screens.AppContext;
import app.screens.ButtonBarDataAdapter;
import app.screens.ListItemAdapter;
import app.screens.NavListItemType;
import route.overview.ButtonModes;
import app.text.ScrollListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviousMapsController extends ScreenBase implements PreviousMapsScreen {

    /**
     * Only a default; restoreState overwrites it from the arguments and throws if the argument is
     * absent.
     */
    public LaunchMode mode = LaunchMode.START_FOR_RESULT;

    /**
     * Registered on the list model in populateView and removed again in execute.
     */
    public final ScrollListener listCallback = new PreviousMapsListListener(this);

    /**
     * Assigned in onCreateDirectives2; onUpdateDirectives2 dereferences it, so directives must be
     * created before they are updated.
     */
    public Menu buttonBarDirectives;

    /**
     * The same objects are stored as row tags, so checkbox toggles change these entries directly.
     */
    public List<MapRegionSelection> regionSelections;

    public Model<NavButtonBarView.ButtonBarProperty> buttonBarModel;

    public ButtonBarDataAdapter buttonBarDataAdapter;

    public ListItemAdapter<NavListItemType> regionsAdapter;

    public PreviousMapsController(AppContext appContext) {
        super(appContext, NavListView.class, new BaseModel<>(NavListView.ListAttribute.class));
    }

    @Override
    public void addOption(ViewState state) {
        // The map button is always hidden; the back button is hidden for ordinal 0, shown for
        // ordinal 1 and left unchanged for any other mode.
        ViewState.State gone = ViewState.State.GONE;
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ((ButtonModes) state).backButtonMode = ViewState.State.SHOWN;
            }
        } else {
            ((ButtonModes) state).backButtonMode = gone;
        }
        ((ButtonModes) state).mapButtonMode = gone;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        Bundle arguments = getArguments();
        Serializable launchMode = arguments != null ? arguments.getSerializable("mobile-previous-maps-screen-mode") : null;
        // Thrown when there are no arguments or the mode key is absent.
        if (launchMode == null) {
            throw new IllegalArgumentException("Argument missing mobile-mapmigration-previous-maps");
        }
        mode = (LaunchMode) launchMode;

        arguments = getArguments();
        Serializable selections = arguments != null ? arguments.getSerializable("mobile-mapmigration-previous-maps") : null;
        if (selections == null) {
            throw new IllegalArgumentException("Argument missing mobile-mapmigration-previous-maps");
        }
        regionSelections = (ArrayList<MapRegionSelection>) selections;

        // An empty list is rejected here, so later all-selected and any-selected scans always see
        // at least one entry.
        if (regionSelections.isEmpty()) {
            throw new IllegalArgumentException("List of previous maps regions should have at least one element!");
        }

        // The filter model is derived from this screen's model; the adapter registered here is
        // unregistered in onDestroy.
        this.buttonBarModel = ButtonBarFilters.createFilterModel(model3);
        this.buttonBarDataAdapter = new ButtonBarDataAdapter(buttonBarModel);
        this.registerDirectiveAdapter(buttonBarDataAdapter);
    }

    @Override
    public void populateView(Context displayContext, ViewWrapper vwWrapper) {
        final NavListView navView = (NavListView) vwWrapper;
        // A new adapter is made on each populateView; notify-on-change makes every add below
        // refresh the list.
        regionsAdapter = new ListItemAdapter<>(displayContext);
        regionsAdapter.setNotifyOnChange(true);

        navView.setButtonBarFilterModel(buttonBarModel);

        model3.putStringResource(NavListView.ListAttribute.TITLE, R.string.mobile_map_migration_previous_maps_screen);

        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, this.regionsAdapter);
        model3.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, listCallback);

        for (MapRegionSelection selection : regionSelections) {
            ModelHolder item = new NavListItemType(host.getViewKit().getControlContext());
            Model itemModel = item.getModel();
            itemModel.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, AppUtilsKt.getNameStringDescriptor(selection.mapRegion));
            itemModel.putStringDescriptor(NavListItem.Attribute.SECONDARY_TEXT, AppUtilsKt.getSizeStringDescriptor(selection.mapRegion));
            // Lifts the line limit so long region names wrap instead of being cut.
            itemModel.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, Integer.MAX_VALUE);
            itemModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.TICK_CHECKBOX);
            itemModel.putBoolean(NavListItem.Attribute.CHECKED, selection.selected);

            // Links the row back to its selection so toggleRegionSelection can update both.
            item.tag = selection;
            ArrayAdapter arrayAdapter = regionsAdapter;
            arrayAdapter.add(item);
        }
    }

    /**
     * Computes the new checked state by applying the function to the row's selection, then mirrors
     * it into the row model's CHECKED flag. Rows whose tag is not a MapRegionSelection are left
     * alone, but the adapter is notified either way.
     */
    public final void toggleRegionSelection(ListItemAdapter<NavListItemType> listAdapter, NavListItemType item, Function1<? super MapRegionSelection, Boolean> mapRegionSelection) {
        Object o = item.tag;
        MapRegionSelection selection = o instanceof MapRegionSelection ? (MapRegionSelection) o : null;

        if (selection != null) {
            selection.selected = mapRegionSelection.invoke(selection);
            item.getModel().putBoolean(NavListItem.Attribute.CHECKED, selection.selected);
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void execute() {
        NavListView navView = (NavListView) this.requireView();
        // Tear-down mirrors populateView: the filter model and list callback are detached and rows
        // cleared before super.execute. Button-bar listeners are dropped afterwards.
        navView.setButtonBarFilterModel(null);
        model3.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, listCallback);

        ArrayAdapter arrayAdapter = this.regionsAdapter;
        arrayAdapter.clear();
        super.execute();

        buttonBarModel.removeAllModelChangedListeners();
    }

    @Override
    public boolean isActive() {
        // In the ordinal-1 mode a copy of the selections is returned with result code 1; the
        // method returns false in every mode.
        if (mode.ordinal() == 1) {
            Function1<Bundle, Unit> fillResult = bundle -> {
                bundle.putSerializable("mobile-mapmigration-previous-maps", new ArrayList<>(regionSelections));
                return Unit.INSTANCE;
            };
            Bundle bundle = new Bundle();
            fillResult.invoke(bundle);
            setResult(1, bundle);
        }
        return false;
    }

    @Override
    public void onCreateDirectives2(Menu currentDirectiveSet) {
        super.onCreateDirectives2(currentDirectiveSet);
        // Replaces the current directives with this screen's menu and keeps it for
        // onUpdateDirectives2.
        Menu menu = host.getOptions().replace(R.xml.mobile_mapmigration_previousmaps_directives, currentDirectiveSet);
        buttonBarDirectives = menu;
        if (mode.ordinal() == 1) {
            menu = buttonBarDirectives;
            // In the ordinal-1 mode the download button is removed, so only select-all remains.
            MenuItem downloadItem = menu.getItemAt(R.id.mobile_previousmaps_download);
            menu.remove(downloadItem.getId());
        }
        // Requests a directive update so the select-all label and download state reflect the
        // current checks.
        scheduleUpdate();
    }

    @Override
    public void onItemUpdated(MenuItem directive) {
        if (directive.getId() == R.id.mobile_previousmaps_select_all) {
            List<MapRegionSelection> regionSelections = this.regionSelections;
            // True when every region is checked.
            boolean allSelected = true;
            if (!regionSelections.isEmpty()) {
                for (MapRegionSelection selection : regionSelections) {
                    if (!selection.selected) {
                        allSelected = false;
                        break;
                    }
                }
            }
            // Acts as a toggle. Example: 3 regions with 2 checked → not all selected → all 3
            // become checked; a second press finds all checked and clears all 3.
            if (allSelected) {
                Iterator<NavListItemType> iterator = regionsAdapter.iterator();
                while (iterator.hasNext()) {
                    NavListItemType item = iterator.next();
                    toggleRegionSelection(regionsAdapter, item, AlwaysFalseFilter.INSTANCE);
                }
            } else {
                Iterator<NavListItemType> iterator = regionsAdapter.iterator();
                while (iterator.hasNext()) {
                    NavListItemType item = iterator.next();
                    toggleRegionSelection(regionsAdapter, item, AcceptAllPredicate2.INSTANCE);
                }
            }
            scheduleUpdate();
        }
        if (directive.getId() == R.id.mobile_previousmaps_download) {
            // Build the intent describing where this flow should return to
            Intent intent = new Intent(MapMigrationScreen.class.getSimpleName());
            // The intent carries this screen's request code as flags and its back-stack token, so
            // the download flow can return here.
            intent.addFlags(requestCode);
            intent.putExtra("returnTo", backStackToken);

            // Build the action and add its parameters
            ActionHost option = host.resolveItem(Uri.parse("action://StartMapDownloadFlow"));

            // The download flow cannot start without this action, so its absence is treated as an
            // error.
            if (option == null) {
                throw new IllegalArgumentException("action://StartMapDownloadFlow is not available!");
            }

            // Collects the mapRegion of each checked selection in list order; suggested regions
            // are passed as an empty list.
            List map = new ArrayList();

            List<MapRegionSelection> selected = new ArrayList<>();
            for (MapRegionSelection selection : regionSelections) {
                if (selection.selected) {
                    selected.add(selection);
                }
            }

            for (MapRegionSelection selection : selected) {
                map.add(selection.mapRegion);
            }

            option.setValue(StartMapDownloadFlowAction.FlowKeys.selectedMapRegionsKey, map);
            option.setValue(StartMapDownloadFlowAction.FlowKeys.suggestedMapRegionsKey, kotlin.collections.CollectionsKt.emptyList());
            option.setValue(StartMapDownloadFlowAction.FlowKeys.startOfFlowIntentKey, intent);

            // Start the flow
            option.isEnabled();
        }
    }

    @Override
    public void onDestroy() {
        // Reverses the registration done in restoreState before the base class is destroyed.
        this.unregisterDirectiveAdapter(buttonBarDataAdapter);
        buttonBarDataAdapter.unregister();
        super.onDestroy();
    }

    @Override
    public void onUpdateDirectives2(Menu directiveSet) {
        List<MapRegionSelection> regionSelections = this.regionSelections;
        // Same all-checked test as in onItemUpdated, recomputed on each update.
        boolean allSelected = true;
        if (!regionSelections.isEmpty()) {
            for (MapRegionSelection selection : regionSelections) {
                if (!selection.selected) {
                    allSelected = false;
                    break;
                }
            }
        }

        // Standalone mode enables download only while at least one region is checked; e.g. all
        // boxes cleared → disabled.
        if (mode == LaunchMode.STANDALONE) {
            boolean allowDownload = false;
            for (MapRegionSelection selection : this.regionSelections) {
                if (selection.selected) {
                    allowDownload = true;
                    break;
                }
            }

            MenuItem downloadItem = buttonBarDirectives.getItemAt(R.id.mobile_previousmaps_download);
            downloadItem.setEnabled(allowDownload);
        }

        // Shows "deselect all" when every region is checked and "select all" otherwise, matching
        // what pressing the button will do.
        if (allSelected) {
            MenuItem selectAllItem = buttonBarDirectives.getItemAt(R.id.mobile_previousmaps_select_all);
            Context displayContext = getViewContext();
            selectAllItem.setSummary(displayContext.getResources().getString(R.string.navui_deselect_all));
        } else {
            MenuItem selectAllItem = buttonBarDirectives.getItemAt(R.id.mobile_previousmaps_select_all);
            Context displayContext = getViewContext();
            selectAllItem.setSummary(displayContext.getResources().getString(R.string.navui_select_all));
        }
    }
}
