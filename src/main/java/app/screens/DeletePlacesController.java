/*
 * Shows a multi-select list of stored places for one folder path and deletes the checked ones.
 * createView reads the folder from the arguments (falling back to root), builds the list and
 * starts a storage lookup; onLocationsLoaded then fills the adapter with checkbox rows for places
 * in the folder and icon rows for known subfolders. Each load or click sets needsRefresh and
 * schedules an update, and onUpdateDirectives2 turns the checked positions into selectedFolders
 * or, for the learned list, selectedPlaces, enabling delete only when something is selected. The
 * delete directive in onItemUpdated either hands selectedPlaces to the suggestions task or removes
 * matching rows and saves the selected locations.
 */
package app.screens;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.DeletePlacesScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavListView;

import app.core.Location2;
import app.core.TaskContext;
import app.personalization.suggest.UnlearnHandler;
import app.search3.LocationStorageHelper;
import app.trip.suggestion.ProposedDestination2;
import app.ui.descriptor.string.FakeStringDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.context.ListItemHolder;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * View that allows to delete places from specified category.
 */
public class DeletePlacesController extends MyPlacesFragment implements DeletePlacesScreen, LocationStorageTask.LocationListener2, ScrollListener, MivaRaScreenToPop {

    /**
     * Assigned only for the "/Recent/" path in onCreateDirectives2; onUpdateDirectives2 reads it
     * only under the same path check, so for other folders it stays null.
     */
    public MenuItem selectAllDirective;

    /**
     * Passed to the suggestions task together with selectedPlaces when delete is chosen in the
     * learned list.
     */
    public DestinationSuggestionsTask.SuggestionContext suggestionsListener = new UnlearnHandler(this);


    /**
     * Set by every load, click or selection change so that the next onUpdateDirectives2 rebuilds
     * the selection from the list; while it is false that method leaves delete disabled.
     */
    public boolean needsRefresh = false;
    /**
     * Locations picked in a storage-backed folder, rebuilt from the checked rows in
     * onUpdateDirectives2 and consumed by the delete branch of onItemUpdated.
     */
    public final List<Location2> selectedFolders = new ArrayList<Location2>();
    /**
     * Suggested destinations picked in the learned list, collected the same way and handed to the
     * suggestions task on delete.
     */
    public final List<ProposedDestination2> selectedPlaces = new ArrayList<ProposedDestination2>();

    /**
     * Registered with the suggestions task in prepareTaskContext, only for the learned list.
     */
    public final DestinationSuggestionsTask.SuggestionsCallback suggestionsCallback = new DestinationSuggestionsTask.SuggestionsCallback() {

        @Override
        public void onSuggestions(List<ProposedDestination2> suggestions2, ProposedDestination2.RoutingMode routingMode) {
            // Keeps the delivered list in the inherited suggestions field before showing it; the
            // refresh flag then makes the next directive update re-read the selection.
            DeletePlacesController.this.suggestions = suggestions2;
            showSuggestions(suggestions2, routingMode, true);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MY_PLACES_DELETE_MODE);
            }
            needsRefresh = true;
        }

        // Status updates are ignored; only delivered suggestions change the screen.
        @Override
        public void onStatus(int status) {}

    };

    public DeletePlacesController(AppContext appContext) {
        super(appContext);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The folder comes from the "currentFolder" argument; with no arguments or no such key it
        // falls back to the root "/".
        if (this.getArguments() != null) {
            currentPath = this.getArguments().getString("currentFolder");
        }
        if (currentPath == null) { // Default to the root folder
            currentPath = "/";
        }

        this.secondaryLayout = true;
        setupView(inflater, container, savedInstanceState);
        // Multiple selection lets several rows be checked at once; onUpdateDirectives2 reads them
        // back through getSelectedItemPositions.
        listView.setSelectionMode(NavList.SelectionMode.MULTIPLE);
        listModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
        listModel.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_edit_list);
        addRootItems();

        // The lookup answers through this screen's listener callbacks at the end of the class;
        // with no storage no lookup is started.
        if (locationStorage != null) {
            locationStorage.findLocation(currentPath, this);
        }
        return listView.getView();
    }

    @Override
    public void execute() {
        // Detaches this screen as list callback before dropping the model; the null check makes a
        // repeated call harmless.
        if (listModel != null) {
            listModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            listModel = null;
        }
        clearViews();
    }

    @Override
    public void refreshList(boolean routeChanged) {
        // Only a route change rebuilds the list; other notifications are ignored.
        if (routeChanged) {
            refresh();
        }
    }

    @Override
    public void onCreateDirectives2(Menu directives) {
        // The recent-destinations folder gets its own directive set with a select-all entry,
        // enabled here and kept so onUpdateDirectives2 can relabel it; every other folder uses the
        // plain delete set.
        if (currentPath.equals("/Recent/")) {
            host.getOptions().replace(R.xml.delete_recent_destinations_screen_directives_definition, directives);

            selectAllDirective = directives.getItemAt(R.id.navui_directive_select_all);
            selectAllDirective.setEnabled(true);
        } else {
            host.getOptions().replace(R.xml.delete_places_screen_directives_definition, directives);
        }

        // Both directive sets must define the delete entry, since its summary is set without a
        // check.
        MenuItem deleteDirective = directives.getItemAt(R.id.navui_directive_delete_id);
        deleteDirective.setSummary(getRemoveLabel());
    }

    @Override
    public void prepareTaskContext(TaskContext context) {
        super.prepareTaskContext(context);

        // The learned list is fed by the suggestions task through suggestionsCallback; every other
        // folder loads stored places with this screen as listener.
        if (isLearnedList()) {
            listModel.putStaticStringAsDescriptor(NavListView.ListAttribute.NO_ITEM_LABEL, "");
            suggestionsTask.setListener(suggestionsCallback);
        } else {
            loadPlaces(this);
        }
    }

    @Override
    public void onItemUpdated(MenuItem directive) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onDirectiveClick()" + directive;
        }

        // Any directive other than delete reaches the exception at the end.
        if (directive.getId() == R.id.navui_directive_delete_id) {
            // In the learned list deletion is delegated to the suggestions task, and only when at
            // least one place is checked.
            if (isLearnedList()) {
                if (suggestionsTask != null && !selectedPlaces.isEmpty()) {
                    suggestionsTask.onSuggestionsLoaded(this.suggestionsListener, selectedPlaces);
                }
            } else {
                if (locationStorage != null) {
                    if (!selectedFolders.isEmpty()) {
                        // Change notices are paused during the removals and sent once afterwards
                        // through notifyDataSetChanged, after which they are switched back on.
                        adapter.setNotifyOnChange(false);
                        boolean deleted = false;
                        // For each selected location the adapter is scanned for the first matching
                        // row; that row and the location are removed and the break moves on, so
                        // one location removes at most one row. len is re-read per location
                        // because earlier removals shrink the adapter.
                        for (Location2 place : selectedFolders) {
                            int len = adapter.getCount();

                            for (int i = 0; i < len; i++) {
                                ListItemHolder value = adapter.getItem(i);
                                final String itemName = ((Model) value.getModel())
                                        .getString(NavListItem.Attribute.PRIMARY_TEXT, context);

                                // A row matches by name ignoring case, by its time label for
                                // marked locations (shown by timestamp, not name, in
                                // onLocationsLoaded), or as the home or work folder row when the
                                // location has that type and the folder is set.
                                if (itemName.equalsIgnoreCase(place.getName())
                                        || ("/Marked/".equals(place.getFolder())
                                           && itemName.equals(((FakeStringDescriptor) NavTextUtils.getTimeDisplay(place.getTimestamp()))
                                                         .resolve(context)))
                                        || (isHomeFolderItem(value) && place.getType() == Location2.LocationType.HOME)
                                        || (isWorkFolderItem(value) && place.getType() == Location2.LocationType.WORK)) {
                                    adapter.remove(value);
                                    places.remove(place);
                                    deleted = true;
                                    break;
                                }
                            }
                        }

                        // Emptying the recent folder swaps the empty-list label to the
                        // no-recent-destinations text.
                        if (places.isEmpty() && currentPath.equals("/Recent/")) {
                            listModel.putStringDescriptor(NavListView.ListAttribute.NO_ITEM_LABEL,
                                    new ResourceStringDescriptor(R.string.navui_norecentdestinations));
                        }
                        adapter.notifyDataSetChanged();
                        adapter.setNotifyOnChange(true);
                        // Locations are saved and the selection cleared only when at least one row
                        // was removed; otherwise selectedFolders keeps its entries.
                        if (deleted) {
                            for (Location2 place : selectedFolders) {
                                place.save();
                            }
                            selectedFolders.clear();
                        }
                    } else {
                        boolean verbose = DebugFlags.DEBUG_VERBOSE;
                    }
                    // refresh runs whenever storage exists, whether or not anything was selected.
                    refresh();
                }
            }
        } else {
            // Fails fast for any directive other than delete.
            throw new IllegalStateException("not recognized directive: " + directive);
        }
    }

    /**
     * True only when home is set and the row's tag is the "/Home/" path string, the tag
     * onLocationsLoaded gives to folder rows.
     */
    public final boolean isHomeFolderItem(final ListItemHolder value) {
        return isHomeSet() && "/Home/".equals(value.getTag());
    }

    /**
     * Same check as isHomeFolderItem, for the work folder.
     */
    public final boolean isWorkFolderItem(final ListItemHolder value) {
        return isWorkSet() && "/Work/".equals(value.getTag());
    }

    @Override
    public void releaseTasks() {
        super.releaseTasks();
    }

    @Override
    public void onLocationsLoaded(List<Location2> locations) {
        // places is read back after setPlaces; folders records paths that already have a row, so a
        // subfolder holding several places produces a single icon row.
        setPlaces(locations);
        final Set<String> folders = new HashSet<String>();

        for (Location2 place : places) {
            final NavListItemType value = new NavListItemType(host.getTrafficPort().getControlContext());
            final Model valueModel = value.getModel();
            applyMaxLines(valueModel);
            final String pathEntry = place.getFolder();

            // A place directly in the current folder becomes a checkbox row tagged with its
            // Location2; e.g. with currentPath "/", a place in "/" gets a row here while one in
            // "/Home/" falls to the subfolder branch.
            if (pathEntry.equalsIgnoreCase(currentPath)) {
                valueModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.DELETE_CHECKBOX);
                final StringDescriptor label;
                // Marked locations are labelled with their timestamp, which is why the delete
                // match in onItemUpdated compares against the same time display.
                if (pathEntry.equals("/Marked/")) {
                    label = NavTextUtils.getTimeDisplay(place.getTimestamp());
                } else {
                    label = new StaticStringDescriptor(place.getName());
                }

                valueModel.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, label);

                // Places in the root or marked folder also get that folder's icon and mark the
                // path as already shown.
                if (pathEntry.equalsIgnoreCase("/") || pathEntry.equals("/Marked/")) {
                    valueModel.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, ICONS_BY_PATH.get(pathEntry));
                    folders.add(pathEntry);
                }
                value.tag = place;
                // Invisible places wait in pendingItems and are appended later under a not-on-map
                // header, so visible rows come first.
                if (place.isVisible()) {
                    adapter.add(value);
                    adapter.setItemEnabled(adapter.getCount() - 1, true);
                } else {
                    pendingItems.add(value);
                }
            } else if (pathEntry.startsWith(currentPath) && !folders.contains(pathEntry)) {
                // Subfolders without a root title are skipped when TITLES_BY_PATH knows the path,
                // and rejected with an exception when neither map has it.
                final Integer title = ROOT_TITLES.get(pathEntry);
                if (title != null) {
                    valueModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.ICON);
                    valueModel.putStringResource(NavListItem.Attribute.PRIMARY_TEXT, title);
                    valueModel.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, ICONS_BY_PATH.get(pathEntry));
                    folders.add(pathEntry);
                    value.tag = pathEntry;
                    if (place.isVisible()) {
                        adapter.add(value);
                        adapter.setItemEnabled(adapter.getCount() - 1, true);
                    } else {
                        pendingItems.add(value);
                    }
                } else if (TITLES_BY_PATH.get(pathEntry) == null) {
                    throw new IllegalArgumentException("No mapping available for folder " + pathEntry);
                }
            }
        }

        updateEmptyLabel();

        // Home and work entries get a delete checkbox as well
        for (ListItemHolder value : adapter) {
            // Home and work folder rows turn into checkbox rows; onUpdateDirectives2 later maps
            // them back to the typed location through findPlace.
            if (isHomeFolderItem(value) || isWorkFolderItem(value)) {
                ((NavListItemType) value).getModel().putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.DELETE_CHECKBOX);

            }
        }

        // Pending rows go last behind one header, and the buffer is cleared so a later load does
        // not add them twice.
        if (pendingItems.size() > 0) {
            addNotOnMapHeader();
            for (NavListItemType item : pendingItems) {
                adapter.add(item);
            }
            pendingItems.clear();
        }

        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MY_PLACES_DELETE_MODE);
        }

        // Forces the next directive update to read the fresh selection, which leaves delete
        // disabled until a row is checked.
        this.needsRefresh = true;
        scheduleUpdate();
    }

    @Override
    public void onItemClicked(final View view, final Object tag, final int position) {
        // Clicks only flag a refresh; the selection itself is read later in onUpdateDirectives2.
        this.needsRefresh = true;
        scheduleUpdate();
    }

    /**
     * Has the next directive update re-read the list selection.
     */
    public final void updateSelectionState() {
        this.needsRefresh = true;
        scheduleUpdate();
    }

    @Override
    public void onUpdateDirectives2(Menu menu) {
        super.onUpdateDirectives2(menu);
        // Delete is enabled only when needsRefresh is set and the rebuilt selection is non-empty.
        MenuItem deleteDirective = menu.getItemAt(R.id.navui_directive_delete_id);
        if (this.needsRefresh) {
            if (isLearnedList()) {
                // The selection is rebuilt from scratch each time, keeping only checked positions
                // whose row tag is a ProposedDestination2.
                selectedPlaces.clear();
                SparseBooleanArray positions = listView.getSelectedItemPositions();
                // The positions array can hold unchecked entries, so each key's value is tested;
                // e.g. {2:true, 5:false} selects only row 2.
                if (positions != null && !adapter.isEmpty()) {
                    for (int i = 0;i < positions.size(); i++) {
                        final int key = positions.keyAt(i);
                        if (positions.get(key)) {
                            final Object tag = ((NavListItemType) adapter.getItem(key)).tag;
                            if (tag instanceof ProposedDestination2) {
                                ProposedDestination2 place = (ProposedDestination2) tag;
                                this.selectedPlaces.add(place);
                            }
                        }
                    }
                }
                deleteDirective.setEnabled(!selectedPlaces.isEmpty());
            } else {
                // Same rebuild for storage-backed folders, collecting Location2 objects instead.
                selectedFolders.clear();
                SparseBooleanArray positions = listView.getSelectedItemPositions();
                if (positions != null && !adapter.isEmpty()) {
                    for (int i = 0; i < positions.size(); i++) {
                        final int key = positions.keyAt(i);
                        if (positions.get(key)) {
                            final NavListItemType value = (NavListItemType) adapter.getItem(key);
                            final Object tag = value.tag;
                            // Place rows carry their Location2 tag directly; home and work folder
                            // rows carry a path string, so the matching typed location is looked
                            // up in places.
                            Location2 place = null;
                            if (tag instanceof Location2) {
                                // Place
                                place = (Location2) tag;
                            } else if (isHomeFolderItem(value)) {
                                // Home
                                place = findPlace(places, Location2.LocationType.HOME, "/Home/");
                            } else if (isWorkFolderItem(value)) {
                                // Work
                                place = findPlace(places, Location2.LocationType.WORK, "/Work/");
                            }
                            // Rows that resolve to no location, such as other folder rows, are
                            // left out of the selection.
                            if (place != null) {
                                this.selectedFolders.add(place);
                            }
                        }
                    }
                }

                deleteDirective.setEnabled(!selectedFolders.isEmpty());
            }

            // In the recent folder the select-all entry reads "deselect all" with a clearing
            // listener when any row is checked or the list is empty, and "select all" with a
            // refresh listener otherwise.
            if (currentPath.equals("/Recent/")) {
                SparseBooleanArray positions = listView.getSelectedItemPositions();
                boolean hasChecked = false;
                if (positions != null) {
                    for (int i = 0; i < positions.size(); i++) {
                        if (positions.valueAt(i)) {
                            hasChecked = true;
                            break;
                        }
                    }
                }
                if (adapter.isEmpty() || hasChecked) {
                    selectAllDirective.setSummary(context.getString(R.string.navui_deselect_all));
                    selectAllDirective.setListener(new ClearSelectionListener(this));
                } else {
                    selectAllDirective.setSummary(context.getString(R.string.navui_select_all));
                    selectAllDirective.setListener(new ListRefreshListener(this));
                }
            }
        } else {
            // Without a pending refresh the delete entry is disabled.
            deleteDirective.setEnabled(false);
        }
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
        ListViewBinder.bind(this, view, scrollState);
    }

    @Override
    public boolean canPopTo(Class screen) {
        return MivaRaChecker.isMivaRaScreen(this, screen);
    }

    @Override
    public void onComplete() {
        // End of the storage lookup is handed to LocationStorageHelper.onLocationFailed, while
        // onChanged passes found results to onLocationFound.
        LocationStorageHelper.onLocationFailed(this);
    }

    @Override
    public void onChanged(boolean isDone, Location2 parent) {
        LocationStorageHelper.onLocationFound(this, isDone, parent);
    }
}
