/*
 * Decides when the map scale indicator is shown by combining camera distance, tilt, tracking and
 * camera mode, route planning, the indicator setting, interaction and gestures. Listeners
 * registered in the constructor store their piece of state in these public fields and re-run
 * updateVisibility, as TrackingModeListener does. updateVisibility either hides at once, or shows
 * the current scale data through the sink and then starts a hide timer on the main thread. Every
 * registration is paired with a tracked cleanup action, and execute runs all of them.
 */
package app.nav.ui;

import android.os.Handler;
import android.os.Looper;

import app.data.ValueConsumer;
import app.map.v2.MapInputControl;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.support.Log2;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import route.overview.LocationKey;

/**
 * The class which takes care of showing the map scale indicator when it's needed.
 */
public class MapScaleController implements Action
{
    /**
     * Delay in milliseconds, as passed to Handler.postDelayed, before hideRunnable is run.
     */
    private final static long HIDE_TIMEOUT = 2000;
    /**
     * When cameraDistance exceeds this, the indicator is hidden without waiting for the timeout.
     */
    private final static long MAX_MAP_SCALE_DISTANCE = 25000000;
    /**
     * Scale data sent to the sink when shown; while it is null, shouldShowMapScale2 is always
     * false.
     */
    public LocationKey mapScaleData;
    /**
     * One of the show triggers; it is cleared together with interactive after the indicator is
     * shown, so the next update needs a fresh trigger.
     */
    public boolean mapScaleChanged;
    public boolean interactive;
    public boolean planning;
    public MapController.CameraPerspective tiltMode;
    public long cameraDistance;
    public MapController.TrackingMode trackingMode;
    /**
     * Reset to false whenever the hide timer is posted; when true it blocks the mapScaleChanged
     * path of shouldShowMapScale2 but not the interactive path.
     */
    public boolean visibilityTimedOut;
    public final MapScaleView.ScaleChangeListener mapScaleSink;
    /**
     * Set false at gesture start and true at gesture end; while false, updateVisibility restarts
     * the hide timer unless persistent is set.
     */
    public boolean userInteracting;
    /**
     * When true, no hide timer is posted, neither by updateVisibility nor at gesture start.
     */
    public boolean persistent;
    public boolean mapScaleVisible;
    public MapController.MapMode cameraMode;
    public final Handler handler;
    public final CompositeReleasable disposables = new CompositeReleasable();
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted and at most one is queued.
     */
    public final Runnable hideRunnable = new ResumeTask(this);

    /**
     * Creates a new MapScaleController and connects itself to the various sources from which
     * it can receive updates about the state changes.
     *
     * @param appSettings       The Settings instance for this application.
     * @param mapController     MapController which changes camera position.
     * @param mapScaleView      The view whose map scale updates are observed.
     * @param mapScaleSink      Receives the map scale data to show, or null to hide it.
     * @param interactionSource Source of map interaction enabled/disabled events.
     * @param gestures          The map gestures dispatcher.
     * @param settings          Store of the route planning and persistent map scale flags.
     */
    public MapScaleController(final PreferenceStore appSettings,
            final MapController mapController,
            final MapScaleView mapScaleView,
            final MapScaleView.ScaleChangeListener mapScaleSink,
            final RouteCallbacks interactionSource,
            final MapGestures gestures, final SettingsStore settings)

    {
        // Bound to the main Looper so the posted hide runs on the main thread, whichever thread
        // builds this controller.
        this.handler = new Handler(Looper.getMainLooper());
        this.mapScaleSink = mapScaleSink;

        disposables.track(new CallbackCanceller(this));

        MapScaleController controller = MapScaleController.this;

        LocationChangeListener locationListener = new LocationChangeListener(controller);
        mapScaleView.listeners.add(locationListener);



        disposables.track(new ListenerRemover2(mapScaleView, locationListener));


        MapController.TimeListener timeListener = new PositionUpdateListener(controller);
        mapController.addVisibilityListener(timeListener);
        disposables.track(new Action() {
            @Override
            public void execute() {
                mapController.removeVisibilityListener(timeListener);
            }
        });
        MapController.ModeChangeListener modeChangeListener = new ProfileUpdateListener(controller);
        mapController.addOverlayListener(modeChangeListener);
        disposables.track(new Action() {
            @Override
            public void execute() {
                mapController.removeOverlayListener(modeChangeListener);
            }
        });
        ValueConsumer consumer = new RouteStateListener(controller);
        mapController.observePerspective(consumer);
        disposables.track(new Action() {
            @Override
            public void execute() {
                mapController.observeCameraPerspective(consumer);
            }
        });
        ValueConsumer feature = new TrackingModeListener(controller);
        mapController.observeBounds(feature);
        disposables.track(new Action() {
            @Override
            public void execute() {
                mapController.observeTrackingMode(feature);
            }
        });

        // Initial indicator setting, default false, read before the listener is added so the field
        // is set even if no change event arrives.
        this.mapScaleVisible = appSettings.getBoolean("com.obsatro.navui.setting.MapScaleIndicator", false);
        MapScaleIndicatorSettingListener listener = new MapScaleIndicatorSettingListener(controller, appSettings);
        appSettings.addListener(listener, "com.obsatro.navui.setting.MapScaleIndicator");

        disposables.track(new MapScaleSettingCommand(appSettings, listener));

        MapGestures.MapGestureListener gestureListener = new MapGestures.MapGestureListener() {
            @Override
            public void onGestureStart() {
                // A gesture start restarts the full HIDE_TIMEOUT countdown unless the scale is
                // persistent; removing first keeps only one hide pending.
                MapScaleController.this.userInteracting = false;
                if (!MapScaleController.this.persistent) {
                    MapScaleController.this.visibilityTimedOut = false;
                    MapScaleController.this.handler.removeCallbacks(MapScaleController.this.hideRunnable);
                    MapScaleController.this.handler.postDelayed(MapScaleController.this.hideRunnable, HIDE_TIMEOUT);
                }

            }

            @Override
            public void onGestureEnd() {
                MapScaleController.this.userInteracting = true;
            }

            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onFling(int x, int y) {
            }

            @Override
            public void onPan(int x, int y) {
            }

            @Override
            public void onRotate(int x, int y) {
            }

            @Override
            public void onScroll(int x, int y) {
            }

            @Override
            public void onTilt() {
            }

            @Override
            public void onZoom(int x, int y) {
            }
        };

        // The gestures object must be a MapInputControl, otherwise this cast throws
        // ClassCastException.
        MapInputControl inputControl = (MapInputControl) gestures;
        inputControl.addMapGestureListener2(gestureListener);
        disposables.track(new MapViewActionRunner(inputControl, gestureListener));


        StateForwarder listener2 = new StateForwarder(controller);

        MapInteractionController callbacks = (MapInteractionController) interactionSource;
        callbacks.stateListeners.add(listener2);
        // Called once by hand with the current interactivity, so the state is seeded without
        // waiting for the first event.
        listener2.onStateChanged(callbacks.isInteractive(), false);

        disposables.track(new ListenerRemover(interactionSource, listener2));

        // Both flags default to false and are read before listener3 is added; the same listener
        // serves both keys, and each key gets its own tracked removal.
        this.planning = settings.getBoolean("com.obsatro.navui.pubsub.route_planning", false);
        this.persistent = settings.getBoolean("com.obsatro.navui.pubsub.persist_map_scale", false);
        RoutePlanningListener2 listener3 = new RoutePlanningListener2(controller);

        settings.addListener(listener3, "com.obsatro.navui.pubsub.route_planning");
        settings.addListener(listener3, "com.obsatro.navui.pubsub.persist_map_scale");
        disposables.track(new RoutePlanningSubscriber(settings, listener3));
        disposables.track(new MapScalePersister(settings, listener3));
    }

    public final void updateVisibility() {
        this.logState();
        // Hiding wins: the pending hide is cancelled and the sink gets null at once. For example,
        // planning true hides even when interactive is set.
        if (this.shouldHideWithoutTimeout2()) {
            this.handler.removeCallbacks(this.hideRunnable);
            this.applyVisibility(false);
        } else {
            if (this.shouldShowMapScale2()) {
                // After showing, both triggers are cleared, so a later update in which neither is
                // set again does not call applyVisibility(true).
                this.applyVisibility(true);
                this.mapScaleChanged = false;
                this.interactive = false;
            }

            // This timer restart runs in the else branch even when nothing was shown in this call.
            if (!this.userInteracting && !this.persistent) {
                this.visibilityTimedOut = false;
                this.handler.removeCallbacks(this.hideRunnable);
                this.handler.postDelayed(this.hideRunnable, HIDE_TIMEOUT);
            }

        }
    }

    @Override
    public void execute() {
        disposables.execute();
    }

    public final boolean isMapInOverviewMode2() {
        // Overview mode means tracking TRACKING with a non-null, non-directional camera mode, or a
        // camera mode of FREE or OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP in any tracking mode; a
        // null mode outside TRACKING gives false.
        if (this.trackingMode != MapController.TrackingMode.TRACKING || this.cameraMode == null || !MapController.MapMode.isNotDirectional(this.cameraMode)) {
            MapController.MapMode mode = this.cameraMode;

            if (mode != MapController.MapMode.FREE && mode != MapController.MapMode.OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP) {
                return false;
            }
        }
        return true;
    }

    public final void logState() {
        // The description, including the three decision methods, is built only when DEBUG_UI is
        // set; those methods read state without changing it.
        if (DebugFlags.DEBUG_UI) {
                Log2.newBuilder(" mMapScaleData=").append(mapScaleData).append(
                    ", mVisible=").append(mapScaleVisible).append(
                    ", mIsPlanning=").append(planning).append(
                    ", mTilt=").append(tiltMode).append(
                    ", mIsInteractive=").append(interactive).append(
                    ", mMapScaleChanged=").append(mapScaleChanged).append(
                    ", mMapScaleVisibilityTimedOut=").append(visibilityTimedOut).append(
                    ", mTrackingMode=").append(trackingMode).append(
                    ", mCameraMode=").append(cameraMode).append(
                    ", isMapInOverviewMode()=").append(isMapInOverviewMode2()).append(
                    ", shouldHideWithoutTimeout()=").append(shouldHideWithoutTimeout2()).append(
                    ", shouldShowMapScale()=").append(shouldShowMapScale2()).append(
                    ", mIsPersistent=").append(persistent).toString();

        }

    }

    public final void applyVisibility(boolean visible) {
        this.logState();
        MapScaleView.ScaleChangeListener sink = this.mapScaleSink;

                // Null tells the sink to hide, as the constructor javadoc states for mapScaleSink.
                sink.onScaleUpdated(visible ? this.mapScaleData : null);

    }

    public final boolean shouldHideWithoutTimeout2() {
        // Any one condition is enough; a null tiltMode also counts as not TOP_DOWN and hides.
        return this.cameraDistance > MAX_MAP_SCALE_DISTANCE || this.planning || this.tiltMode != MapController.CameraPerspective.TOP_DOWN;
    }

    public final boolean shouldShowMapScale2() {
        boolean show;
        if (this.mapScaleData != null && this.mapScaleVisible && !this.planning && this.tiltMode == MapController.CameraPerspective.TOP_DOWN) {
            // && binds tighter than ||, so interactive alone shows; otherwise mapScaleChanged,
            // overview mode and not timed out are all needed. Example: interactive false,
            // mapScaleChanged true, cameraMode FREE and not timed out gives true.
            show = this.interactive || this.mapScaleChanged && this.isMapInOverviewMode2() && !this.visibilityTimedOut;
         }
        else {
            show = false;
        }
        return show;
    }
}
