/*
 * Shows saved itineraries and recorded tracks in one sorted list, in one of three modes: STANDARD
 * for starting a drive, EDIT for deleting and EXPORT for exporting tracks. prepareTaskContext asks
 * the storage and track services for both lists. onItineraries and onTracks each set a loaded
 * flag, and whichever arrives second calls refreshList, which builds the rows through addListItem
 * and addTrackItem and then drops the cached lists. The mode is read from the screen arguments in
 * createView, and switching mode starts a new screen through openModeScreen. Menu directives are
 * built in onCreateDirectives2, enabled in onUpdateDirectives2 and handled in onItemUpdated. A
 * multi-item deletion counts its completion callbacks in removalCount before the list is
 * refreshed.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.MyRoutesScreen;
import com.obsatro.navui.appkit.action.ExportRoutesAction;
import com.obsatro.navui.appkit.action.LaunchScreenAction;
import com.obsatro.navui.appkit.action.StartDriveFromToAction;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;
import com.obsatro.navui.taskkit.route.LocationSetExchangeTask;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.viewkit.NavListView;

import app.support.Log2;

import app.ui.callbacks.ViewStateListener;
import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.action2.ActionHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.core.TaskContext;
import app.core.value.NamedItem;
import app.core.value.SortableItem;
import app.core.value.SortableItemComparator;
import app.data.Result2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.screen.NavUtils;
import app.action.LaunchScreenAction2;
import app.action.SearchScreenUriBuilder;
import app.settings.SettingsConstants.DistanceUnit;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.DistanceFormatter;
import app.util.DistanceUnitFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Implements the storage and track listener interfaces so that this same instance can be passed as
 * the callback for every list, removal and recording request it makes.
 */
public class MyRoutesListScreen extends BaseScreen implements MyRoutesScreen, ScrollListener, ItineraryStorageTask.ItineraryListListener, ItineraryStorageTask.ItineraryNameListener, TrackTask.TrackListListener, TrackTask.TrackStatusListener, TrackTask.RecordingListener {

    /**
     * The two row icons share one attribute array and index triple and differ only in the theme
     * attribute. refreshList uses this one for itinerary rows, and addTrackItem uses the next one
     * for track rows.
     */
    public static final DrawableDescriptor favoriteIconStyle = new StyleColorDrawableDescriptor(R.attr.navui_myRoutesFavoriteIconStyle, StyleableAttrs.attrTriple2, 1, 0, 2);
    public static final DrawableDescriptor importedTrackIconStyle = new StyleColorDrawableDescriptor(R.attr.navui_myRoutesImportedTrackIconStyle, StyleableAttrs.attrTriple2, 1, 0, 2);
    /**
     * One comparator shared by all instances; refreshList uses it to sort the valid group and the
     * invalid group separately.
     */
    public static final SortableItemComparator itemComparator = new SortableItemComparator();
    /**
     * Holds the latest itinerary result only until refreshList consumes it and sets the field back
     * to null.
     */
    public List<NamedItem> itineraries;
    /**
     * The loaded flags are cleared only in prepareTaskContext and onRecordingStopped, never after
     * a rebuild. Once both are true, a later single onItineraries or onTracks call rebuilds the
     * list on its own.
     */
    public boolean itinerariesLoaded;
    /**
     * Read from a theme attribute in createView, defaulting to 1, and applied to the primary text
     * of every row.
     */
    public int maxTextLines;
    /**
     * Filled with a copy of the list passed to onTracks and cleared by refreshList.
     */
    public List<TrackTask.Track> tracks;
    public boolean tracksLoaded;

    /**
     * Chooses the row type, the selection mode, the title, the menu definition and how clicks and
     * directives are handled. In EXPORT mode only tracks are listed.
     */
    public enum ScreenMode {
        STANDARD,
        EDIT,
        EXPORT;

        ScreenMode() {
        }
    }
    /**
     * Starts as STANDARD and is replaced in createView only when the screen has arguments. Every
     * switch over it throws for a value outside the three constants.
     */
    public ScreenMode screenMode;
    /**
     * Obtained asynchronously from the theme kit, so it may be absent; every use goes through
     * ifPresent or map.
     */
    public final Result2<ViewStateListener> stateSource;


    public Context context;
    public NavListView navListView;
    public Model<NavListView.ListAttribute> navListModel;
    public ListItemAdapter<ListItemHolder> listAdapter;
    public ButtonBarDataAdapter buttonBarFilter;
    public MenuItem deleteDirective;
    public MenuItem selectAllDirective;
    public MenuItem exportDirective;
    public MenuItem conditionalExportDirective;
    /**
     * Snapshot of the list view's checked positions, keyed by adapter position including the
     * sub-header row. It is retaken after each rebuild and after each click in EDIT or EXPORT
     * mode, and stays null until the first rebuild.
     */
    public SparseBooleanArray selectedPositions;
    /**
     * Number of removal callbacks received since the current deletion started; both onNameResult
     * and onTrackStatus add to it.
     */
    public int removalCount = 0;
    public TrackTask trackTask;
    public ItineraryStorageTask itineraryStorageTask;

    /**
     * onSuccess reports false and onFailure reports true. In STANDARD mode either result schedules
     * a directive update. In EDIT or EXPORT mode only a true value refreshes the screen, while
     * false falls through to the default case and does nothing.
     */
    public final ViewStateListener.ViewStateHandler modeChangeListener = new ViewStateListener.ViewStateHandler() {
        public final void handleResult(boolean active) {
            switch (screenMode) {
                case STANDARD:
                    scheduleUpdate();
                    return;
                case EDIT:
                case EXPORT:
                    if (active) {
                        refresh();
                        return;
                    }
                default:
            }
        }

        @Override
        public void onSuccess() {
            handleResult(false);
        }

        @Override
        public void onFailure() {
            handleResult(true);
        }
    };


    public MyRoutesListScreen(AppContext appContext) {
        super(appContext);
        this.screenMode = ScreenMode.STANDARD;

        // The state source is requested here, at construction, so that onPauseScreen, getStorage
        // and onUpdateDirectives2 can later query it without waiting.
        stateSource = appContext.getTheme().getKitAsync(ViewStateListener.class);
    }

    @Override
    public void onNameResult(ItineraryStorageTask.StorageStatus storageStatus, String str) {
        String message;
        if (DebugFlags.DEBUG_LOGGING) {
            message = "onItineraryRemoveComplete() result=" + storageStatus + ", name=" + str;
        }
        this.removalCount++;
        // Deletions finish one by one. The screen refreshes only after the callback count reaches
        // the number of checked items. Keys stored as false in the sparse array are not counted.
        if (this.selectedPositions != null && this.removalCount == countCheckedPositions()) {
            refresh();
        }
    }

    /**
     * Counts only the true values in the snapshot. For example, {0: true, 2: false, 3: true} gives
     * 2.
     */
    private int countCheckedPositions() {
        int count = 0;
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            if (this.selectedPositions.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rows tagged with a String (the sub-header uses "") are skipped, so they never count as
     * unselected. On an empty adapter the loop does not run and the result is true.
     */
    private boolean allRowsSelected() {
        for (int i = 0; i < this.listAdapter.getCount(); i++) {
            if (!(this.listAdapter.getItem(i).getTag() instanceof String) && !this.selectedPositions.get(i)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRecordingStopped() {
        this.itinerariesLoaded = false;
        this.tracksLoaded = false;
        this.itineraryStorageTask.listItineraries(0x7fffffff, this);
        this.trackTask.requestTracks(0x7fffffff, this);
    }

    /**
     * The mode decides where the drawable goes: as the primary icon of a plain row in STANDARD
     * mode, or as the secondary icon beside a delete or tick checkbox in EDIT and EXPORT modes.
     * The tag is stored on the row and read back by clicks, deletion and export. The adapter has
     * change notification turned off, so the caller must call notifyDataSetChanged afterwards.
     */
    public final void addListItem(DrawableDescriptor drawableDescriptor, Object tag, String primaryText, String secondaryText, boolean enabled) {
        ModelHolder listItemImpl = new NavListItemType(host.getViewKit().getControlContext());
        listItemImpl.tag = tag;
        com.obsatro.navui.controlport.NavListItem.Attribute attribute;
        com.obsatro.navui.controlport.NavListItem.Type type;

        switch (screenMode) {
            case STANDARD:
                attribute = NavListItem.Attribute.PRIMARY_ICON_DRAWABLE;
                type = NavListItem.Type.ICON;
                break;
            case EDIT:
                attribute = NavListItem.Attribute.SECONDARY_ICON_DRAWABLE;
                type = NavListItem.Type.DELETE_CHECKBOX;
                break;
            case EXPORT:
                attribute = NavListItem.Attribute.SECONDARY_ICON_DRAWABLE;
                type = NavListItem.Type.TICK_CHECKBOX;
                break;
            default:
                throw new IllegalStateException("Unknown mode: " + screenMode);
        }
        Model model = listItemImpl.getModel();
        model.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, this.maxTextLines);
        model.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, primaryText);
        model.putStaticStringAsDescriptor(NavListItem.Attribute.SECONDARY_TEXT, secondaryText);
        model.putObject(attribute, drawableDescriptor);
        model.putEnum(NavListItem.Attribute.TYPE, type);
        model.putEnum(NavListItem.Attribute.STATE, enabled ? NavListItem.State.ENABLED : NavListItem.State.DISABLED);

        this.listAdapter.add(listItemImpl);
    }

    @Override
    public void onItineraries(List<NamedItem> itineraries) {
        if (DebugFlags.DEBUG_LOGGING) {
            itineraries.size();
        }
        this.itineraries = itineraries;
        this.itinerariesLoaded = true;
        if (this.tracksLoaded) {
            refreshList();
        }
    }

    /**
     * Writes the display name back onto the track object itself before using it as the row label.
     * The secondary text is set only when the track has at least one point and the distance-unit
     * setting can be read. The point count is passed as the quantity to format, and the value and
     * unit are joined with a space. With a point count of 0, or no unit setting, the secondary
     * text stays null.
     */
    public final void addTrackItem(TrackTask.Track track, boolean enabled) {
        DistanceUnit distanceUnit;
        track.setLabel(NavTextUtils.getTrackDisplayName(this.context, track));
        String distanceText = null;
        if (track.getPointCount() > 0 && (distanceUnit = NavUtils.getEnumSettingOrNull(host.getSystemPort().getSettings("com.obsatro.navui.settings"), "com.obsatro.navui.setting.Distance", DistanceUnit.class)) != null) {
            DistanceFormatter.DistanceFormatterType fromUnits = DistanceFormatter.DistanceFormatterType.fromUnits(distanceUnit, null);
            QuantityDescriptor describeDistanceNoSign = DistanceFormatter.describeDistanceNoSign(new DistanceUnitFormatter(), track.getPointCount(), fromUnits, false, false);
            distanceText = describeDistanceNoSign.value.resolve(this.context) + " " + describeDistanceNoSign.unit.resolve(this.context);
        }
        addListItem(importedTrackIconStyle, track, track.getLabel(), distanceText, enabled);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.createView(layoutInflater, viewGroup, savedInstanceState);

        Bundle args;
        ScreenMode mode;

        args = getArguments();
        if (args != null) {
            mode = (ScreenMode) args.get("screenMode");
            if (mode != null) {
                this.screenMode = mode;
            } else {
                this.screenMode = ScreenMode.STANDARD;
            }
        }

        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("Using mode: ").append(this.screenMode);
        }

        context = viewGroup.getContext();
        navListView = host.getViewKit().createWidget(NavListView.class, context, null);
        listAdapter = new ListItemAdapter<ListItemHolder>(context);
        listAdapter.setNotifyOnChange(false);
        navListModel = navListView.getModel();
        navListModel.putObject(NavListView.ListAttribute.LIST_ADAPTER,listAdapter);
        navListModel.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK,this);
        // The styled attributes are read once for the line limit and recycled right away, as
        // TypedArray requires.
        TypedArray styledAttributes = context.obtainStyledAttributes(StyleableAttrs.attrSingle4);
        maxTextLines = styledAttributes.getInteger(0, 1);
        styledAttributes.recycle();
        buttonBarFilter =  new ButtonBarDataAdapter(navListView.getButtonBarFilterModel());
        registerDirectiveAdapter(buttonBarFilter);
        int titleResId;
        // Starts as MULTIPLE; only STANDARD mode switches it to NONE, so EDIT and EXPORT both
        // allow checking several rows.
        com.obsatro.navui.controlport.NavList.SelectionMode na = NavList.SelectionMode.MULTIPLE;
        switch (screenMode) {
            case STANDARD:
                titleResId = R.string.navui_myroutes;
                na = NavList.SelectionMode.NONE;
                break;
            case EDIT:
                titleResId = R.string.navui_edit_list;
                break;
            case EXPORT:
                titleResId = R.string.navui_export_routes_title;
                break;
            default:
                throw new IllegalStateException("Unknown mode: " + screenMode);
        }
        navListModel.putStringResource(NavListView.ListAttribute.TITLE, titleResId);
        navListView.setSelectionMode(na);
        return navListView.getView();
    }


    /**
     * Returns null when there is no snapshot yet or the adapter is empty, and otherwise a list
     * that may be empty. Positions whose value is false are skipped. Items come out in ascending
     * key order, and a checked sub-header row is included like any other row.
     */
    public List<ListItemHolder> getSelectedItems() {
        List<ListItemHolder> arrayList = null;
        if (selectedPositions != null && !listAdapter.isEmpty()) {
            arrayList = new ArrayList<ListItemHolder>();
            int size = this.selectedPositions.size();
            for (int i = 0; i < size; i++) {
                int keyAt = this.selectedPositions.keyAt(i);
                if (this.selectedPositions.get(keyAt)) {
                    arrayList.add(listAdapter.getItem(keyAt));
                }
            }
        }
        return arrayList;
    }

    /**
     * In EXPORT mode itineraries are left out, so only tracks can be chosen. Items are split into
     * valid and invalid groups, and each group is sorted. Valid rows come first; a disabled
     * sub-header and the invalid rows follow. For example, in EXPORT mode with two valid tracks
     * and one invalid track the adapter holds four rows: the valid tracks at positions 0 and 1,
     * the sub-header at 2 and the invalid track at 3.
     */
    public final void refreshList() {
        boolean viewItineraries = !NavUtils.isEmptyCollection(this.itineraries) && screenMode != ScreenMode.EXPORT;
        boolean viewTracks = !NavUtils.isEmptyCollection(this.tracks);
        this.listAdapter.clear();
        // The empty-list label is cleared first, so a label from an earlier empty rebuild does not
        // stay once rows exist. It is set again only in the branch with no items.
        navListModel.putStringDescriptor(NavListView.ListAttribute.NO_ITEM_LABEL, new StaticStringDescriptor(""));

        List<SortableItem> validItems = new ArrayList<SortableItem>();
        List<SortableItem> invalidItems = new ArrayList<SortableItem>();
        if (viewItineraries || viewTracks) {
            if (viewItineraries) {
                for (NamedItem itinerary : this.itineraries) {
                    if (itinerary.isEnabled()) {
                        validItems.add(itinerary);
                    } else {
                        invalidItems.add(itinerary);
                    }
                }
            }

            if (viewTracks) {
                for (TrackTask.Track track :  this.tracks) {
                    if (track.isValid()) {
                        validItems.add(track);
                    } else {
                        invalidItems.add(track);
                    }
                }
            }

            Collections.sort(validItems, itemComparator);
            Collections.sort(invalidItems, itemComparator);

            for (SortableItem item : validItems) {
                if (item instanceof NamedItem) {
                    NamedItem namedItem = (NamedItem) item;
                    addListItem(favoriteIconStyle, namedItem, namedItem.getLabel(), null, true);
                }else if (item instanceof TrackTask.Track) {
                    addTrackItem((TrackTask.Track) item, true);
                } else if (DebugFlags.DEBUG_ITEMS) {
                    new StringBuilder("Invalid time stamped object class: ").append(item.getClass());
                }
            }

            if (!invalidItems.isEmpty()) {
                ModelHolder subHeaderItem = new NavListItemType(host.getViewKit().getControlContext());
                Model subHeaderModel = subHeaderItem.getModel();
                subHeaderModel.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.SUB_HEADER);
                subHeaderModel.putStringResource(NavListItem.Attribute.SUB_HEADER_TEXT, R.string.navui_not_on_current_map);
                subHeaderItem.tag = "";
                this.listAdapter.add(subHeaderItem);
                // The sub-header is the last row added so far, and it is disabled through the
                // adapter. Its String tag is what allRowsSelected, onItemClicked and the export
                // loop use to tell it apart from item rows.
                this.listAdapter.setItemEnabled(this.listAdapter.getCount() - 1, false);

                // Rows for items not on the current map are disabled in STANDARD mode, so they
                // cannot start a drive. In EDIT and EXPORT modes they stay enabled so they can
                // still be deleted or exported.
                boolean enabled = false;
                if (this.screenMode != ScreenMode.STANDARD) {
                    enabled = true;
                }
                for (SortableItem item : invalidItems) {
                    if (item instanceof TrackTask.Track) {
                        addTrackItem((TrackTask.Track) item, enabled);
                    }else if (item instanceof NamedItem) {
                        NamedItem namedItem = (NamedItem) item;
                        addListItem(favoriteIconStyle, namedItem, namedItem.getLabel(), null, enabled);
                    } else if (DebugFlags.DEBUG_ITEMS) {
                        new StringBuilder("Invalid time stamped object class: ").append(item.getClass());
                    }
                }
            }
        } else {
            navListModel.putStringResource(NavListView.ListAttribute.NO_ITEM_LABEL, R.string.navui_nosavedroutes);
        }
        // A single notification after all the adds is needed because the adapter's notifyOnChange
        // was turned off in createView.
        listAdapter.notifyDataSetChanged();
        // The selection snapshot is retaken against the rebuilt rows, and scheduleUpdate makes the
        // directives reflect the new contents.
        this.selectedPositions = this.navListView.getSelectedItemPositions();
        this.scheduleUpdate();
        // The cached lists are dropped after use, so the next rebuild needs fresh results from the
        // services.
        this.itineraries = null;
        this.tracks = null;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MYROUTES_LIST_SHOWN);
        }
    }

    public final void openModeScreen(ScreenMode mode) {
        // The intent's action is the simple name of MyRoutesScreen, and the mode travels under
        // "screenMode", the same key that createView reads. FLAG_ACTIVITY_SINGLE_TOP is added.
        Intent intent = new Intent(MyRoutesScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("screenMode", mode);
        if (mode != ScreenMode.STANDARD) {
            // Only EDIT and EXPORT screens get custom animations: four resource ids resolved from
            // theme attributes, in the order enter, exit, pop-enter and pop-exit.
            intent.putExtra("navui-appscreen-custom-animation", new int[]{NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenEnterAnim), NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenExitAnim), NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenPopEnterAnim), NavUtils.resolveAttrResourceId(this.context, R.attr.navui_deletePlacesScreenPopExitAnim)});
        }
        getTaskContextBus().startIntent(intent);
    }

    @Override
    public void execute() {
        if (navListModel != null) {
            navListModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
            navListModel = null;
        }
        listAdapter = null;
        navListView = null;
        unregisterDirectiveAdapter(buttonBarFilter);
        buttonBarFilter.unregister();
    }

    @Override
    public void onCreateDirectives2(Menu menu) {
        switch (screenMode) {
            case STANDARD:
                this.host.getOptions().replace(R.xml.myroutes_screen_standardmode_directives_definition, menu);
                if (!NavTextUtils.isShareable(this.host.getSystemPort().getContext())) {
                    menu.remove(R.id.navui_directive_export_id);
                    break;
                }
                break;
            case EDIT:
                this.host.getOptions().replace(R.xml.myroutes_screen_editmode_directives_definition, menu);
                break;
            case EXPORT:
                this.host.getOptions().replace(R.xml.myroutes_export_screen_directives_definition, menu);
                break;
            default:
                throw new IllegalStateException("Invalid mode for screen: " + screenMode);
        }
        this.deleteDirective = menu.getItemAt(R.id.navui_directive_delete_id);
        // When the import/export feature setting is off (its default is false), the export
        // directive is removed. conditionalExportDirective is then null, which onUpdateDirectives2
        // checks before using it.
        if (!Log2.getBooleanSetting(this.host, "com.obsatro.navui.settings", "com.obsatro.navui.setting.feature.RoutesImportExport", false)) {
            menu.remove(R.id.navui_directive_export_id);
            conditionalExportDirective = null;
        } else {
            conditionalExportDirective = menu.getItemAt(R.id.navui_directive_export_id);
        }

        this.exportDirective = menu.getItemAt(R.id.navui_directive_export_id);
        this.selectAllDirective = menu.getItemAt(R.id.navui_directive_select_all);
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        this.itinerariesLoaded = false;
        this.tracksLoaded = false;
        this.itineraryStorageTask = taskContext.getService(ItineraryStorageTask.class);
        this.itineraryStorageTask.listItineraries(0x7fffffff, this);
        this.trackTask = taskContext.getService(TrackTask.class);
        this.trackTask.requestTracks(0x7fffffff, this);
        this.trackTask.addRecordingListener(this);
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        // Runs only when the state source has resolved, and hands this screen to a
        // TripSettingsConsumer.
        stateSource.ifPresent(new TripSettingsConsumer(this));
    }

    @Override
    public void onItemUpdated(MenuItem directive) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder("onDirectiveClick(), directive: ").append(directive);
        }
        switch (screenMode) {
            case STANDARD: {
                if (directive == deleteDirective) {
                    openModeScreen(ScreenMode.EDIT);
                } else if (directive == conditionalExportDirective) {
                    openModeScreen(ScreenMode.EXPORT);
                } else {
                    throw new IllegalStateException("Unrecognized directive: " + directive);
                }

                break;
            }
            case EDIT: {
                if (directive == this.deleteDirective) {
                    // A null result (no snapshot or an empty list) is treated as a state error
                    // here, because the delete directive is enabled only when the selection is
                    // non-empty.
                    List<ListItemHolder> selectedItems = getSelectedItems();
                    if (selectedItems == null) {
                        throw new IllegalStateException("No selected items");
                    }
                    // The counter is reset before any request is made, so every removal callback
                    // counts toward this deletion alone.
                    this.removalCount = 0;
                    for (ListItemHolder next : selectedItems) {
                        Object tag = next.getTag();
                        if (tag instanceof NamedItem) {
                            NamedItem namedItem = (NamedItem) tag;
                            // Itineraries go through the storage service and tracks through the
                            // track service. Their callbacks, onNameResult and onTrackStatus,
                            // share the completion count.
                            this.itineraryStorageTask.requestName(namedItem, this);
                            if (DebugFlags.DEBUG_UI) {
                                new StringBuilder("Removed itinerary: ").append(namedItem);
                            }
                        } else if (tag instanceof TrackTask.Track) {
                            this.trackTask.requestTrackStatus((TrackTask.Track) tag, this);
                        } else {
                            throw new IllegalStateException("Invalid tag class: " + tag.getClass());
                        }
                    }
                    return;
                } else {
                    throw new IllegalStateException("Unrecognized directive: " + directive);
                }
            }
            case EXPORT: {
                // In EXPORT mode, every directive handled here starts an export, without checking
                // which one it was. Only Track tags are collected; the sub-header's "" tag and any
                // other tag are skipped.
                List<ListItemHolder> selectedItems = getSelectedItems();
                if (selectedItems != null) {
                    refresh();
                    ArrayList arrayList = new ArrayList(selectedItems.size());
                    for (ListItemHolder selectedItem : selectedItems) {
                        Object tag = selectedItem.getTag();
                        if (tag instanceof TrackTask.Track) {
                            arrayList.add((TrackTask.Track) tag);
                        } else if (tag != null && DebugFlags.DEBUG_ITEMS) {
                            new StringBuilder("Skipping selected item with invalid tag class [").append(tag.getClass()).append("]");
                        }
                    }
                    ActionHost exportRoutesAction = (ExportRoutesAction) this.host.resolveItem(Uri.parse("action://ExportRoutes"));
                    exportRoutesAction.setValue(ExportRoutesAction.tracksExportKey, arrayList);
                    // The export action is given the collected tracks and the GPX format before
                    // isEnabled is called on it.
                    exportRoutesAction.setValue(ExportRoutesAction.exportFormatKey, LocationSetExchangeTask.ExchangeFormat.FORMAT_GPX);
                    exportRoutesAction.isEnabled();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onTrackStatus(TrackTask.Track track, int i) {
        String message;
        if (DebugFlags.DEBUG_LOGGING) {
            message = "onTrackRemoval() track[" + track + "] err[" + i + "]";
        }
        this.removalCount++;
        // This uses the same completion rule as onNameResult. Both kinds of removal add to
        // one shared removalCount, and that count is reset when a deletion starts.
        if (this.selectedPositions != null && this.removalCount == countCheckedPositions()) {
            refresh();
        }
    }

    @Override
    public void releaseTasks() {
        Action storageTask = this.itineraryStorageTask;
        if (storageTask != null) {
            storageTask.execute();
            this.itineraryStorageTask = null;
        }
        Action tracksTask = this.trackTask;
        if (tracksTask != null) {
            tracksTask.execute();
            this.trackTask = null;
        }
    }

    @Override
    public void onTracks(List<TrackTask.Track> list) {
        if (DebugFlags.DEBUG_LOGGING) {
            list.size();
        }
        this.tracks = new ArrayList<>(list);
        this.tracksLoaded = true;
        if (this.itinerariesLoaded) {
            refreshList();
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // Runs only when the state source has resolved, and hands this screen to a
        // VisibilityCallback.
        this.stateSource.ifPresent(new VisibilityCallback(this));
    }

    @Override
    public void onItemClicked(View view, Object sender, int position) {
        ModelHolder listItemImpl = (NavListItemType) sender;
        Object tag = listItemImpl.tag;
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder("onItemClick(), item tag: ").append(tag);
        }
        Objects.requireNonNull(tag, "Tag is null. Unexpected behavior");
        com.obsatro.navui.controlport.NavListItem.State state = (NavListItem.State) listItemImpl.getModel().getEnum(NavListItem.Attribute.STATE);
        switch (screenMode) {
            case STANDARD:
                // In STANDARD mode, this screen is detached as the list callback before a route is
                // launched. Rows marked DISABLED are ignored, and rows with a String tag fall
                // through without launching anything.
                if (state != NavListItem.State.DISABLED) {
                    navListModel.removeModelCallback(NavListView.ListAttribute.LIST_CALLBACK, this);
                    if (tag instanceof NamedItem) {
                        NamedItem namedItem = (NamedItem) tag;
                        if (DebugFlags.DEBUG_LOGGING) {
                            new StringBuilder("startHomeScreenAndPlanRoute(), itinerary: ").append(namedItem);
                        }
                        // The source of the action is passed as the decimal string of a resource
                        // id in the query parameter "action_source".
                        Uri.Builder builder = Uri.parse("action://StartDriveFromTo").buildUpon().appendQueryParameter("action_source", String.valueOf(R.id.my_routes_screen_start_drive_from_to_action_source));
                        ActionHost startDriveAction = host.resolveItem(builder.build());
                        startDriveAction.setValue(StartDriveFromToAction.itineraryNameKey, namedItem.getName());
                        startDriveAction.setValue(StartDriveFromToAction.screenNameKey, HomeScreen.class.getSimpleName());
                        // Passed to the action as the clear-history flag.
                        startDriveAction.setValue(StartDriveFromToAction.flagClearHistoryKey, Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startDriveAction.isEnabled();
                    } else if (tag instanceof TrackTask.Track) {
                        TrackTask.Track track = (TrackTask.Track) tag;
                        if (DebugFlags.DEBUG_LOGGING) {
                            new StringBuilder("startHomeScreenAndPlanRoute(), track: ").append(track);
                        }
                        // For a track, the launch URI is built from the map-style builder and
                        // points at the home screen, with the same action_source parameter.
                        // HomeTrackLauncher then attaches the track to the intent.
                        new MyRoutesListScreen.HomeTrackLauncher(this.host, ((SearchScreenUriBuilder) this.host.getMapStyle()).buildActionUri(LaunchScreenAction.class).appendPath(HomeScreen.class.getSimpleName()).appendQueryParameter("action_source", String.valueOf(R.id.my_routes_screen_start_drive_from_to_action_source)).build(), track).execute();
                    } else if (!(tag instanceof String)) {
                        throw new IllegalStateException("List item has unknown tag class: " + tag.getClass());
                    }
                }
                break;
            case EDIT:
            case EXPORT:
                this.selectedPositions = this.navListView.getSelectedItemPositions();
                this.scheduleUpdate();
                return;
            default:
                return;
        }
    }

    @Override
    public void onUpdateDirectives2(Menu menu) {
        List<ListItemHolder> selectedItems;
        boolean allSelected;
        switch (screenMode) {
            case STANDARD:
                boolean bool = stateSource.map(ViewStateListener::isActive).orElse(Boolean.FALSE);
                deleteDirective.setEnabled(!listAdapter.isEmpty() && !bool).setFlag(1 << 30, bool);
                if (conditionalExportDirective != null) {
                    boolean isEnabled = (listAdapter.isEmpty() || bool) ? false : true;
                    conditionalExportDirective.setEnabled(isEnabled).setFlag(1 << 30, bool);
                    break;
                }
                break;
            case EDIT:
                selectedItems = getSelectedItems();
                deleteDirective.setEnabled(!NavUtils.isEmptyCollection(selectedItems));
                break;
            case EXPORT:
                selectedItems = getSelectedItems();
                boolean isEnabled2 = !NavUtils.isEmptyCollection(selectedItems);
                exportDirective.setEnabled(isEnabled2);
                // "All selected" is true either when the list is empty or when every row but the
                // disabled sub-header is selected; Select all checks the sub-header too, a
                // row-by-row selection leaves it out.
                if ((!listAdapter.isEmpty() && selectedItems == null) || (selectedItems != null && !allRowsSelected())) {
                    allSelected = false;
                } else {
                    allSelected = true;
                }
                // The Select all directive toggles: when all rows are selected, its summary and
                // listener switch to deselecting, and otherwise to selecting. A new listener bound
                // to this screen is set on each update.
                if (allSelected) {
                    selectAllDirective.setSummary(this.context.getString(R.string.navui_deselect_all));
                    selectAllDirective.setListener(new ClearSelectionListener2(this));
                    break;
                } else {
                    selectAllDirective.setSummary(this.context.getString(R.string.navui_select_all));
                    selectAllDirective.setListener(new SelectionListener(this));
                    break;
                }
            default:
                break;
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MYROUTES_DIRECTIVES_UPDATED);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final ListScrollState newState) {
        ListViewBinder.bind(this, view, newState);
    }

    /**
     * A screen launch action that carries one track to the launched screen.
     */
    public static class HomeTrackLauncher extends LaunchScreenAction2 {

        public final TrackTask.Track track;

        public HomeTrackLauncher(AppContext appContext, Uri uri, TrackTask.Track track) {
            super(appContext, uri);
            this.track = track;
        }

        @Override
        public boolean execute() {
            // The track is attached before
            // super.execute() sends the intent.
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.intent.putExtra("navui-appscreen-track", this.track);
            super.execute();
            return true;
        }
    }
}
