/*
 * Builds and maintains the places list of the my places screen: at the root folder it shows
 * entries for Home, Work and Recent, and for the Learned folder it shows suggested destinations.
 * setupView creates the list view and adapter and reads item and line limits from the theme.
 * loadPlaces asks location storage for places; for the root path, PlacesResultCallback first
 * stores in settings whether a home and a work location exist. setPlaces then filters and sorts
 * the result and rebuilds the list through addRootItems and addPlaceItem, and updateEmptyLabel
 * sets the empty text. The methods share places, currentPath, adapter and pendingItems, and
 * clearViews resets them, after which setPlaces does nothing until setupView runs again.
 */
package app.screens;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavBanner;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.personalizationkit.DestinationSuggestionsTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.viewkit.NavListView;

import app.text.ClickListener;
import app.text.ControlTag;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.StyleColorDrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.search3.LocationStorageHelper;
import app.util.Action;
import app.util.ActionStats;
import app.util.CompositeReleasable;
import app.data.Mapper;
import app.data.Result2;
import app.navview.ViewHost;
import app.core.AddressFields;
import app.core.Location2;
import app.core.TaskContext;
import app.trip.suggestion.ProposedDestination2;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.screen.NavUtils;
import app.context.ListItemHolder;
import app.context.ModelViewBinder;
import app.ui.callbacks.ViewStateListener;
import app.support.Log2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static app.util.AnalyticsEvent.ALL_LOCATIONS_RETRIEVED;
import static app.util.AnalyticsEvent.MYPLACES_LIST_SHOWN;
import static com.obsatro.navui.controlport.NavBanner.BannerProperty.CANCEL_BUTTON_CLICK_LISTENER;
import static com.obsatro.navui.controlport.NavBanner.BannerProperty.PRIMARY_MESSAGE;
import static com.obsatro.navui.controlport.NavListItem.Attribute.DISABLED_CLICK_LISTENER;
import static com.obsatro.navui.controlport.NavListItem.Attribute.PRIMARY_ICON_DRAWABLE;
import static com.obsatro.navui.controlport.NavListItem.Attribute.PRIMARY_TEXT;
import static com.obsatro.navui.controlport.NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES;
import static com.obsatro.navui.controlport.NavListItem.Attribute.SECONDARY_ICON_DRAWABLE;
import static com.obsatro.navui.controlport.NavListItem.Attribute.SECONDARY_TEXT;
import static com.obsatro.navui.controlport.NavListItem.Attribute.STATE;
import static com.obsatro.navui.controlport.NavListItem.Attribute.SUB_HEADER_TEXT;
import static com.obsatro.navui.controlport.NavListItem.Attribute.TYPE;
import static com.obsatro.navui.controlport.NavListItem.State.DISABLED;
import static com.obsatro.navui.controlport.NavListItem.State.DISABLED_CLICKABLE;
import static com.obsatro.navui.controlport.NavListItem.State.ENABLED;
import static com.obsatro.navui.controlport.NavListItem.State.ENABLED_NOT_CLICKABLE;
import static com.obsatro.navui.controlport.NavListItem.Type.DELETE_CHECKBOX;
import static com.obsatro.navui.controlport.NavListItem.Type.ICON;
import static com.obsatro.navui.controlport.NavListItem.Type.SUB_HEADER;
import static com.obsatro.navui.viewkit.NavListView.ListAttribute.LIST_BANNER;
import static com.obsatro.navui.viewkit.NavListView.ListAttribute.NO_ITEM_LABEL;

/**
 * Fragment that manages the places list of the my places screen.
 */
public class MyPlacesFragment extends BaseScreen {

    /**
     * Holds only the root path "/" mapped to the my places title.
     */
    public static final Map<String, Integer> ROOT_TITLES = new HashMap<>();
    /**
     * A LinkedHashMap, so iteration follows insertion order: Home, Work, Recent, Marked, Learned.
     * addRootItems relies on this order for the list order, and addPlaceItem looks up a path from
     * a resource id, so each title resource must be distinct.
     */
    public static final Map<String, Integer> TITLES_BY_PATH;
    /**
     * Keyed by folder path plus the extra key "ProposedDestination"; "/" holds the favorite icon.
     * A path with no entry yields a null descriptor.
     */
    public static final Map<String, DrawableDescriptor> ICONS_BY_PATH;
    /**
     * Decides for a place whether it is shown in the list.
     */
    public static final VisibilityFilter VISIBILITY_FILTER = new MyPlacesFragment.VisibilityFilter();
    /**
     * Used only as the initial capacity of TITLES_BY_PATH, which takes exactly five entries.
     */
    private static final int INITIAL_ITEMS = 5;

    /**
     * The filtered places from the last setPlaces call; before it is replaced, the old list is
     * passed to NavTextUtils.deleteLocations and cleared.
     */
    public List<Location2> places;
    /**
     * Folder being shown: "/" for the root, or one of the paths in TITLES_BY_PATH. clearViews sets
     * it to null, so it must be set again before loadPlaces, setPlaces or updateEmptyLabel call
     * equals on it.
     */
    public String currentPath;
    /**
     * Null before setupView and after clearViews; setPlaces returns early in that state and
     * loadPlaces skips loading.
     */
    public ListItemAdapter<ListItemHolder> adapter;
    public Model<NavListView.ListAttribute> listModel;
    public NavListView listView;
    public ButtonBarDataAdapter filterController;
    public Context context;
    /**
     * Its execute() is invoked before each load in loadPlaces and again in clearViews; the root
     * load's action is tracked here.
     */
    public final CompositeReleasable taskGroup = new CompositeReleasable();
    public LocationStorageTask locationStorage;
    /**
     * Home or Work items whose stored location is not visible; they are marked DISABLED and kept
     * here instead of being added to the adapter. updateEmptyLabel shows no empty text while this
     * list is non-empty.
     */
    public ArrayList<NavListItemType> pendingItems = new ArrayList<>();

    // Handles clicks on disabled place items.
    public ClickListener clickCallback = new ScreenClickListener2(this);

    // Rebuilds the list on view state notifications.
    public final ViewStateListener.ViewStateHandler viewStateCallback = new ViewStateListener.ViewStateHandler() {
        @Override
        public void onSuccess() {
            // refreshList does not use its flag, so success and failure both rebuild the root
            // items.
            refreshList(false);
        }

        @Override
        public void onFailure() {
            refreshList(true);
        }
    };

    public DestinationSuggestionsTask suggestionsTask;
    public List<ProposedDestination2> suggestions;

    /**
     * Requested from the theme in the constructor; getStorage applies ProfileConsumer and
     * onPauseScreen applies ScreenApplier, each only when a value is present.
     */
    public final Result2<ViewStateListener> filterObservable;

    /**
     * Line limit for an item's primary text, read from the theme in setupView with a default of 1.
     */
    public int maxLines;
    /**
     * Cap on the Recent list, read from the theme with a default of Integer.MAX_VALUE, which
     * leaves the list uncapped.
     */
    public int maxItems;

    /**
     * When true, icons go in the secondary icon slot and the states of added root items are
     * adjusted with updateItemState.
     */
    public boolean secondaryLayout;

    static {
        ROOT_TITLES.put("/", R.string.navui_myplaces);

        // Filled before ICONS_BY_PATH so the two maps share the same path keys.
        TITLES_BY_PATH = new LinkedHashMap(INITIAL_ITEMS);
        ICONS_BY_PATH = new HashMap<String, DrawableDescriptor>();

        TITLES_BY_PATH.put("/Home/", R.string.navui_home_location);
        TITLES_BY_PATH.put("/Work/", R.string.navui_work_location);
        TITLES_BY_PATH.put("/Recent/", R.string.navui_recent_destinations);
        TITLES_BY_PATH.put("/Marked/", R.string.navui_marked_locations);
        TITLES_BY_PATH.put("/Learned/", R.string.navui_privacy_frequent_destinations);

        ICONS_BY_PATH.put("/Home/", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesHomeIconStyle, StyleableAttrs.attrTriple, Integer.valueOf(1), Integer.valueOf(0), 2));
        ICONS_BY_PATH.put("/Work/", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesWorkIconStyle, StyleableAttrs.attrTriple, Integer.valueOf(1), Integer.valueOf(0), 2));
        ICONS_BY_PATH.put("/Recent/", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesRecentDestinationsIconStyle, StyleableAttrs.attrTriple, 2));
        ICONS_BY_PATH.put("/", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesFavoriteIconStyle, StyleableAttrs.attrTriple, Integer.valueOf(1), Integer.valueOf(0), 2));
        ICONS_BY_PATH.put("/Marked/", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesMarkedLocationIconStyle, StyleableAttrs.attrTriple, 2));
        // This key is not a folder path; nothing in this class looks it up.
        ICONS_BY_PATH.put("ProposedDestination", new StyleColorDrawableDescriptor(R.attr.navui_myPlacesProposedDestinationIconStyle, StyleableAttrs.attrTriple, 2));
        ICONS_BY_PATH.put("/Learned/", new ThemeDrawableDescriptor(R.attr.navui_suggestionListItemIconLearnedLocation));
    }

    /**
     * Create a new fragment that manages the MyPlaces content inside the screen.
     * @param host The host.
     */
    public MyPlacesFragment(final AppContext host) {
        super(host);

        filterObservable = this.host.getTheme().getKitAsync(ViewStateListener.class);
    }

    @Override
    public void getStorage() {
        super.getStorage();

        // The consumer receives this fragment and runs only if the asynchronous kit lookup has
        // produced a value.
        filterObservable.ifPresent(new ProfileConsumer(this));
    }

    /**
     * Update the state of the item specified so that it appears enabled on the screen.
     * @param item The item to update.
     */
    public static void updateItemState(final NavListItemType item) {
        // Changes the state as follows: null or ENABLED becomes ENABLED_NOT_CLICKABLE,
        // DISABLED_CLICKABLE becomes DISABLED, and any other state stays the same. For example, an
        // item built with no STATE becomes ENABLED_NOT_CLICKABLE.
        Model<NavListItem.Attribute> adapterModel = item.getModel();
        NavListItem.State currentState = adapterModel.getEnum(STATE);

        if ((currentState == null) || (currentState == ENABLED)) {
            adapterModel.putEnum(STATE, ENABLED_NOT_CLICKABLE);
        } else if (currentState == DISABLED_CLICKABLE) {
            adapterModel.putEnum(STATE, DISABLED);
        }
    }

    /**
     * Add a disabled sub-header for places that are not on the current map.
     */
    public void addNotOnMapHeader() {
        // Builds a sub-header and sets the same string as both the sub-header and the primary
        // text.
        ControlTag tag = host.getTrafficPort().getControlContext();
        NavListItemType listItem = new NavListItemType(tag);
        Model<NavListItem.Attribute> itemModel = listItem.getModel();

        itemModel.putEnum(TYPE, SUB_HEADER);
        itemModel.putStringResource(SUB_HEADER_TEXT, R.string.navui_not_on_current_map);
        itemModel.putStringResource(PRIMARY_TEXT, R.string.navui_not_on_current_map);

        adapter.add(listItem);
        // The header was just appended, so its index is count - 1; disabling it there keeps it
        // from being selected.
        adapter.setItemEnabled(adapter.getCount() - 1, false);
    }

    /**
     * Apply the maximum number of lines to a certain list item.
     *
     * @param itemModel The list item model.
     */
    public void applyMaxLines(final Model<NavListItem.Attribute> itemModel) {
        itemModel.putInt(PRIMARY_TEXT_MAX_LINES, maxLines);
    }

    /**
     * Add root items to the list view
     */
    public void addRootItems() {
        // Root items are added only for the root folder; for any other path this adds nothing.
        if ("/".equals(currentPath)) {
            for (int resId : TITLES_BY_PATH.values()) {
                if (isSelectable(resId)) {
                    // Passes -1 so each item is appended in map order, or held back in
                    // pendingItems.
                    addPlaceItem(resId, -1);
                }
            }
        }
    }

    /**
     * The position value selects how the item is placed: -2 replaces the existing "/Work/" item at
     * its own index, -1 appends (Home or Work with an invisible location goes to pendingItems
     * instead), and any other value inserts at that index. For -2, a "/Work/" item must already be
     * in the adapter.
     */
    public final void addPlaceItem(final int resId, int position) {
        ControlTag tag = host.getTrafficPort().getControlContext();
        NavListItemType listItem = new NavListItemType(tag);
        Model<NavListItem.Attribute> itemModel = listItem.getModel();

        String path = null;

        // Finds the folder path for the title resource. An unknown id leaves path null, so the
        // item gets a null tag and a null icon.
        for (Map.Entry<String, Integer> entry : TITLES_BY_PATH.entrySet()) {
            if (Integer.valueOf(resId).equals(entry.getValue())) {
                path = entry.getKey();
                break;
            }
        }

        itemModel.putEnum(TYPE, ICON);

        int resource = resId;

        // When the settings flag says Home or Work is not set, the label becomes the "add" variant
        // of the title.
        if (resId == TITLES_BY_PATH.get("/Home/").intValue()) {
            if (!isHomeSet()) {
                resource = R.string.navui_home_location_add;
            }
        } else if (resId == TITLES_BY_PATH.get("/Work/").intValue()) {
            if (!isWorkSet()) {
                resource = R.string.navui_work_location_add;
            }
        }

        itemModel.putStringResource(PRIMARY_TEXT, resource);

        StaticStringDescriptor descriptor = null;
        Location2 location = null;

        if (resId == TITLES_BY_PATH.get("/Home/").intValue()) {
            location = findPlace(places, Location2.LocationType.HOME, "/Home/");
        } else if (resId == TITLES_BY_PATH.get("/Work/").intValue()) {
            location = findPlace(places, Location2.LocationType.WORK, "/Work/");
        }

        // The secondary text is the place name if it is non-empty, otherwise the formatted
        // address. If there is no location, or it has neither, the text is null.
        if (location != null) {
            if ((location.getName() != null) && !location.getName().isEmpty() ) {
                descriptor = new StaticStringDescriptor(location.getName());
            } else if (location.getAddressFields() != null) {
                descriptor = new StaticStringDescriptor(NavUtils.formatFullAddress(location.getAddressFields()));
            }
        }

        itemModel.putStringDescriptor(SECONDARY_TEXT, descriptor);

        // Any item except Recent that has no secondary text is disabled while the task context is
        // active, and clicks on it go to clickCallback. For example, with no work location stored,
        // the Work item is shown disabled.
        if ((resId != TITLES_BY_PATH.get("/Recent/").intValue()) && (descriptor == null) && isTaskContextActive()) {
            itemModel.putEnum(STATE, DISABLED);
            itemModel.addModelCallback(DISABLED_CLICK_LISTENER, clickCallback);
        }

        applyMaxLines(itemModel);

        DrawableDescriptor drawableDescriptor = ICONS_BY_PATH.get(path);

        if (secondaryLayout) {
            itemModel.putDrawableDescriptor(SECONDARY_ICON_DRAWABLE, drawableDescriptor);
        } else {
            itemModel.putDrawableDescriptor(PRIMARY_ICON_DRAWABLE, drawableDescriptor);
        }

        listItem.tag = path;

        if (position == -2) {
            // Notifications stay off so the remove and insert are not each published;
            // notifyDataSetChanged at the end publishes them once.
            adapter.setNotifyOnChange(false);

            int workIndex = -1;

            for (int i = 0; i < adapter.getCount(); ++i) {
                if (adapter.getItem(i).getTag() != null && adapter.getItem(i).getTag().equals("/Work/")) {
                    workIndex = i;
                    break;
                }
            }

            adapter.remove(adapter.getItem(workIndex));

            if (secondaryLayout) {
                // In the secondary layout, the remaining root items (those whose tag is a key of
                // TITLES_BY_PATH) are also moved to non-clickable or disabled states.
                for (int i = 0; i < adapter.getCount(); ++i) {
                    if (TITLES_BY_PATH.containsKey(adapter.getItem(i).getTag())) {
                        updateItemState((NavListItemType) adapter.getItem(i));
                    }
                }
            }

            // Inserting at the index the old Work item held keeps Work between Home and Recent.
            adapter.insert(listItem, workIndex);
            adapter.setNotifyOnChange(true);
        } else if (position != -1) {
                    adapter.setNotifyOnChange(false);
                    adapter.insert(listItem, position);
                    adapter.setNotifyOnChange(true);
        } else {
            // Looks up the same location again so an invisible stored Home or Work place is held
            // back rather than shown.
            if (resId == TITLES_BY_PATH.get("/Home/").intValue()) {
                location = findPlace(places, Location2.LocationType.HOME, "/Home/");

                if ((location != null) && !location.isVisible()) {
                    itemModel.putEnum(STATE, DISABLED);
                    pendingItems.add(listItem);
                } else {
                    adapter.add(listItem);
                }
            } else if (resId == TITLES_BY_PATH.get("/Work/").intValue()) {
                location = findPlace(places, Location2.LocationType.WORK, "/Work/");

                if ((location != null) && !location.isVisible()) {
                    itemModel.putEnum(STATE, DISABLED);
                    pendingItems.add(listItem);
                } else {
                    adapter.add(listItem);
                }
            } else {
                adapter.add(listItem);
            }
        }

        // Adjusts the last item in the adapter, which for the -2 case is not necessarily the item
        // just placed.
        if (secondaryLayout) {
            int count = adapter.getCount();

            if (count > 0) {
                updateItemState((NavListItemType) adapter.getItem(count - 1));
            }
        }

        adapter.notifyDataSetChanged();
    }

    public String getRemoveLabel() {
        // Labels the remove action "forget" for the Learned list and "delete" elsewhere.
        return (isLearnedList() ? context.getResources().getString(R.string.navui_forget) : context.getResources().getString(R.string.navui_delete));
    }

    public boolean isSelectable(int resId) {
        // Marked and Learned are never added as root items, leaving Home, Work and Recent.
        return (resId != (TITLES_BY_PATH.get("/Marked/")).intValue()) && (resId != (TITLES_BY_PATH.get("/Learned/")).intValue());
    }

    /**
     * Find a place with a certain path in a list of places.
     *
     * @param places The list of places.
     * @param type The place type to match.
     * @param path The place path to match.
     * @return A place that matches, or {@code null} if no match could be found.
     */
    public Location2 findPlace(final List<Location2> places, final Location2.LocationType type, final String path) {
        // A null list gives null. Otherwise the first place whose type and folder both match is
        // returned.
        if (places != null) {
            for (Location2 location : places) {
                if (type.equals(location.getType()) && path.equals(location.getFolder())) {
                    return location;
                }
            }
        }

        return null;
    }

    /**
     * Load all places matching the current path.
     * @param listener A location listener to receive the result(s).
     */
    public void loadPlaces(final LocationStorageTask.LocationListener2 listener) {
        // For the root, results pass through PlacesResultCallback and the action is tracked in
        // taskGroup. Home, Recent and Marked pass the listener straight to findLocation without
        // tracking. Any other path, including Learned, loads nothing.
        taskGroup.execute();

        if (adapter != null) {
            if (currentPath.equals("/")) {
                Action action = locationStorage.getLocation(new PlacesResultCallback(listener));
                taskGroup.track(action);
            } else if (currentPath.equals("/Home/")) {
                locationStorage.findLocation(currentPath, listener);
            } else if (currentPath.equals("/Recent/")) {
                locationStorage.findLocation("/Recent/", listener);
            } else if (currentPath.equals("/Marked/")) {
                locationStorage.findLocation("/Marked/", listener);
            }
        }
    }

    public boolean isHomeSet() {
        // Reads the flag that PlacesResultCallback writes after each root load; it is false until
        // a root load has written it.
        return Log2.getBooleanSetting(host,
                "com.obsatro.navui.settings",
                "com.obsatro.navui.sigappkit.SigBasePlacesScreen.home_location_set",
                false);
    }

    /**
     * @return True if this fragment currently displaying the Learned list.
     */
    public boolean isLearnedList() {
        return currentPath.equals("/Learned/");
    }

    public boolean isWorkSet() {
        return Log2.getBooleanSetting(host,
                "com.obsatro.navui.settings",
                "com.obsatro.navui.sigappkit.SigBasePlacesScreen.work_location_set",
                false);
    }

    public void setupView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);

        // The context is kept for later resource lookups in getRemoveLabel and for the banner
        // adapter in showSuggestions.
        context = container.getContext();
        listView = host.getTrafficPort().createWidget(NavListView.class, context, null);
        listModel = listView.getModel();
        adapter = new ListItemAdapter<>(context);
        // Automatic notification stays off until setPlaces turns it on after the first rebuild.
        adapter.setNotifyOnChange(false);
        listModel.putObject(NavListView.ListAttribute.LIST_ADAPTER, adapter);

        TypedArray styledAttributes = context.obtainStyledAttributes(StyleableAttrs.attrSingle5);
        // Index 0 of the single-attribute array; if the theme leaves it unset, the Recent list has
        // no cap.
        maxItems = styledAttributes.getInteger(0, Integer.MAX_VALUE);
        styledAttributes.recycle();

        styledAttributes = context.obtainStyledAttributes(StyleableAttrs.attrSingle4);
        maxLines = styledAttributes.getInteger(0, 1);
        styledAttributes.recycle();

        filterController = new ButtonBarDataAdapter(listView.getButtonBarFilterModel());
        // clearViews unregisters this adapter, so setupView must run again after it.
        registerDirectiveAdapter(filterController);
    }

    /**
     * Clear all component references (views).
     */
    public void clearViews() {
        // Releases the current places and drops view references. After this, setPlaces returns
        // early until setupView creates a new adapter.
        if (places != null) {
            NavTextUtils.deleteLocations(places);
            places.clear();
        }

        suggestions = null;
        adapter = null;
        listView = null;
        currentPath = null;

        unregisterDirectiveAdapter(filterController);
        filterController.unregister();
        pendingItems.clear();

        taskGroup.execute();
    }

    /**
     * Update the list by real contents provided by storage.
     * @param places All the place(s) in the storage, including hidden ones
     */
    public void setPlaces(final List<Location2> places) {
        if (adapter == null) {
            return;
        }

        if (this.places != null) {
            NavTextUtils.deleteLocations(this.places);
            this.places.clear();
        }

        // For Recent with more than maxItems entries, the first maxItems are copied without
        // VISIBILITY_FILTER; otherwise the list is filtered. For example, with maxItems 5 and 8
        // recent places, places 0 to 4 are kept.
        if (currentPath.equals("/Recent/")) {
            if (places.size() > maxItems) {
                this.places = NavTextUtils.copyRoutes(places.subList(0, maxItems));
            } else {
                this.places = NavTextUtils.filterRoutes(places, VISIBILITY_FILTER);
            }
        } else {
            // Sorts the caller's list in place by name before filtering.
            Collections.sort(places, NameComparator.NAME_COMPARATOR);
            this.places = NavTextUtils.filterRoutes(places, VISIBILITY_FILTER);
        }

        // Reset the selected state on all item(s) in the adapter.
        adapter.setNotifyOnChange(false);

        // Only items with a tag are deselected before the adapter is cleared.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getTag() != null) {
                listView.setItemSelected(i, false);
            }
        }

        adapter.clear();
        // Clears any earlier empty text; updateEmptyLabel may set it again.
        listModel.putStringDescriptor(NO_ITEM_LABEL, new StaticStringDescriptor(""));

        // Only the root path adds items here; for other paths the list stays empty after the
        // clear.
        addRootItems();
        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);
    }

    /**
     * Force refresh of the adapter to update the state of the list items.
     */
    public void refreshList(boolean failed) {
        // Rebuilds the list without reloading places, using the current places list and settings
        // flags.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        addRootItems();

        adapter.notifyDataSetChanged();
        adapter.setNotifyOnChange(true);
    }

    /**
     * Show the learned destinations in the list.
     * @param destinations The destinations to show.
     * @param routingMode The routing mode the destinations were computed with.
     * @param edit Whether the items are shown with a delete checkbox.
     */
    public void showSuggestions(final List<ProposedDestination2> destinations,
                                final ProposedDestination2.RoutingMode routingMode,
                                final boolean edit) {
        // Has an effect only while the Learned folder is shown.
        if (isLearnedList()) {
            adapter.clear();
            listModel.putStaticStringAsDescriptor(NO_ITEM_LABEL, "");

            // The banner is added only in HYBRID_ONBOARD mode, and its cancel button is wired to
            // remove it from bannerAdapter.
            if (routingMode == ProposedDestination2.RoutingMode.HYBRID_ONBOARD) {
                final ListItemAdapter<ListItemHolder> bannerAdapter = new ListItemAdapter(context);
                listModel.putObject(LIST_BANNER, bannerAdapter);
                final BannerItem banner = new BannerItem(host.getTrafficPort());
                final Model<NavBanner.BannerProperty> bannerModel = banner.getModel();

                bannerModel.putStringDescriptor(PRIMARY_MESSAGE, new ResourceStringDescriptor(R.string.navui_privacy_frequent_destinations_no_internet));
                bannerModel.putDrawableDescriptor(NavBanner.BannerProperty.ICON, new ThemeDrawableDescriptor(R.attr.navui_listViewAdditionalInformationIcon));
                bannerModel.addModelCallback(CANCEL_BUTTON_CLICK_LISTENER, new RemoveListenerOnClick(bannerAdapter, banner));

                bannerAdapter.add(banner);
            }

            for (ProposedDestination2 destination : destinations) {
                NavListItemType listItem = new NavListItemType(host.getTrafficPort().getControlContext());
                Model<NavListItem.Attribute> listItemModel = listItem.getModel();
                // In edit mode each item gets a delete checkbox instead of an icon.
                NavListItem.Type type = edit ? DELETE_CHECKBOX : ICON;

                listItemModel.putEnum(TYPE, type);

                applyMaxLines(listItemModel);

                AddressFields address = destination.getTripInfo().address;
                // A destination with no address shows an empty string.
                String txt = address != null ? NavUtils.formatFullAddress(address) : "";

                listItemModel.putStringDescriptor(PRIMARY_TEXT, new StaticStringDescriptor(txt));

                // HOME, WORK and FAVORITE replace the address text with a title or name; RECENT
                // and any other type keep the address and differ only in icon.
                switch (destination.getSuggestionType()) {
                    case HOME:
                        listItemModel.putStringResource(PRIMARY_TEXT, TITLES_BY_PATH.get("/Home/"));
                        listItemModel.putDrawableDescriptor(PRIMARY_ICON_DRAWABLE, ICONS_BY_PATH.get("/Home/"));
                        break;
                    case WORK:
                        listItemModel.putStringResource(PRIMARY_TEXT, TITLES_BY_PATH.get("/Work/"));
                        listItemModel.putDrawableDescriptor(PRIMARY_ICON_DRAWABLE, ICONS_BY_PATH.get("/Work/"));
                        break;
                    case FAVORITE:
                        listItemModel.putStringDescriptor(PRIMARY_TEXT, new StaticStringDescriptor(destination.getTripInfo().name));
                        listItemModel.putDrawableDescriptor(PRIMARY_ICON_DRAWABLE, ICONS_BY_PATH.get("/"));
                        break;
                    case RECENT:
                        listItemModel.putDrawableDescriptor(PRIMARY_ICON_DRAWABLE, ICONS_BY_PATH.get("/Recent/"));
                        break;
                    default:
                        listItemModel.putDrawableDescriptor(PRIMARY_ICON_DRAWABLE, ICONS_BY_PATH.get("/Learned/"));
                        break;
                }

                // The tag holds the destination object itself rather than a folder path.
                listItem.tag = destination;

                adapter.add(listItem);
            }

            // Sets the Learned empty text when no destinations were added, and records its own
            // analytics event.
            updateEmptyLabel();
            adapter.notifyDataSetChanged();

            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(MYPLACES_LIST_SHOWN);
            }

            scheduleUpdate();
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // Both services are released in releaseTasks.
        locationStorage = taskContext.getService(LocationStorageTask.class);
        suggestionsTask = taskContext.getService(DestinationSuggestionsTask.class);
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();

        // Takes the handler that the start put on off again on every pause.
        filterObservable.ifPresent(new ScreenApplier(this));
    }

    /**
     * Each empty text is set only when the adapter is empty and pendingItems is empty, for the
     * Recent, Learned or Marked path. At the root, if no work location is set, the Work item is
     * rebuilt in place with position -2.
     */
    public void updateEmptyLabel() {
        // Update control.
        if ((adapter.isEmpty()) && (currentPath.equals("/Recent/")) && (pendingItems.size() == 0)) {
            listModel.putStringResource(NO_ITEM_LABEL, R.string.navui_norecentdestinations);
        }

        if ((adapter.isEmpty()) && isLearnedList() && (pendingItems.size() == 0)) {
            listModel.putStringResource(NO_ITEM_LABEL, R.string.navui_no_frequent_destinations);
        }

        if ((adapter.isEmpty()) && (currentPath.equals("/Marked/")) && (pendingItems.size() == 0)) {
            listModel.putStringResource(NO_ITEM_LABEL, R.string.navui_nomarkedlocations);
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(ALL_LOCATIONS_RETRIEVED);
        }

        if ("/".equals(currentPath)) {
            int resId = TITLES_BY_PATH.get("/Work/");

            // isSelectable is always true for the Work id, so only the work flag decides this.
            if (!isWorkSet() && isSelectable(resId)) {
                addPlaceItem(resId, -2);
            }
        }
    }

    @Override
    public void releaseTasks() {
        // Each task is executed and then nulled, so a second call does nothing.
        if (locationStorage != null) {
            locationStorage.execute();
            locationStorage = null;
        }

        if (suggestionsTask != null) {
            suggestionsTask.execute();
            suggestionsTask = null;
        }
    }

    /**
     * Listener wrapper that stores whether a home and a work location exist
     * before passing the loaded places on.
     */
    public final class PlacesResultCallback implements LocationStorageTask.LocationListener2 {
        /**
         * Receives every callback after this wrapper has handled it.
         */
        public final LocationStorageTask.LocationListener2 delegate;

        public PlacesResultCallback(final LocationStorageTask.LocationListener2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLocationsLoaded(final List<Location2> places) {
            // Scans folders only, so a place in "/Home/" sets homeSet whatever its type. For
            // example, places in "/Home/" and "/Recent/" give homeSet true and workSet false.
            boolean homeSet = false;
            boolean workSet = false;

            for (Location2 place : places) {
                if ("/Home/".equals(place.getFolder())) {
                    homeSet = true;
                } else if ("/Work/".equals(place.getFolder())) {
                    workSet = true;
                }
            }

            // Both flags are written on each load, so a removed home or work location resets its
            // flag to false.
            host.getSystemPort().getSettings("com.obsatro.navui.settings").putBoolean(
                    "com.obsatro.navui.sigappkit.SigBasePlacesScreen.home_location_set", homeSet);

            host.getSystemPort().getSettings("com.obsatro.navui.settings").putBoolean(
                    "com.obsatro.navui.sigappkit.SigBasePlacesScreen.work_location_set", workSet);

            // Forwarded after the flags are written, so the listener's list rebuild sees the new
            // values in isHomeSet and isWorkSet.
            delegate.onLocationsLoaded(places);
        }

        @Override
        public void onChanged(boolean added, final Location2 place) {
            // Change and completion callbacks pass through unchanged.
            delegate.onChanged(added, place);
        }

        @Override
        public void onComplete() {
            delegate.onComplete();
        }
    }

    /**
     * Keeps every favorite and every place outside the root folder, and drops non-favorite places
     * whose folder is "/". For example, a HOME place in "/Home/" is kept, and a non-favorite place
     * in "/" is removed.
     */
    public static final class VisibilityFilter implements Mapper {
        public VisibilityFilter() {
        }

        @Override
        public Object apply(final Object value) {
            // Each value is assumed to be a Location2; any other type makes the cast throw.
            Location2 route = (Location2) value;
            return (route.getType() == Location2.LocationType.FAVORITE) || !"/".equals(route.getFolder());
        }
    }

    /**
     * Banner shown above the list with a message, an icon and a cancel button.
     */
    public static final class BannerItem extends ModelViewBinder<NavBanner.BannerProperty> {
        /**
         * The banner is bound through the view host's control context.
         */
        public BannerItem(ViewHost host) {
            super(host.getControlContext(), NavBanner.BannerProperty.class, NavBanner.class);
        }

        @Override
        public ListItemHolder.ItemType execute() {
            // Reports the same item type as ordinary list items.
            return ListItemHolder.ItemType.NavListItem;
        }

        @Override
        public void attachView(final View view) {
            NavBanner bannerItem = (NavBanner) NavUtils.getInterface(view);

            // Clears the model on the attached banner view.
            bannerItem.setModel(null);
        }
    }
}
