/*
 * Controls zoom-button visibility and zoom focus on the home view. One RefreshCallback is attached
 * to four holders and rewrites ZOOM_BUTTONS_VISIBLE from isZoomBlocked() on every change. An enter
 * press turns focus on through ZoomEnterHandler. showZoomButtonsTemporarily shows the buttons and
 * schedules hideZoomButtons on the handler. Every visibility write first cancels that pending
 * hide, so only the latest timer can fire. The removal tasks tracked in disposables run when
 * execute() is called.
 */
package app.home;

import android.os.Handler;

import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;

import app.mapview.MapController.MapMode;
import app.model.ModelWriter;
import app.model.StateHolder;
import app.navview.NavigationMode;
import app.navview.TapListener;
import app.util.CompositeReleasable;
import app.util.Releasable;

public class ZoomButtonController implements Releasable {

    public final CompositeReleasable disposables = new CompositeReleasable();

    public final ModelWriter<HomeViewAttribute> view;
    public final StateHolder<MapMode> positionState;
    public final StateHolder<NavigationMode> viewMode;
    public final StateHolder<Boolean> zoomEnabled;
    public final StateHolder<Boolean> focusAllowed;
    /**
     * The delay in milliseconds passed to postDelayed for the auto-hide.
     */
    public final int autoHideDelayMillis;

    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be built
     * on a thread with a Looper, and the hide task runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Kept as one instance so that removeCallbacks can cancel exactly this pending task.
     */
    public final Runnable hideZoomButtons = new DeferredHideTask(this);

    /**
     * Indicates whether focus for the zoom buttons is active.
     */
    public boolean zoomFocusActive;

    public ZoomButtonController(ModelWriter<HomeViewAttribute> view,
                                StateHolder<MapMode> positionState,
                                StateHolder<NavigationMode> viewMode,
                                StateHolder<Boolean> zoomEnabled,
                                StateHolder<Boolean> focusAllowed,
                                int autoHideDelayMillis) {
        this.view = view;
        this.positionState = positionState;
        this.viewMode = viewMode;
        this.zoomEnabled = zoomEnabled;
        this.focusAllowed = focusAllowed;
        this.autoHideDelayMillis = autoHideDelayMillis;

        final RefreshCallback zoomButtonsVisiblityUpdater = new RefreshCallback(this);
        final StateHolder.StateListener reloadListener = zoomButtonsVisiblityUpdater;
        // The same listener is attached to all four holders that isZoomBlocked reads.
        positionState.listeners.add(reloadListener);
        viewMode.listeners.add(reloadListener);
        zoomEnabled.listeners.add(reloadListener);
        focusAllowed.listeners.add(reloadListener);

        final ZoomEnterHandler enterHandler = new ZoomEnterHandler(this);
        final TapListener enterListener = enterHandler;
        view.addModelCallback(HomeViewAttribute.FOCUS_ZOOM_AREA_ENTER_PRESS_LISTENER, enterListener);

        final PanelCloseTask leaveHandler = new PanelCloseTask(this);
        view.addModelCallback(HomeViewAttribute.ZOOM_AREA_FOCUS_LOST_LISTENER, leaveHandler);

        final TrafficObserverRemovalTask trafficRemover = new TrafficObserverRemovalTask(this, reloadListener);
        disposables.track(trafficRemover);

        final ModelObserverRemovalTask trafficIncidentListListener = new ModelObserverRemovalTask(this, reloadListener);
        disposables.track(trafficIncidentListListener);

        final ZoneObserverRemovalTask mapModeListener = new ZoneObserverRemovalTask(this, reloadListener);
        disposables.track(mapModeListener);

        // ZoomListenerRemover detaches the listener from focusAllowed; the other removal tasks
        // receive the same listener.
        final ZoomListenerRemover focusButtonsAvailableListener = new ZoomListenerRemover(this, reloadListener);
        disposables.track(focusButtonsAvailableListener);

        final CallbackRemovalTask modelCallbackRemover = new CallbackRemovalTask(this);
        disposables.track(modelCallbackRemover);
    }

    @Override
    public void execute() {
        disposables.execute();
    }

    /**
     * Does nothing while zoom focus is active. Otherwise it shows the buttons only when zoom is
     * enabled, the view mode is neither JUNCTION_VIEW nor ADVANCED_LANE_GUIDANCE, and
     * isZoomBlocked() is false.
     */
    public void showZoomButtonsTemporarily() {
        if (!zoomFocusActive) {
            final boolean zoomPossible = zoomEnabled.value
                    && NavigationMode.JUNCTION_VIEW != viewMode.value
                    && NavigationMode.ADVANCED_LANE_GUIDANCE != viewMode.value;
            if (zoomPossible && !isZoomBlocked()) {
                setZoomButtonsVisible(true);
                // Repeated calls restart the timer, because setZoomButtonsVisible removes the
                // earlier pending hide first.
                handler.postDelayed(hideZoomButtons, autoHideDelayMillis);
            }
        }
    }

    public final boolean isZoomBlocked() {
        // && binds tighter than ||, so the result is true whenever focus is active. Otherwise all
        // four conditions must hold: for example enabled, allowed, FREE and an interactive mode.
        return zoomFocusActive
                || zoomEnabled.value
                && focusAllowed.value
                && MapMode.FREE == positionState.value
                && NavigationMode.isInteractive(viewMode.value);
    }

    public void setZoomFocusActive(boolean zoomFocusActive) {
        // The field is set before isZoomBlocked() runs, so that check sees the new value. Turning
        // focus on therefore always makes the buttons visible.
        this.zoomFocusActive = zoomFocusActive;
        setZoomButtonsVisible(isZoomBlocked());
        view.putBoolean(HomeViewAttribute.ZOOM_FOCUS_ACTIVE, zoomFocusActive);
    }

    public final void setZoomButtonsVisible(boolean visible) {
        // Cancels the pending auto-hide on every write, so a stale timer cannot overwrite a newer
        // visibility value.
        handler.removeCallbacks(hideZoomButtons);
        view.putBoolean(HomeViewAttribute.ZOOM_BUTTONS_VISIBLE, visible);
    }
}
