/*
 * Map-based screen that lets the user pick a location and returns it as the result of a preset
 * action URI, or hands the choice on to a search screen. createView builds the location selection
 * view, bridges map context keys to it through a FilterModel and reads its required arguments;
 * prepareTaskContext then acquires the route and position tasks and puts the map in free mode.
 * When a popup directive is chosen, directiveClickListener registers this screen as the map
 * element's location listener, and onLocationChanged packs the location, and for Home or Work the
 * verb, into the result. execute undoes the view-side registrations of createView, and
 * releaseTasks undoes those of prepareTaskContext.
 */
package app.screens;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HierarchicalSearchSelectionScreen;
import com.obsatro.navui.appkit.LocationSelectionScreen;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.SearchScreen.SearchAction;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavLocationSelectionView;
import com.obsatro.navui.viewkit.NavLocationSelectionView.LocationSelectionAttribute;

import app.action2.ActionKeys;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.map.defaultmap.SigDefaultMap;
import app.map.defaultmap.MapElement;
import app.nav.ui.MapInteractionController;
import app.mapview.MapController;
import app.nav.ui.IntPairState;
import app.nav.ui.MapPopupType;
import app.nav.ui.MapContextPopupController.PopupFlags;
import app.navigation.guidance.SearchScreenIntentBuilder;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.Margins2;
import app.util.Preconditions;
import app.support.Log2;

import java.io.Serializable;

/**
 * Location selection screen based on the {@link NavLocationSelectionView}, used for example
 * when setting Home or Work.
 */
public class LocationSelectionPopupScreen extends MapScreenController implements LocationSelectionScreen, MapElement.MapElementLocationListener, CurrentRouteTask.RouteResultListener, MivaRaScreenToPop {

    /**
     * The filtered model used in this screen.
     */
    public FilterModel<MapContextKey, LocationSelectionAttribute> filterModel;
    /**
     * The model of the location selection view.
     */
    public Model<LocationSelectionAttribute> locationModel = null;
    /**
     * Instance of the location selection view.
     */
    public NavLocationSelectionView locationSelectionView;
    /**
     * The intent for forwarding on a search result.
     */
    public Intent forwardIntent;
    /**
     * The search verb this screen was started with.
     */
    public SearchAction searchVerb;
    /**
     * The URI of the action that needs to be performed when a location has been selected.
     */
    public Uri actionUri;
    /**
     * <code>true</code> if the screen should finish
     * when there's no route available
     * <code>false</code> otherwise.
     */
    public boolean finishOnNoRoute;
    /**
     * Instance of CurrentRouteTask.
     */
    public CurrentRouteTask currentRouteTask;
    /**
     * Instance of CurrentPositionTask.
     */
    public CurrentPositionTask currentPositionTask;
    /**
     * The visible bounds of the screen.
     */
    public final Rect visibleRect = new Rect();

    /**
     * Popup configuration and flags passed to the superclass by every instance; both are built
     * once in the static initializer below and shared, so a change to their fields affects all
     * instances.
     */
    public static final IntPairState defaultPopupConfig;
    public static final PopupFlags defaultPopupStyle;

    static {
        final IntPairState popupConfig = new IntPairState();
        popupConfig.firstValue = 8;
        popupConfig.secondValue = 4;
        defaultPopupConfig = popupConfig;
        final PopupFlags popupStyle = new PopupFlags();
        popupStyle.locationFlag = 1;
        popupStyle.itemFlag = 1;
        popupStyle.favoriteFlag = 1;
        popupStyle.homeFlag = 1;
        popupStyle.workFlag = 1;
        popupStyle.recentDestinationFlag = 1;
        popupStyle.destinationFlag = 1;
        // Of the flags set here, only the click listener flag is 0; all others are 1.
        popupStyle.clickListenerFlag = 0;
        popupStyle.defaultFlag = 1;
        defaultPopupStyle = popupStyle;
    }

    /**
     * Uses the shared static popup settings and the map context popup type; the view and the tasks
     * are set up later in createView and prepareTaskContext.
     */
    public LocationSelectionPopupScreen(final AppContext fw) {
        super(fw, defaultPopupConfig, defaultPopupStyle, MapPopupType.MAP_CONTEXT_POPUP);
    }

    /**
     * Callback from a {@link MapElement} with the location obtained for it.
     *
     * @param element  The map element object of the selected location.
     * @param location The selected location, or null if it could not be obtained.
     */
    @Override
    public void onLocationChanged(final MapElement element, final Location2 location) {
        // A null location only releases the element and optionally logs; no result is set and the
        // screen stays as it is.
        if (location != null) {
            // The copy is taken before the element is released, and only the copy is used from
            // here on.
            final Location2 copiedLocation = location.copy();
            element.release();
            if (DebugFlags.DEBUG_LOGGING) {
                Log2.concat("finishWithResultLocation(), location: ", copiedLocation);
            }
            final SearchParams searchParams = new SearchParams();
            searchParams.params.put(ActionKeys.locationPersistKey, copiedLocation.toPersistentString());
            // Only the Home and Work verbs add the verb to the result; for every other verb the
            // params carry just the persisted location string.
            if (SearchAction.SET_HOME == searchVerb || SearchAction.SET_WORK == searchVerb) {
                searchParams.params.put(ActionKeys.searchScreenVerbKey, searchVerb);
            }
            // The result is bound to the action URI that createView required, so this path depends
            // on createView having run.
            setResultAction(actionUri, searchParams);
            refresh();
        } else {
            element.release();
            if (DebugFlags.DEBUG_ERRORS) {
                Log2.newBuilder("Failed to get location for element type: ")
                        .append(element.type).toString();
            }
        }
    }

    /**
     * Stores the visible map area.
     */
    @Override
    public void onRangeChanged(final int left, final int top, final int right, final int bottom, final Margins2<Integer> edgeFlags) {
        // The superclass is informed first; the rectangle kept here is what getVisibleBounds hands
        // to callers.
        super.onRangeChanged(left, top, right, bottom, edgeFlags);
        visibleRect.set(left, bottom, right, top);
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The context is attached first because the string lookup right below uses it.
        attachContext(container.getContext(), savedInstanceState);

        final String searchButtonText = context.getString(R.string.navui_search);

        locationSelectionView = host.getTrafficPort().createWidget(NavLocationSelectionView.class, container.getContext(), null);
        locationModel = locationSelectionView.getModel();
        // Both callbacks registered here are removed again in execute; this screen receives the
        // viewable area updates, and the search button reaches openSearchScreen through
        // searchClickListener.
        locationModel.addModelCallback(LocationSelectionAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
        locationModel.addModelCallback(LocationSelectionAttribute.SEARCH_BUTTON_CLICK_LISTENER, searchClickListener);
        locationModel.putCharSequence(LocationSelectionAttribute.SEARCH_BUTTON_TEXT, searchButtonText);

        // Create the filter for MapContextKey to LocationSelectionAttribute
        filterModel = new FilterModel<>(locationModel, MapContextKey.class);

        // Each addFilter pairs a MapContextKey with the view attribute of the same name, so that
        // once setMapScreenModel receives filterModel, values set under map context keys are
        // mapped onto the location selection view's model.
        filterModel.addFilter(MapContextKey.ZOOM_LISTENER, LocationSelectionAttribute.ZOOM_LISTENER);

        // map context popup
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_ACTIVE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, LocationSelectionAttribute.MAP_CONTEXT_POPUP_FOCUS_POINT);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_IMAGE_TYPE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, LocationSelectionAttribute.MAP_CONTEXT_POPUP_LABEL_TEXT);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY, LocationSelectionAttribute.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_TIME_VALUE);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SUB_TIME_UNIT);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER, LocationSelectionAttribute.MAP_CONTEXT_POPUP_CLICK_LISTENER);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, LocationSelectionAttribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, LocationSelectionAttribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS);
        filterModel.addFilter(MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, LocationSelectionAttribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER);

        // scale bar
        filterModel.addFilter(MapContextKey.MAP_SCALE_VALUE, LocationSelectionAttribute.MAP_SCALE_VALUE);
        filterModel.addFilter(MapContextKey.MAP_SCALE_UNIT, LocationSelectionAttribute.MAP_SCALE_UNIT);
        filterModel.addFilter(MapContextKey.MAP_SCALE_INDICATOR_LENGTH, LocationSelectionAttribute.MAP_SCALE_INDICATOR_LENGTH);
        filterModel.addFilter(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, LocationSelectionAttribute.MAP_SCALE_VIEW_VISIBILITY);

        filterModel.addFilter(MapContextKey.NIGHT_MODE, LocationSelectionAttribute.NIGHT_MODE);
        filterModel.addFilter(MapContextKey.ZOOM_BUTTONS_VISIBLE, LocationSelectionAttribute.ZOOM_BUTTONS_VISIBLE);

        // Arguments are checked in a fixed order and each missing one throws
        // IllegalStateException: the bundle itself, forwardsTo, the title, the verb and finally
        // the action URI.
        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("Location selection screen started without any arguments");
        }
        forwardIntent = args.getParcelable("forwardsTo");
        if (forwardIntent == null) {
            throw new IllegalStateException("Location selection screen started without a FORWARD_TAG");
        }
        final String screenTitle = args.getString("navui-location-selection-screen-title");
        if (screenTitle == null) {
            throw new IllegalStateException("Location selection screen started without title argument");
        }

        Preconditions.requireNonNullWithMessage(locationModel, "mLocationSelectionModel is null");
        locationModel.putString(LocationSelectionAttribute.TITLE_TEXT, screenTitle);
        // A missing finish-on-no-route flag reads as false, and then onResult never closes the
        // screen.
        finishOnNoRoute = args.getBoolean("navui-location-selection-screen-finish-on-no-route");
        // The verb may come as a SearchAction or as a String; any other type, or no value, leaves
        // searchVerb unchanged, which throws below while it is still null.
        if (args.getSerializable("navui-search-screen-verb") instanceof SearchAction) {
            searchVerb = (SearchAction) args.getSerializable("navui-search-screen-verb");
        } else if (args.getSerializable("navui-search-screen-verb") instanceof String) {
            final Serializable verb = args.getSerializable("navui-search-screen-verb");
            Preconditions.requireNonNullWithMessage(verb, "serializable is null");
            // Only the exact string "Home" maps to SET_HOME; every other string, for example
            // "Work" or "home", maps to SET_WORK.
            searchVerb = verb.equals("Home") ? SearchAction.SET_HOME : SearchAction.SET_WORK;
        }
        if (searchVerb == null) {
            throw new IllegalStateException("Location selection screen started without a search screen verb argument");
        } else if ((actionUri = args.getParcelable("navui-appscreen-action")) == null) {
            throw new IllegalStateException("No Action to perform when location is selected");
        }

        // The filter model becomes the map screen model only after every argument check has
        // passed.
        setMapScreenModel(filterModel);
        return locationSelectionView.getView();
    }

    @Override
    public ScreenMode getScreenMode() {
        // TRAVEL_VIA uses the plain secondary mode; every other verb uses the location-context
        // variant.
        if (searchVerb == SearchAction.TRAVEL_VIA) {
            return ScreenMode.SECONDARY;
        } else {
            return ScreenMode.SECONDARY_LOCATION_CONTEXT;
        }
    }

    @Override
    public void execute() {
        // Undoes the view registrations of createView; the null check skips the removal when the
        // model was never created or was already cleared by an earlier call.
        if (locationModel != null) {
            locationModel.removeModelCallback(LocationSelectionAttribute.MAP_VIEWABLE_AREA_LISTENER, this);
            locationModel.removeModelCallback(LocationSelectionAttribute.SEARCH_BUTTON_CLICK_LISTENER, searchClickListener);
            locationModel = null;
        }
        filterModel = null;
        locationSelectionView = null;

        clearContext();
    }

    @Override
    public void prepareTaskContext(final TaskContext taskKit) {
        // The route listener added here is removed in releaseTasks before the task itself is
        // released.
        currentRouteTask = taskKit.getService(CurrentRouteTask.class);
        currentRouteTask.addRouteListener(this);
        currentPositionTask = taskKit.getService(CurrentPositionTask.class);
        initControllers(currentRouteTask, currentPositionTask);
        // Route overview is switched off, and the map is moved to FREE mode only when it is in
        // another mode, so a map already in FREE mode is left untouched.
        mapContext.setRouteOverviewEnabled(false);

        final MapController mapController = mapContext.mapSession.getMapController();
        if (mapController.getMode() != MapController.MapMode.FREE) {
            mapController.enterMode(MapController.MapMode.FREE);
        }
    }

    @Override
    public void onResult(final RouteTask result) {
        // Only a missing route with finishOnNoRoute set acts: the arguments are cleared and sent
        // before refresh; a non-null route or a false flag leaves the screen as it is.
        if (result == null && finishOnNoRoute) {
            arguments = null;
            sendArguments();
            refresh();
        }
    }

    @Override
    public void releaseTasks() {
        // Each task is checked for null and nulled after release, so a second call skips tasks
        // already released.
        if (currentRouteTask != null) {
            currentRouteTask.removeRouteListener(this);
            currentRouteTask.release();
            currentRouteTask = null;
        }

        if (currentPositionTask != null) {
            currentPositionTask.release();
            currentPositionTask = null;
        }

        // The map context is captured in a local before the controllers are released, and that
        // same map is hidden afterwards.
        final SigDefaultMap currentMapContext = mapContext;
        releaseMapScreenControllers(null);
        currentMapContext.hide();
    }

    /**
     * Listener for clicks on the search button of the location selection view.
     */
    public final ClickListener searchClickListener = new ClickListener() {

        // Created as a field initializer, so this instance exists before createView registers it
        // and is the same one execute removes; openSearchScreen needs the forward intent, action
        // URI and verb that createView set.
        @Override
        public void onClick(final View widget) {
            // open the search screen:
            openSearchScreen();
        }
    };

    /**
     * Disables every menu item in the specified {@link Menu} that has any flag set.
     *
     * @param menu The directives menu.
     */
    public final void disableDirectives(final Menu menu) {
        // An empty menu is left untouched; an item with flags 0 keeps its state, and items are
        // only ever disabled here, never re-enabled.
        if (!menu.isEmpty()) {
            for (final MenuItem item : menu) {
                final int flags = item.getFlags();
                if ((flags & 0xfffffff) != 0) {
                    item.setEnabled(false);
                }
            }

        }
    }

    @Override
    public Rect getVisibleBounds() {
        // Returns the live rectangle updated by onRangeChanged, not a copy, so callers see later
        // updates and any change they make alters the stored bounds.
        return visibleRect;
    }

    @Override
    public void getStorage() {
        // The shown event is recorded only while ActionStats logging is enabled, after the
        // superclass has run.
        super.getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.LOCATION_SELECTIONSCREEN_SHOWN);
        }
    }

    /**
     * Builds and sends the intent to open the search screen.
     */
    public void openSearchScreen() {
        final SearchScreenIntentBuilder intent = new SearchScreenIntentBuilder();
        // The hierarchical search setting defaults to false; only when it is true is the intent's
        // action set to the simple name of HierarchicalSearchSelectionScreen.
        if (Log2.getBooleanSetting(host, "com.obsatro.navui.settings", "com.obsatro.navui.setting.feature.hierarchical.search", false)) {
            intent.action(HierarchicalSearchSelectionScreen.class.getSimpleName());
        }

        intent.withSearchAnimations(host);
        // The search screen receives the same forward intent, action URI and verb that createView
        // read for this screen.
        intent.forwardTo(forwardIntent);
        intent.withAppScreenAction(actionUri);
        intent.verb(searchVerb);

        getTaskContextBus().startIntent(intent.intent);
    }

    @Override
    public void onUpdateDirectives2(final Menu menu) {
        // The superclass fills the menu first; each case below then narrows it.
        super.onUpdateDirectives2(menu);

        // Cases follow the declaration order of SearchAction
        switch (searchVerb.ordinal()) {
            // Ordinal 0 only disables the set home, set work and update items and leaves
            // everything else as the superclass left it.
            case 0:
                menu.getItemAt(R.id.navui_directive_set_home_id).setEnabled(false);
                menu.getItemAt(R.id.navui_directive_set_work_id).setEnabled(false);
                menu.getItemAt(R.id.navui_directive_update_id).setEnabled(false);
                break;
            // The remaining cases disable every flagged item and then enable exactly one
            // directive, wired to directiveClickListener so that choosing it delivers the map
            // element's location to onLocationChanged.
            case 1:
                disableDirectives(menu);
                menu.getItemAt(R.id.navui_directive_set_home_id).setIndex(34147136).setListener(directiveClickListener).setEnabled(true);
                break;
            // Ordinal 2 instead makes the add-waypoint item primary and uses the popup directives'
            // own waypoint listener, so it does not go through directiveClickListener.
            case 2:
                disableDirectives(menu);
                menu.getItemAt(R.id.navui_directive_add_waypoint_id).setRole(MenuItem.ItemRole.PRIMARY).setListener(contextPopupDirectives.addWayPointListener).setEnabled(true);
                break;
            case 4:
                disableDirectives(menu);
                menu.getItemAt(R.id.navui_directive_add_new_place_id).setIndex(34081600).setListener(directiveClickListener).setEnabled(true);
                break;
            case 5:
                disableDirectives(menu);
                menu.getItemAt(R.id.navui_directive_set_plan_thrill_destination_id).setIndex(34540352).setListener(directiveClickListener)
                        .setEnabled(true);
                break;
            case 6:
                disableDirectives(menu);
                menu.getItemAt(R.id.navui_directive_set_work_id).setIndex(34147136).setListener(directiveClickListener).setEnabled(true);
                break;
            case 7:
                disableDirectives(menu);
                menu.getItemAt(R.id.navui_directive_update_id).setIndex(64).setListener(directiveClickListener).setEnabled(true);
                break;
            // Ordinal 3 and any ordinal above 7 reach this branch and throw.
            default:
                throw new IllegalArgumentException("Unknown search verb. Got " + searchVerb);
        }
    }

    @Override
    public void popToRoot() {
        // Popping to root is delegated to ScreenPopHelper, and canPopTo below to MivaRaChecker.
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(final Class screenClass) {
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }

    public final MenuListener directiveClickListener = new MenuListener() {
        @Override
        public void onItemUpdated(final MenuItem item) {
            // Every item selected through this listener hands the map element's location to this
            // screen (onLocationChanged), whatever the item is.
            final MapElement element = contextPopupDirectives.mapElement;
            // Without a map element no location callback follows, but the interaction is still
            // reset; the cast requires the popup screen to be a MapInteractionController.
            if (element != null) {
                element.setLocationListener(LocationSelectionPopupScreen.this);
            }
            ((MapInteractionController) contextPopupDirectives.popupScreen).resetInteraction();
        }
    };
}
