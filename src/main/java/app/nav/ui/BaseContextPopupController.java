/*
 * Drives a map context popup. Selected map items become MapElements, a subclass builds the popup
 * from them, and the popup's active flag, type, focus point and size listener are written into a
 * shared Model that the popup view reads. The view's size reports go to sizeUpdateListener, which
 * pans the map so the popup fits inside the host's visible bounds. When a map mode ends,
 * focusListener pulls the item back under the focus point. Route, position, preference and gesture
 * callbacks close the popup or move its focus point, and registered lifecycle listeners hear about
 * loads and closes. popupModel, popupController, cameraController and context are not set by the
 * constructor; many methods dereference them, so they must be assigned first.
 */
package app.nav.ui;

import android.content.Context;
import android.graphics.Rect;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.weather.WeatherFeedTask;
import com.obsatro.navui.viewkit.NavMapContextPopupView;

import app.context.AppContext;
import app.context.RouteDisplay;
import app.action2.ActionHost;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.TripStatus;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.map.defaultmap.MapElement;
import app.map.defaultmap.MapElementFactory;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.mapview.MapViewComponent.MapViewHolder;
import app.model.Point2;
import app.navview.OpenCloseListener;
import app.navview.SelectionListener;
import app.navview.SizeUpdateListener;
import app.route.overlay.MapItem;
import app.screen.NavUtils;
import app.screens.MapContextPopup;
import app.screens.MapScreenController.MapContextKey;
import app.settings.PreferenceStore;
import app.ui.callbacks.ViewStateListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContextPopupController implements RouteCallbacks.IntCallback, MapGestures.NodeListener, MapController.ModeChangeListener, CurrentPositionTask.SnapshotListener, RouteCallbacks.StateCallback, RouteCallbacks.BooleanPairCallback, PreferenceStore.PreferenceChangeListener, ObservableAction.Listener {
    public RouteDisplay cameraController;
    public RouteCallbacks popupController;
    public final AppContext appKit;
    public final PreferenceStore settingsStore;

    /**
     * Popup element that createPopup built for the latest selection; it is null until then, and
     * close releases it and sets it back to null.
     */
    public MapElement currentPopup;
    public final List<PopupLifecycleListener> listeners;
    public final VisibleBoundsProvider popupHost;

    public Context context;
    /**
     * Reused for every onValuesChanged update, so the focus point stored in popupModel is this
     * same mutable object.
     */
    public final Point2 touchPoint;
    public TripStatus currentCountry;
    /**
     * Presenter whose onPopupAttached call showPopup deferred while awaitingAction was set;
     * onComplete runs it against currentPopup, and close drops it.
     */
    public PopupPresenter pendingPopupSetup;
    public PopupSetupHandler setupHandler;
    public CurrentRouteTask routeTask;
    public VehicleProfileTask vehicleProfileTask;
    public WeatherFeedTask weatherFeedTask;
    public boolean awaitingAction;
    /**
     * Starts true; canShowPopup refuses when it is false, even if everything else is ready.
     */
    public boolean popupAllowed;
    public final Rect nudgeBounds;
    public Model<MapContextKey> popupModel;
    /**
     * Nudge animation length read from a theme attribute, or 400 when the theme does not define
     * that attribute.
     */
    public final int nudgeDuration;
    public boolean popupEnabled;
    public boolean suspended;

    public BaseContextPopupController(VisibleBoundsProvider popupHost, AppContext appKit) {
        this.touchPoint = new Point2(0, 0);
        this.listeners = new ArrayList<>();
        this.popupAllowed = true;
        this.nudgeBounds = new Rect();
        // popupHost is required because sizeUpdateListener reads its visible bounds for every
        // nudge; appKit must also be non-null, since the next lines call into it.
        if (popupHost == null) {
            throw new IllegalArgumentException("MapCtxPopupUser is null");
        }
        this.popupHost = popupHost;
        this.appKit = appKit;
        this.settingsStore = appKit.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.nudgeDuration = NavUtils.getAttrDataOrDefault(appKit.getSystemPort().getContext(), R.attr.navui_mapNudgeDuration, 400);
        // A Result2 that may hold no value; closeListener uses it only when a ViewStateListener is
        // present.
        this.actionSource = appKit.getTheme().getKitAsync(ViewStateListener.class);
    }

    @Override
    public void onFlagsChanged(boolean wasSuspended, boolean wasStopped) {
        if (DebugFlags.DEBUG_POPUP) {
            Boolean.toString(wasSuspended);
            Boolean.toString(wasStopped);
        }
        // Any flag change marks the controller suspended, whatever the two arguments are. An open
        // popup is then closed with hide false, so the camera view is made visible again.
        suspended = true;
        if (popupModel != null && Boolean.TRUE.equals(isPopupActive())) {
            boolean uiLogging = DebugFlags.DEBUG_UI;
            close(false);
        }
    }

    @Override
    public void onStateChanged(boolean wasActive, boolean wasTracking) {
        boolean loggingEnabled = DebugFlags.DEBUG_LOGGING;
        // A switch to inactive closes the popup and hides the camera view; becoming active does
        // nothing here.
        if (!wasActive) {
            close(true);
        }
    }

    @Override
    public void onLocationReady(TripStatus tripStatus) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCurrentCountryStateChanged(), country: " + tripStatus;
        }
        currentCountry = tripStatus;
    }

    /**
     * Records the analytics event and timing mark when they are enabled, then tells each lifecycle
     * listener, in registration order, that the popup is ready at the given location.
     */
    public void onPopupLoaded(MapElement mapElement, Location2 location) {
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_CTX_POPUP_LOADED);
        }
        if (NavUtils.timingEnabled) {
            NavUtils.timeStamp("BaseContextPopupController", "KPI:mapPopUpLoaded");
        }
        for (PopupLifecycleListener listener : this.listeners) {
            listener.onPopupReady(mapElement, location);
        }
    }

    @Override
    public void onComplete(ActionHost action) {
        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onActionComplete(), action: ").append(action).append(", have popup to setup?: ").append(pendingPopupSetup != null).toString();
        }
        // Cleared first, so a later showPopup attaches at once. The deferred presenter is attached
        // to currentPopup, not to the element it was bound to in showPopup.
        awaitingAction = false;
        if (pendingPopupSetup != null) {
            pendingPopupSetup.onPopupAttached(currentPopup);
            pendingPopupSetup = null;
        }
    }

    public void setContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("null Context");
        }
        this.context = context;
    }

    @Override
    public void onValuesChanged(int x, int y) {
        // Touch moves only matter while the popup is shown; otherwise the coordinates are dropped
        // and the focus point is left as it was.
        if (popupModel != null && Boolean.TRUE.equals(isPopupActive())) {
            this.touchPoint.x = x;
            this.touchPoint.y = y;
            setFocusPoint(this.touchPoint);
        }
    }

    public void addListener(PopupLifecycleListener listener) {
        // A duplicate registration throws, so each listener appears once in the list and hears
        // every event once.
        if (this.listeners.contains(listener)) {
            throw new IllegalArgumentException("listener already added");
        }
        this.listeners.add(listener);
    }

    /**
     * Each teardown step is skipped when its object is missing, so close also runs when nothing is
     * open, and listeners are still told the popup closed. Removing the size listener from the
     * model means later size reports no longer reach the nudge logic.
     */
    public void close(boolean hide) {
        if (currentPopup != null) {
            currentPopup.release();
            currentPopup = null;
            pendingPopupSetup = null;
        }
        if (popupModel != null) {
            setFocusPoint(null);
            ((MapInteractionController) this.popupController).cancelNudge();
            popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, false);
            popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, null);
        }
        if (cameraController != null) {
            // hide true hides the camera view; false makes it visible again, which undoes
            // open(true).
            if (hide) {
                cameraController.hide();
            } else {
                cameraController.setVisible(true);
            }
        }
        for (PopupLifecycleListener listener : this.listeners) {
            listener.onPopupClosed();
        }
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_CTX_POPUP_CLOSED);
        }
    }

    /**
     * Needs popupModel to be set; returns null when no focus point is stored.
     */
    public Point2 getFocusPoint() {
        return (Point2) popupModel.getObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT);
    }

    @Override
    public void onNodesChanged(List<MapItem> mapItems) {
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.concat("onMapItemSelected(), mapItemList: ", mapItems);
        }
        // Only selected items become MapElements, each through a new factory bound to the camera
        // controller and storage. An empty result is still passed on.
        List<MapElement> mapElements = new ArrayList<>(mapItems.size());
        for (MapItem i : mapItems) {
            if (i.isSelected()) {
                mapElements.add(new MapElementFactory(this.cameraController, this.appKit.getStorage()).create(i));
            }
        }
        onMapElementsSelected(mapElements);
    }

    @Override
    public void onModeChanged(MapController.MapMode newMode) {
    }

    public void removeListener(PopupLifecycleListener listener) {
        // Removing a listener that was never added throws instead of being ignored.
        if (!this.listeners.contains(listener)) {
            throw new IllegalArgumentException("listener not found");
        }
        this.listeners.remove(listener);
    }

    /**
     * Binds the presenter and writes the popup type, QUICK_MENU or MAP, into the model. It then
     * attaches at once or, while awaitingAction is set, stores the presenter for onComplete; a
     * second deferred call replaces the first.
     */
    public void showPopup(PopupPresenter popupPresenter, MapElement mapElement) {
        popupPresenter.onPopupBound(mapElement);
        popupModel.putEnum(MapContextKey.MAP_CONTEXT_POPUP_TYPE, popupPresenter.isQuickMenu() ? NavMapContextPopupView.PopupType.QUICK_MENU : NavMapContextPopupView.PopupType.MAP);
        if (this.awaitingAction) {
            pendingPopupSetup = popupPresenter;
        } else {
            popupPresenter.onPopupAttached(mapElement);
        }
    }

    /**
     * False when there is no model or when the active flag was never written.
     */
    public boolean isPopupActive() {
        Model<MapContextKey> popupModel = this.popupModel;
        if (popupModel != null) {
            Boolean active = popupModel.getBoolean(MapContextKey.MAP_CONTEXT_POPUP_ACTIVE);
            return Boolean.TRUE.equals(active);
        }
        return false;
    }

    /**
     * True only when popupModel, context and currentPopup are all set and popupAllowed is true.
     * For example, with a built popup but no context yet, it returns false.
     */
    public boolean canShowPopup() {
        boolean allowShowPopup = true;
        boolean readyForPopup = true;
        if (this.popupModel == null) {
            boolean cameraLogging = DebugFlags.DEBUG_CAMERA;
            readyForPopup = false;
        }
        if (this.context == null) {
            boolean cameraLogging = DebugFlags.DEBUG_CAMERA;
            readyForPopup = false;
        }
        if (this.currentPopup == null) {
            readyForPopup = false;
        }
        if (DebugFlags.DEBUG_LIST && readyForPopup) {
            boolean allowed = this.popupAllowed;
        }
        if (!readyForPopup || !this.popupAllowed) {
            allowShowPopup = false;
        }
        return allowShowPopup;
    }

    /**
     * Filters the elements with NotLocationPredicate, closes any previous popup and builds the new
     * one. If the new popup can be shown, it switches to interactive mode and registers the size
     * listener; opening is left to open().
     */
    public void onMapElementsSelected(List<MapElement> mapElements) {
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.concat("onMapElementSelected(), mapElementList: ", mapElements);
        }
        List<MapElement> filteredElements = Lists.filter(mapElements, NotLocationPredicate.INSTANCE);
        this.awaitingAction = false;
        // The old popup is closed before the new one is built, so it is gone even when the new one
        // cannot be shown. The camera view is made visible only when the old popup was a LOCATION
        // element; otherwise it is hidden.
        if (currentPopup != null) {
            close(currentPopup.type != MapElement.MapElementType.LOCATION);
        }
        currentPopup = createPopup(filteredElements);
        if (!canShowPopup()) {
            return;
        }
        // Interactive mode is entered only when it is not already active, so repeated selections
        // do not re-enter it.
        if (!((MapInteractionController) popupController).isInteractive()) {
            ((MapInteractionController) popupController).enterInteractive();
        }
        if (setupHandler != null) {
            ((MapContextPopup) setupHandler).mapElement = currentPopup;
        }
        SizeUpdateListener sizeUpdateListener = this.sizeUpdateListener;
        // From here on, the popup view's size reports reach sizeUpdateListener, which performs the
        // nudge.
        popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER, sizeUpdateListener);
    }

    public void setFocusPoint(Point2 focusPoint) {
        popupModel.putObject(MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT, focusPoint);
    }

    /**
     * Marks the popup active and, unless it is for a frozen or current location, switches the map
     * to FREE mode with a zoom argument of 0. It needs currentPopup to be set whenever popupModel
     * is. zoomHidden true also hides the camera view, which close(false) later makes visible.
     */
    public void open(boolean zoomHidden) {
        if (popupModel != null) {
            popupModel.putBoolean(MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, true);
            MapElement.MapElementType type = currentPopup.type;
            if (type != MapElement.MapElementType.FROZEN_LOCATION && type != MapElement.MapElementType.CURRENT_LOCATION) {
                cameraController.getRouteLayer().getMapController().setModeWithZoom(MapController.MapMode.FREE, 0, false);
            }
        }
        if (zoomHidden) {
            this.cameraController.setVisible(false);
        }
    }

    /**
     * A null result makes canShowPopup return false, so onMapElementsSelected skips the rest of
     * the setup.
     */
    public abstract MapElement createPopup(List<MapElement> list);

    /**
     * Selection handler that asks the interaction controller to schedule its reset task.
     */
    public final SelectionListener dismissListener = new SelectionListener() {
        @Override
        public void onSelected() {
            ((MapInteractionController) BaseContextPopupController.this.popupController).scheduleResetTask(true);
        }
    };

    public final OpenCloseListener closeListener = new OpenCloseListener() {
        @Override
        public void onOpen() {}

        @Override
        public void onClose() {
            // Starts the ViewStateListener only if the lookup produced one.
            BaseContextPopupController.this.actionSource.ifPresent(ViewStateListener::start);
        }
    };

    public final Result2<ViewStateListener> actionSource;

    /**
     * Receives popup ready and closed events in registration order; it is managed through
     * addListener and removeListener.
     */
    public interface PopupLifecycleListener {
        void onPopupClosed();

        void onPopupReady(MapElement mapElement, Location2 location);
    }

    public interface PopupPresenter {
        boolean isQuickMenu();

        void onPopupAttached(MapElement mapElement);

        void onPopupBound(MapElement mapElement);
    }

    public interface PopupSetupHandler {
    }

    /**
     * Supplies the screen rectangle the nudge keeps the popup inside.
     */
    public interface VisibleBoundsProvider {
        Rect getVisibleBounds();
    }

    public final SizeUpdateListener sizeUpdateListener = new SizeUpdateListener() {
        @Override
        public void onSizeUpdate(int itemWidth, int itemHeight, int centerOffset) {
            BaseContextPopupController controller = BaseContextPopupController.this;
            if (controller.popupModel == null) {
                boolean nudgeLogging = DebugFlags.DEBUG_NUDGE;
                return;
            }
            // Skipped when there is no model, the popup is inactive or there is no focus point:
            // there is nothing to align.
            if (Boolean.FALSE.equals(controller.isPopupActive())) {
                boolean nudgeLogging = DebugFlags.DEBUG_NUDGE;
                return;
            }
            Point2 focusPoint = controller.getFocusPoint();
            if (focusPoint == null) {
                boolean nudgeLogging = DebugFlags.DEBUG_NUDGE;
                return;
            }
            // Popup box: centerOffset is the horizontal distance from the box's left edge to the
            // focus point, and the box's bottom sits on the focus point.
            int itemLeft = focusPoint.x - centerOffset;
            int itemTop = focusPoint.y - itemHeight;
            int itemRight = itemWidth + itemLeft;
            Rect screenBounds = controller.popupHost.getVisibleBounds();
            controller.nudgeBounds.set(itemLeft, itemTop, itemRight, focusPoint.y);
            int yOffset = 0;
            int xOffset;
            // A box clipped on the left moves right, and one past the right edge moves left.
            // Example: bounds 0..1080, focus x 50, width 400 and centerOffset 200 give left -150
            // and right 250, so xOffset is 150 and the focus moves to x 200.
            if (itemLeft <= screenBounds.left && itemRight < screenBounds.right) {
                xOffset = screenBounds.left - itemLeft;
            } else if (itemRight > screenBounds.right) {
                xOffset = screenBounds.right - itemRight;
            } else {
                xOffset = 0;
            }
            // lowest top edge that still keeps the whole popup on screen
            int maxTop = screenBounds.bottom - itemHeight;
            // A box above the top edge moves down, and one whose top is below maxTop moves up.
            // With top 0, bottom 1920, focus y 300 and height 200, the box top is 100, which lies
            // between 0 and 1720, so yOffset stays 0.
            if (itemTop <= screenBounds.top && itemTop < maxTop) {
                yOffset = screenBounds.top - itemTop;
            } else if (itemTop > maxTop) {
                yOffset = maxTop - itemTop;
            }
            MapController mc = controller.cameraController.getRouteLayer().getMapController();
            GeoPoint popupLocation = controller.currentPopup.getOrFetchItem();
            // With no shift needed or no location known, only the start and finish events are
            // recorded and the map does not move.
            if ((xOffset == 0 && yOffset == 0) || popupLocation == null) {
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_STARTED);
                }
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.POPUP_NUDGE_FINISHED);
                }
            } else {
                // Centers the map so the popup's location lands on the shifted point, then
                // animates the nudge from the old focus point to that point.
                mc.setCenter(popupLocation.getLatitude(), popupLocation.getLongitude(), focusPoint.x + xOffset, focusPoint.y + yOffset);
                // The popup's location is shown there now, where the popup points when it is filled again.
                controller.currentPopup.geoPoint = new Point2(focusPoint.x + xOffset, focusPoint.y + yOffset);
                ((MapInteractionController) controller.popupController).startNudge(focusPoint.x, focusPoint.y, focusPoint.x + xOffset, focusPoint.y + yOffset, controller.nudgeDuration);
            }
        }
    };

    /**
     * When a map mode ends while a popup is shown, re-projects the popup's location. If it has
     * drifted off the focus point, the map is recentered so the location sits there again.
     */
    public MapController.ModeListener focusListener = new MapController.ModeListener() {
        @Override
        public void onModeExited() {
            if (BaseContextPopupController.this.isPopupActive()
                && BaseContextPopupController.this.currentPopup != null && BaseContextPopupController.this.getFocusPoint() != null) {
                RouteDisplay routeController = BaseContextPopupController.this.cameraController;
                MapViewHolder mv = routeController.getRouteLayer();
                MapController map = mv.getMapController();
                GeoPoint popupItem = BaseContextPopupController.this.currentPopup.getOrFetchItem();
                // getOrFetchItem may return null here; with no location known the map does not move.
                if (popupItem == null) {
                    return;
                }
                Point2 currentFocus = mv.toPoint(popupItem.getLatitudeMicro(), popupItem.getLongitudeMicro());
                Point2 popupFocus = BaseContextPopupController.this.getFocusPoint();
                // Example: a location projected at (520, 800) with focus (500, 780) gives offsets
                // of 20 and 20, so the map is recentered; equal points leave the map as it is.
                int xOffset = currentFocus.x - popupFocus.x;
                int yOffset = currentFocus.y - popupFocus.y;
                if (!(xOffset == 0 && yOffset == 0)) {
                    map.setCenter(popupItem.getLatitude(), popupItem.getLongitude(), popupFocus.x, popupFocus.y);
                }
            }
        }

        @Override
        public void onModeEntered() {}
    };
}
