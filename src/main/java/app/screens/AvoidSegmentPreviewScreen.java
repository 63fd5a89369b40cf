/*
 * Map screen that previews one route element and, when avoidPartOfRoute is set, offers an avoid
 * item in its context menu. Route id, flag and segment come from saved state or arguments through
 * restoreRouteState, which runs in createView and restoreState. prepareTaskContext then acquires
 * the tasks, forces the map into FREE mode and schedules refreshTask. refreshTask picks a
 * coordinate for the element, moves the camera there and pushes the matching stored location into
 * the context popup. A refresh requested while the screen is not resumed is deferred through
 * refreshPending and replayed in getStorage, and releaseTasks undoes the setup and releases every
 * task.
 */
package app.screens;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.InstructionPreviewScreen;
import com.obsatro.navui.appkit.action.StartNorteFenAction;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavInstructionPreviewView;

import app.screen.NavUtils;
import app.context.RouteDisplay;
import app.action2.ActionHost;
import app.action2.NorteFenActions;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.search3.LocationStorageHelper;
import app.core.value.RouteElement;
import app.core.value.RouteInstruction;
import app.core.value.RouteMetrics;
import app.core.value.RouteTask;
import app.mapview.MapController;
import app.mapview.TrafficFlowSource.LayerSettings;
import app.route.overlay.MarkerLayer;
import app.map.defaultmap.MapElement;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.IntPairState;
import app.nav.ui.RouteCallbacks;
import app.nav.ui.MapPopupType;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.Margins2;
import app.util.Preconditions;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.List;

public class AvoidSegmentPreviewScreen extends MapScreenController implements InstructionPreviewScreen {
    /**
     * Popup configuration handed to the base controller in the constructor; its only set value is
     * firstValue = 2.
     */
    public static final RouteCallbacks.RouteValues popupConfig;
    public static final MapContextPopupController.PopupFlags compactStyle;
    public static final MapContextPopupController.PopupFlags expandedStyle;

    static {
        IntPairState layoutConfig = new IntPairState();
        layoutConfig.firstValue = 2;
        popupConfig = layoutConfig;
        MapContextPopupController.PopupFlags compact = new MapContextPopupController.PopupFlags();
        compact.routeSegmentFlag = 1;
        compact.clickListenerFlag = 0;
        compact.defaultFlag = 1;
        // The compact and expanded styles differ only in routeSegmentFlag (1 versus 3). The screen
        // starts with compact, and createView switches to expanded for toll, ferry and car-shuttle
        // segments.
        compactStyle = compact;
        MapContextPopupController.PopupFlags expanded = new MapContextPopupController.PopupFlags();
        expanded.routeSegmentFlag = 3;
        expanded.clickListenerFlag = 0;
        expanded.defaultFlag = 1;
        expandedStyle = expanded;
    }

    /**
     * Filled by onRangeChanged and returned as-is by getVisibleBounds, so callers see later
     * updates through the same Rect instance.
     */
    public final Rect viewableArea = new Rect();
    public NavInstructionPreviewView instructionPreviewView;
    /**
     * Null until prepareTaskContext and again after releaseTasks; run2 checks it for null before
     * use.
     */
    public LocationStorageTask locationStorage = null;
    /**
     * Map mode that was active before this screen forced FREE. It is stored even when it was
     * already FREE, re-entered in releaseTasks, then cleared so a second release does nothing.
     */
    public MapController.MapMode previousDrivingMode;

    public long routeId;
    public boolean avoidPartOfRoute;
    /**
     * Once set, PreviewRouteLocator.run skips all lookups and goes straight to
     * showPreviewAtLocation.
     */
    public GeoPoint routeCoordinate;
    public CurrentRouteTask currentRouteTask;
    public CurrentPositionTask currentPositionTask;
    public Model<NavInstructionPreviewView.Attribute> previewModel;
    public BelleRioTask belleRioTask;

    /**
     * Must be non-null once restoreRouteState has run, because isTollFerryOrShuttle and the route
     * checks dereference it without a guard.
     */
    public RouteElement avoidSegment;
    public MarkerLayer locationTracker;
    /**
     * Set only for INSTRUCTION_SPAN elements, to the first segment of the span, and used by run as
     * the second coordinate source.
     */
    public RouteInstruction firstRouteLocation;

    public boolean refreshPending;
    public final Runnable refreshTask = new PreviewRouteLocator();
    /**
     * Only toll, ferry and car-shuttle segments react to route changes. If the route is gone, or
     * its id no longer equals avoidSegment.getDuration(), the screen forwards to the home screen
     * without keeping history.
     */
    public final CurrentRouteTask.RouteResultListener routeListener = new CurrentRouteTask.RouteResultListener() {
        @Override
        public void onResult(RouteTask route) {
            if (isTollFerryOrShuttle() && (route == null || route.getId() != avoidSegment.getDuration())) {
                forward(new Intent(HomeScreen.class.getSimpleName()).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            }
        }
    };

    /**
     * Attached to the avoid item built in onCreateDirectives2. It installs a location listener on
     * the popup's map element and then closes the popup.
     */
    public final MenuListener directiveListener = new MenuListener() {
        @Override
        public void onItemUpdated(MenuItem item) {
            contextPopupDirectives.mapElement.setLocationListener((mapElement, location) -> startNorteFen(mapElement, location));
            mapContextController.close(true);
        }

        private void startNorteFen(MapElement mapElement, Location2 location) {
            // Resolves the "section" action and puts the segment under routeSegmentKey before
            // calling isEnabled, the same resolve-then-isEnabled pattern WakeUpClickListener uses.
            ActionHost action = host.resolveItem(NorteFenActions.norteFenUri("section"));
            action.setValue(StartNorteFenAction.routeSegmentKey, avoidSegment);
            action.isEnabled();
        }
    };

    public AvoidSegmentPreviewScreen(final AppContext context) {
        // Starts with compactStyle; createView may replace the popup flags later.
        super(context, popupConfig, compactStyle, MapPopupType.MAP_CONTEXT_POPUP);
    }

    @Override
    public void onCreateDirectives2(Menu menu) {
        super.onCreateDirectives2(menu);
        // The menu is cleared right after the base class fills it, so it holds at most the single
        // avoid item, and none when avoidPartOfRoute is false.
        menu.clear();
        if (avoidPartOfRoute) {
            MenuItem menuItem;
            // Toll, ferry and car-shuttle segments get a NONE-role item with the avoid-on-route
            // icon. Every other element type gets a PRIMARY item whose summary reads as avoiding
            // part of the route.
            if (isTollFerryOrShuttle()) {
                menuItem = menu.addSimpleItem(MenuItem.ItemRole.NONE, R.id.navui_directive_avoid_toll_ferry_or_car_shuttle_train_route_segment_id, 0)
                        .setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupAvoidOnRouteIcon))
                        .setSummary(context.getResources().getString(R.string.navui_avoid_short))
                        .setSubtitleRes(4194304);
            } else {
                menuItem = menu.addSimpleItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_avoid_route_id, 0)
                        .setSummary(context.getResources().getString(R.string.navui_avoid_part_of_route));
            }
            // Both branches share the title, index and listener, so directiveListener handles
            // either kind of item.
            menuItem.setTitle(context.getResources().getString(R.string.navui_avoid_short))
                    .setIndex(536870912)
                    .setListener(directiveListener);
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // All four tasks are fetched before initControllers, which receives the route and position
        // tasks.
        this.currentRouteTask = taskContext.getService(CurrentRouteTask.class);
        this.currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        this.locationStorage = taskContext.getService(LocationStorageTask.class);
        this.belleRioTask = taskContext.getService(BelleRioTask.class);
        initControllers(currentRouteTask, currentPositionTask);
        final MapController mapController = this.mapContext.mapSession.getMapController();
        // The current mode is remembered before switching, and FREE is entered only when it
        // differs, so no mode change is issued when the map is already free.
        previousDrivingMode = mapController.getMode();
        if (previousDrivingMode != MapController.MapMode.FREE) {
            mapController.enterMode(MapController.MapMode.FREE);
        }

        // The tracker is created once and kept across repeated calls until releaseTasks clears it.
        if (locationTracker == null) {
            locationTracker = this.mapContext.mapSession.getTrafficFlow().createFlow(false);
        }

        // An instruction span with no segments sends the user to the home screen and schedules no
        // refresh. Every other element type refreshes at once.
        if (avoidSegment.getElementType() == RouteElement.RouteElementType.INSTRUCTION_SPAN) {
            List<RouteInstruction> routeLocations = currentRouteTask.getSegments((RouteMetrics) avoidSegment);
            firstRouteLocation = routeLocations.isEmpty() ? null : routeLocations.get(0);
            if (firstRouteLocation == null) {
                forward(new Intent(HomeScreen.class.getSimpleName()).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            } else {
                requestRefresh();
            }
        } else {
            requestRefresh();
        }

        // Registered last and removed in releaseTasks before the route task is released.
        currentRouteTask.addRouteListener(routeListener);
    }

    @Override
    public void releaseTasks() {
        if (locationTracker != null) {
            locationTracker.update();
            locationTracker = null;
        }
        releaseMapScreenControllers(null);
        // Drops a posted refreshTask so PreviewRouteLocator cannot run against tasks released
        // below.
        mainHandler.removeCallbacks(refreshTask);
        if (previousDrivingMode != null) {
            this.mapContext.mapSession.getMapController().enterMode(previousDrivingMode);
            previousDrivingMode = null;
        }
        if (this.belleRioTask != null) {
            this.belleRioTask.release();
            this.belleRioTask = null;
        }
        if (currentRouteTask != null) {
            // The listener is removed before release so routeListener is not called on a released
            // task.
            currentRouteTask.removeRouteListener(routeListener);
            this.currentRouteTask.release();
            this.currentRouteTask = null;
        }
        if (this.currentPositionTask != null) {
            this.currentPositionTask.release();
            this.currentPositionTask = null;
        }
        if (this.locationStorage != null) {
            this.locationStorage.release();
            this.locationStorage = null;
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        // renderPriority must be set before any refresh, because showPreviewAtLocation reads
        // renderPriority.distance as the camera distance.
        this.renderPriority = RouteDisplay.ZoomThreshold.XHIGH;
        attachContext(container.getContext(), savedState);

        // Throws IllegalStateException when neither bundle carries all three required keys, so the
        // view is never built without a segment.
        restoreRouteState(getArguments(), savedState);

        // Three titles: location preview for avoidable toll, ferry or shuttle segments,
        // part-to-avoid for other avoidable segments, and instruction preview otherwise.
        String title;
        if (this.avoidPartOfRoute) {
            if (isTollFerryOrShuttle()) {
                title = container.getContext().getString(R.string.navui_locationpreview_title);
                final MapContextPopupController.PopupFlags config = expandedStyle;
                // The expanded popup flags are applied only when the map mode is not locked.
                if (!this.lockedMapMode) {
                    ((MapContextPopupController) this.mapContextController).flags = config;
                }
            } else {
                title = container.getContext().getString(R.string.navui_preview_part_to_avoid);
            }
        } else {
            title = container.getContext().getString(R.string.navui_instruction_preview);
        }

        this.instructionPreviewView = host.getTrafficPort().createWidget(NavInstructionPreviewView.class, container.getContext(), null);
        this.previewModel = this.instructionPreviewView.getModel();
        this.previewModel.putString(NavInstructionPreviewView.Attribute.TITLE_TEXT, title);
        // This registration is undone in execute.
        this.previewModel.addModelCallback(NavInstructionPreviewView.Attribute.MAP_VIEWABLE_AREA_LISTENER, this);

        // Routes the base controller's map-context keys to the preview view's attributes, so zoom,
        // popup, scale, night-mode and zoom-button values written by the controller reach this
        // widget's model.
        final FilterModel<MapScreenController.MapContextKey, NavInstructionPreviewView.Attribute> mapScreenModel =
                new FilterModel<>(previewModel, MapScreenController.MapContextKey.class);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.ZOOM_LISTENER, NavInstructionPreviewView.Attribute.ZOOM_LISTENER);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_ACTIVE);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_FOCUS_POINT);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_LABEL_TEXT);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_CLICK_LISTENER);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_ACTION_BUTTONS);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE, NavInstructionPreviewView.Attribute.MAP_CONTEXT_POPUP_IMAGE_TYPE);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_VALUE, NavInstructionPreviewView.Attribute.MAP_SCALE_VALUE);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_UNIT, NavInstructionPreviewView.Attribute.MAP_SCALE_UNIT);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_INDICATOR_LENGTH, NavInstructionPreviewView.Attribute.MAP_SCALE_INDICATOR_LENGTH);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.MAP_SCALE_VIEW_VISIBILITY, NavInstructionPreviewView.Attribute.MAP_SCALE_VIEW_VISIBILITY);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.NIGHT_MODE, NavInstructionPreviewView.Attribute.NIGHT_MODE);
        mapScreenModel.addFilter(MapScreenController.MapContextKey.ZOOM_BUTTONS_VISIBLE, NavInstructionPreviewView.Attribute.ZOOM_BUTTONS_VISIBLE);
        setMapScreenModel(mapScreenModel);

        return this.instructionPreviewView.getView();
    }

    @Override
    public void restoreState(final Bundle savedState) {
        super.restoreState(savedState);
        // Reloads the route fields after the base restore, with saved state taking precedence over
        // arguments.
        restoreRouteState(getArguments(), savedState);
    }

    @Override
    @Deprecated
    public void restoreState2(final Bundle state) {
        // Writes the route id, flag, segment and coordinate. The first three are exactly the keys
        // restoreRouteState requires before it accepts a bundle.
        state.putLong("route-id", routeId);
        state.putBoolean("avoid-part-of-route", avoidPartOfRoute);
        state.putSerializable("avoid-segment", avoidSegment);
        state.putSerializable("route-segment-coordinate", routeCoordinate);
        super.restoreState2(state);
    }

    @Override
    public EnumSet<LayerSettings.MapLayer> defaultLayers() {
        return EnumSet.of(LayerSettings.MapLayer.DEPARTURE_ICON, LayerSettings.MapLayer.DESTINATION_ICON,
                LayerSettings.MapLayer.WAY_POINTS);
    }

    @Override
    public void execute() {
        // Undoes the callback registration from createView; because previewModel is nulled, a
        // second call skips this block.
        if (this.previewModel != null) {
            this.previewModel.removeModelCallback(NavInstructionPreviewView.Attribute.MAP_VIEWABLE_AREA_LISTENER, this);
            this.previewModel = null;
        }
        clearContext();
    }

    @Override
    public void onRangeChanged(final int left, final int bottom, final int right, final int top, final Margins2<Integer> margins) {
        super.onRangeChanged(left, bottom, right, top, margins);

        // The callback delivers left, bottom, right, top, while Rect.set takes left, top, right,
        // bottom, hence the reordering.
        this.viewableArea.set(left, top, right, bottom);
    }

    /**
     * A bundle counts only if it has all three keys. Saved state wins over arguments, so a saved
     * bundle holding only "route-id" falls back to the arguments. If neither qualifies,
     * IllegalStateException is thrown, and a present but null segment fails the precondition.
     */
    public final void restoreRouteState(Bundle existingArgs, Bundle savedState) {
        boolean hasExistingState = existingArgs != null && existingArgs.containsKey("avoid-segment")
                && existingArgs.containsKey("route-id") && existingArgs.containsKey("avoid-part-of-route");

        boolean hasSavedState = savedState != null && savedState.containsKey("avoid-segment")
                && savedState.containsKey("route-id") && savedState.containsKey("avoid-part-of-route");

        if (hasSavedState) {
            this.routeId = savedState.getLong("route-id");
            this.avoidPartOfRoute = savedState.getBoolean("avoid-part-of-route");
            Serializable segment = savedState.getSerializable("avoid-segment");
            Preconditions.requireNonNullWithMessage(segment,
                    "No route segment passed to preview in SigInstructionPreviewScreen");
            this.avoidSegment = (RouteElement) segment;
        } else if (hasExistingState) {
            this.routeId = existingArgs.getLong("route-id");
            this.avoidPartOfRoute = existingArgs.getBoolean("avoid-part-of-route");
            Serializable segment = existingArgs.getSerializable("avoid-segment");
            Preconditions.requireNonNullWithMessage(segment,
                    "No route segment passed to preview in SigInstructionPreviewScreen");
            this.avoidSegment = (RouteElement) segment;
        } else {
            throw new IllegalStateException("No instruction passed to preview in SigInstructionPreviewScreen");
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // Replays a refresh that requestRefresh deferred while the screen was not resumed.
        if (refreshPending) {
            requestRefresh();
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.INSTRUCTION_PREVIEWSCREEN_SHOWN);
        }
    }

    @Override
    public MapScreenController.ScreenMode getScreenMode() {
        return MapScreenController.ScreenMode.SECONDARY_ROUTE_CONTEXT;
    }

    @Override
    public Rect getVisibleBounds() {
        return viewableArea;
    }

    public final void requestRefresh() {
        // When resumed, the work is posted to the main handler instead of run inline, so
        // PreviewRouteLocator executes after the current call returns.
        if (isResumed()) {
            refreshPending = false;
            mainHandler.post(refreshTask);
        } else {
            // picked up again when the screen resumes
            refreshPending = true;
        }
    }

    public final boolean isTollFerryOrShuttle() {
        // These three element types decide the avoid menu role, the expanded popup style, the home
        // redirect on route change and the start offset.
        return RouteElement.RouteElementType.TOLL == avoidSegment.getElementType() ||
                RouteElement.RouteElementType.FERRY == avoidSegment.getElementType() ||
                RouteElement.RouteElementType.CAR_SHUTTLE_TRAIN == avoidSegment.getElementType();
    }

    /**
     * Posted by requestRefresh. It also serves as the simulation listener, whose onPosition feeds
     * a coordinate back into run, and as the camera completion callback that triggers run2.
     */
    public final class PreviewRouteLocator implements Runnable, BelleRioTask.SimulationListener, MapController.CompletionCallback {
        public final AvoidSegmentPreviewScreen screen = AvoidSegmentPreviewScreen.this;

        @Override
        public void run() {
            // Coordinate sources in order: an already known coordinate, the first instruction of a
            // span, the segment's own location, and finally a position simulated along the route.
            if (routeCoordinate != null) {
                showPreviewAtLocation();
            } else if (firstRouteLocation != null) {
                routeCoordinate = firstRouteLocation.getLocation();
                showPreviewAtLocation();
            } else {
                // Falls through silently unless the current route exists and its id equals
                // avoidSegment.getDuration().
                RouteTask route = currentRouteTask.getRouteData();
                if (route != null && route.getId() == avoidSegment.getDuration()) {
                    // For example, a start index of 500 stays 500 for an ordinary segment and
                    // becomes 510 for a ferry.
                    int startDistance = avoidSegment.getStartIndex();
                    // toll, ferry and shuttle segments are shown a little past their start
                    if (isTollFerryOrShuttle()) {
                        startDistance += 10;
                    }
                    if (avoidSegment.getLocation() != null) {
                        routeCoordinate = avoidSegment.getLocation();
                        showPreviewAtLocation();
                    } else {
                        // The result arrives in onPosition, which stores the coordinate and calls
                        // run again.
                        belleRioTask.startSimulation(route, startDistance, this);
                    }
                }
            }
        }

        @Override
        public void run2() {
            // Runs after the camera move completes. It looks up stored locations at the coordinate
            // and pushes a copy of the first one, wrapped with the segment, as the popup's map
            // element.
            if (locationStorage != null && routeCoordinate != null) {
                locationStorage.updateLocation(routeCoordinate, new LocationStorageTask.LocationListener2() {
                    @Override
                    public void onChanged(boolean added, Location2 location) {
                        LocationStorageHelper.onLocationFound(this, added, location);
                    }

                    @Override
                    public void onComplete() {
                        LocationStorageHelper.onLocationFailed(this);
                    }

                    @Override
                    public void onLocationsLoaded(List<Location2> locations) {
                        if (NavUtils.isEmptyCollection(locations)) {
                            if (DebugFlags.VERBOSE) {
                                new StringBuilder("focusCameraOnCoordinate() no location found with the given coordinate ").append(routeCoordinate).toString();
                            }
                        } else {
                            pushMapContextItem(new MapElement(avoidSegment, locations.get(0).copy(), mapContext));
                        }
                    }
                });
            }
        }

        @Override
        public void onPosition(Location2 location) {
            // A null position is ignored and no further attempt is made. Otherwise run is called
            // again, and it now takes the known-coordinate branch.
            if (location != null) {
                routeCoordinate = location.getCoordinate();
                location.release();
                run();
            }
        }

        public final void showPreviewAtLocation() {
            MapController mapController = mapContext.mapSession.getMapController();
            // The camera moves at the render-priority distance with this locator as the completion
            // callback, which leads to run2.
            mapController.moveCameraTo(routeCoordinate, renderPriority.distance, this);
            if (routeCoordinate != null) {
                locationStorage.updateLocation(routeCoordinate, new RouteLocationListener(this));
            }
        }
    }
}
