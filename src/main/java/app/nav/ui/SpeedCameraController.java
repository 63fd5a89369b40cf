/*
 * Drives the route bar's speed camera section from route element events (added, moved, removed),
 * position snapshots and route results, turning them into attribute writes on the home view model.
 * Element events do not write the model directly: they post messages to a Handler whose
 * MessageHandler does the writes, so updates run in posting order on the handler's thread. attach
 * must run before events arrive; detach unwires every listener and drops queued messages. The
 * inherited start and finish calls bracket the period the section is shown. A
 * DistanceSpeedSettings table formats distances and converts speeds for display.
 */
package app.nav.ui;

import static com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute.*;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask.ElementReference;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;
import com.obsatro.navui.viewkit.NavRouteBarView.RouteBarSection;
import com.obsatro.navui.viewkit.NavSpeedCameraView.AverageSpeedMode;
import com.obsatro.navui.viewkit.NavSpeedCameraView.WarningMode;
import com.obsatro.navui.viewkit.NavSpeedLimitView;
import com.obsatro.navui.viewkit.NavTimelineView.TimelineElement;

import app.context.AppContext;
import d.a.a.k.safety.SafetyCamera;
import d.a.a.k.safety.SafetyCameraElement;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.text.quantity.QuantityDescriptor;
import app.navigation.guidance.DistanceSpeedSettings;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.screens2.HomeScreen2;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.nav.ui.screens.routebar.RouteBarController;

public class SpeedCameraController extends AbstractRouteBarState implements RouteElementsTask.ElementEventListener, CurrentPositionTask.SnapshotListener, ClickListener {

    /**
     * Serves both as the delay before a removed camera's section closes and as the time the
     * average speed spinner shows before the average value replaces it.
     */
    private static final int MODE_SWITCH_DELAY_MSEC = 3000;
    /**
     * Message codes handled by MessageHandler. postWarningMessages queues LOCATING, APPROACHING
     * and PASSED in that order, and onRemoved queues COOLING plus a delayed PASSED_FINISHED.
     */
    private static final int MESSAGE_CAMERA_APPROACHING = 1;
    private static final int MESSAGE_CAMERA_LOCATING = 2;
    private static final int MESSAGE_CAMERA_PASSED = 3;
    private static final int MESSAGE_CAMERA_PASSED_FINISHED = 4;
    private static final int MESSAGE_CAMERA_COOLING = 5;
    private static final int MESSAGE_SWITCH_MODE = 6;

    public final PreferenceStore settings;
    public final DistanceSpeedSettings table;
    /**
     * Created with the no-Looper constructor, so it is bound to the Looper of the thread that
     * builds the controller, and every message case runs there.
     */
    public final Handler handler = new Handler(new MessageHandler());
    /**
     * Collects cleanup actions registered in attach; detach runs them through execute().
     */
    public final CompositeReleasable tasks = new CompositeReleasable();
    /**
     * These three are taken from the host screen in attach and cleared in detach. The element
     * callbacks return early while routeElements is null, so late events after detach are ignored.
     */
    public RouteElementsTask routeElements;
    public CurrentRouteTask currentRoute;
    public CurrentPositionTask currentPosition;
    /**
     * Set when the user dismisses the section by click. onMoved ignores updates while it is true,
     * and the next onAdded or onRemoved clears it.
     */
    public boolean suppressed;

    /**
     * Stays NORMAL until attach or a location snapshot derives it from the position's source kind.
     */
    public NavSpeedLimitView.ShieldType speedLimitStyle = NavSpeedLimitView.ShieldType.NORMAL;

    public SpeedCameraController(AppContext app) {
        super(app);
        // The store is fetched once per controller, and the table wraps that same store.
        settings = app.getSystemPort().getSettings("com.obsatro.navui.settings");
        table = new DistanceSpeedSettings(settings);
    }

    @Override
    public RouteBarState.ViewMode getMode() {
        return RouteBarState.ViewMode.ZOOMED_IN;
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost host, Model<HomeViewAttribute> model) {
        super.attach(context, host, model);
        HomeScreen2 screen = (HomeScreen2) host;
        routeElements = screen.routeElements;
        currentRoute = screen.currentRoute;
        currentPosition = screen.currentPosition;

        // Seeds the unit table and shield style from the last known position, so they are set
        // before the first snapshot arrives through onLocationReady.
        CountryCodes.CountryCode source = currentPosition.getLastPosition().getSourceKind();
        table.withSource(source);
        speedLimitStyle = NavUtils.getSpeedLimitStyle(source);

        // Registers this controller and routeListener; detach removes these same instances.
        routeElements.addElementEventListener(this);
        currentPosition.addSnapshotListener(this);
        currentRoute.addRouteListener(routeListener);

        // Unit and distance preference changes reach the controller through this listener. The
        // StateSetter tracked with it is run by tasks.execute() in detach.
        final UnitSettingListener listener = new UnitSettingListener(this);
        settings.addListeners(listener, DistanceSpeedSettings.SETTING_KEYS);
        tasks.track(new StateSetter(this, listener));
    }

    @Override
    public void detach() {
        // Drops every queued message type so no delayed PASSED_FINISHED or SWITCH_MODE touches the
        // model after detach.
        handler.removeMessages(MESSAGE_CAMERA_COOLING);
        handler.removeMessages(MESSAGE_CAMERA_PASSED_FINISHED);
        handler.removeMessages(MESSAGE_CAMERA_LOCATING);
        handler.removeMessages(MESSAGE_CAMERA_PASSED);
        handler.removeMessages(MESSAGE_SWITCH_MODE);
        handler.removeMessages(MESSAGE_CAMERA_APPROACHING);

        // Unregisters before nulling the references, since removal needs the live task objects.
        routeElements.removeElementEventListener(this);
        currentPosition.removeSnapshotListener(this);
        currentRoute.removeRouteListener(routeListener);
        routeElements = null;
        currentRoute = null;
        currentPosition = null;

        tasks.execute();

        // Called last, after this class has released its own listeners and tasks.
        super.detach();
    }

    @Override
    public void finish() {
        // Always clears the click callback and the speed limit text. The inherited finish runs
        // only while the state is active, so repeated finish calls are harmless for the parent.
        homeModel.removeModelCallback(SPEED_CAMERA_CLICK_LISTENER, this);
        homeModel.putString(SPEED_CAMERA_SPEEDLIMIT_VALUE, "");
        if (active) {
            super.finish();
        }
    }

    @Override
    public void onClick(View view) {
        // A click arriving before attach, or after the model is gone, is ignored.
        if (this.homeModel == null) {
            return;
        }
        homeModel.putBoolean(SPEED_CAMERA_IS_ON_SCREEN, false);
        handler.removeMessages(MESSAGE_SWITCH_MODE);
        // Marks the dismissal so later onMoved updates for the same camera do not bring the
        // section back.
        suppressed = true;
        finish();
    }

    @Override
    public RouteBarSection getState() {
        return RouteBarSection.SPEED_CAMERA;
    }

    @Override
    public void onStart() {
        final Visibility2 visible = Visibility2.VISIBLE;
        homeModel.putEnum(ROUTE_BAR_STATE, RouteBarSection.SPEED_CAMERA);
        homeModel.putBoolean(ETA_PANEL_ENABLED_STATE, true);
        final CurrentRouteTask route = this.currentRoute;
        final Visibility2 etaVisibility;
        // The ETA panel is shown only when a current route exists; otherwise it is set to GONE.
        if (route != null && route.getCurrentRoute() != null) {
            etaVisibility = visible;
        } else {
            etaVisibility = Visibility2.GONE;
        }
        // If the panel is already VISIBLE, INVISIBLE is written first so the following VISIBLE
        // write differs from the stored value.
        if (etaVisibility == visible && homeModel.getEnum(ETA_PANEL_VISIBILITY) == visible) {
            homeModel.putEnum(ETA_PANEL_VISIBILITY, Visibility2.INVISIBLE);
        }
        homeModel.putEnum(ETA_PANEL_VISIBILITY, etaVisibility);
        // Paired with the removal in finish, so click handling is live only while the section is
        // started.
        homeModel.addModelCallback(SPEED_CAMERA_CLICK_LISTENER, this);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SPEED_CAMERA_IN_ROUTEBAR);
        }
    }

    @Override
    public void onLocationReady(final TripStatus location) {
        // Each new snapshot re-derives units and shield style, following a change of source kind
        // during the trip.
        CountryCodes.CountryCode source = location.getSourceKind();
        table.withSource(source);
        speedLimitStyle = NavUtils.getSpeedLimitStyle(source);
    }

    @Override
    public void onAdded(final ElementReference element) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onLocationWarningStart() element:" + element;
        }

        if (routeElements == null) {
            return;
        }

        // A newly added element always clears a previous dismissal before its messages are posted.
        suppressed = false;
        postWarningMessages(element);
    }

    @Override
    public void onMoved(final ElementReference element) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onLocationWarningUpdated() element:" + element;
        }

        if (routeElements == null) {
            return;
        }

        if (suppressed) {
            return;
        }

        // True only when the route bar is visible and already showing the speed camera section.
        boolean routeBarState = false;
        if (homeModel != null) {
            com.obsatro.navui.viewkit.NavHomeView.Visibility2 routeBarVisibility = homeModel.getEnum(ROUTE_BAR_VISIBILITY);
            RouteBarSection routeBarSection = homeModel.getEnum(ROUTE_BAR_STATE);
            routeBarState = routeBarVisibility == com.obsatro.navui.viewkit.NavHomeView.Visibility2.VISIBLE && routeBarSection == RouteBarSection.SPEED_CAMERA;
        }

        // If the section is not shown and no PASSED is still queued, the full sequence is reposted
        // so the section appears. Otherwise only the distance and speed fields are refreshed.
        if (!routeBarState && !this.handler.hasMessages(MESSAGE_CAMERA_PASSED)) {
            if (DebugFlags.DEBUG_UI) {
                String message = "updating location not yet shown for element: " + element;
            }
            postWarningMessages(element);
        } else {
            if (DebugFlags.DEBUG_UI) {
                String message = "processing update for element: " + element;
            }
            handler.sendMessage(this.handler.obtainMessage(MESSAGE_CAMERA_APPROACHING, element));
        }
    }

    public final void postWarningMessages(final ElementReference element) {
        // Elements that NavUtils filters out by settings post nothing.
        if (!NavUtils.shouldShowElement(settings, routeElements, element)) {
            return;
        }

        // A pending delayed close from a previous camera is replaced by an immediate one, so that
        // close runs before the new camera's messages, which are queued after it.
        if (this.handler.hasMessages(MESSAGE_CAMERA_PASSED_FINISHED)) {
            handler.removeMessages(MESSAGE_CAMERA_PASSED_FINISHED);
            handler.sendEmptyMessage(MESSAGE_CAMERA_PASSED_FINISHED);
        }
        // LOCATING must precede APPROACHING, because APPROACHING reads the camera type that
        // LOCATING writes.
        this.handler.sendMessage(this.handler.obtainMessage(MESSAGE_CAMERA_LOCATING, element));
        this.handler.sendMessage(this.handler.obtainMessage(MESSAGE_CAMERA_APPROACHING, element));
        this.handler.sendMessage(this.handler.obtainMessage(MESSAGE_CAMERA_PASSED, element));
    }

    @Override
    public void onRemoved(final ElementReference element) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onLocationWarningEnd() element:" + element;
        }

        // Cleared before the null check, so it is reset even after detach.
        suppressed = false;

        if (routeElements == null) {
            return;
        }

        // While active, the distance text is blanked at once and the section closes
        // MODE_SWITCH_DELAY_MSEC later unless a new element cancels that close first.
        if (active) {
            handler.sendEmptyMessage(MESSAGE_CAMERA_COOLING);
            handler.sendEmptyMessageDelayed(MESSAGE_CAMERA_PASSED_FINISHED, MODE_SWITCH_DELAY_MSEC);
        }
    }

    public class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            // Reset to NONE for every message. LOCATING therefore always writes NONE, and
            // APPROACHING writes NONE unless the average zone rules below pick a mode.
            AverageSpeedMode tmpspeedcam = AverageSpeedMode.NONE;

            switch (msg.what) {

                case MESSAGE_CAMERA_APPROACHING: {
                    final ElementReference location = (ElementReference) msg.obj;
                    // Read before this message's writes; set by an earlier LOCATING message.
                    final TimelineElement cameraType = homeModel.getEnum(SPEED_CAMERA_CAMERA_TYPE);
                    float distToNextCamera = 0.0f;
                    float distZoneEnd = 1.0f;
                    boolean showMovingZone = false;
                    boolean showMovingCam = true;
                    boolean zoneContinues = false;
                    QuantityDescriptor eachCamera;

                    // A positive length means a zone rather than a point camera.
                    if (location.length() > 0) {
                        // Ahead of the zone start. For example, position 400 and length 1000 give
                        // next camera 400 and zone end 1400, and the text shows 400.
                        if (location.getPosition() > 0) {
                            distToNextCamera = location.getPosition();
                            distZoneEnd = location.getPosition() + location.length();
                            showMovingZone = true;
                            showMovingCam = true;
                            if (location instanceof SafetyCameraElement) {
                                SafetyCameraElement location_cam = (SafetyCameraElement) location;
                                zoneContinues = location_cam.isBidirectional();
                            }
                            eachCamera = table.formatDistance(location.getPosition());
                        } else {
                            distToNextCamera = 0.0f;
                            distZoneEnd = location.length() + location.getPosition();
                            showMovingZone = true;
                            showMovingCam = false;
                            if (location instanceof SafetyCameraElement) {
                                SafetyCameraElement location_cam = (SafetyCameraElement) location;
                                zoneContinues = location_cam.isBidirectional();
                            }
                            eachCamera = table.formatDistance(location.length() + location.getPosition());
                        }
                    } else {
                        distToNextCamera = location.getPosition();
                        distZoneEnd = 1.0f;
                        showMovingZone = false;
                        showMovingCam = true;
                        eachCamera = table.formatDistance(location.getPosition());
                    }

                    // getIndex carries the speed limit; zero or less means no limit is shown.
                    int speedLimitCmH = location.getIndex();

                    if (speedLimitCmH > 0) {
                        final int speedLimitKph = table.toDisplaySpeedLimit(speedLimitCmH);

                        final int gpsSpeedCmH;
                        final WarningMode mode;
                        // In an average speed zone with a positive getOrder, that value is
                        // compared with the limit; otherwise the current position's getEndIndex is
                        // used.
                        if (location.getStatus() == SafetyCamera.CameraType.AVERAGE_SPEED_ZONE && location.getOrder() > 0) {
                            gpsSpeedCmH = location.getOrder();
                        } else {
                            gpsSpeedCmH = currentPosition.getCurrentPosition().getEndIndex();
                        }

                        final int deltaCmH = gpsSpeedCmH - speedLimitCmH;
                        // For example, limit 8000 and speed 14000 give delta 6000, which is
                        // SPEEDING.
                        if (deltaCmH > 5000) {
                            // More than 5000 over the limit: speeding mode
                            mode = WarningMode.SPEEDING;
                        } else {
                            // Below the speeding threshold, WARNING needs a positive delta and
                            // different rounded values for limit and speed. A delta of zero or
                            // less, or equal rounded values, gives NORMAL.
                            final int roundedDelta = table.resolve().roundDistance(speedLimitCmH);
                            final int roundedGps = table.resolve().roundDistanceForDisplay(gpsSpeedCmH);
                            if (deltaCmH > 0 && roundedGps != roundedDelta) {
                                mode = WarningMode.WARNING;
                            } else {
                                mode = WarningMode.NORMAL;
                            }
                        }

                        homeModel.putString(SPEED_CAMERA_SPEEDLIMIT_VALUE, Integer.toString(speedLimitKph));
                        homeModel.putEnum(SPEED_CAMERA_SPEEDLIMIT_SHIELD_TYPE, speedLimitStyle);
                        homeModel.putEnum(SPEED_CAMERA_WARNING_MODE, mode);
                    } else {
                        homeModel.putString(SPEED_CAMERA_SPEEDLIMIT_VALUE, "");
                        // No speed limit: normal display
                        homeModel.putEnum(SPEED_CAMERA_WARNING_MODE, WarningMode.NORMAL);
                    }

                    // Average zone fields are written only for average speed zone cameras; other
                    // types leave them unchanged.
                    if (cameraType == TimelineElement.SPEED_CAMERA_AVERAGE_SPEED_ZONE) {
                        final int speedAverage = table.toDisplaySpeed(location.getOrder());
                        final boolean switchDistance = showMovingZone && !showMovingCam;
                        final boolean isAverageZone = homeModel.getEnum(SPEED_CAMERA_CAMERA_TYPE) == TimelineElement.SPEED_CAMERA_AVERAGE_SPEED_ZONE;
                        // Only inside an average zone. The first update there shows SPINNER and
                        // schedules SWITCH_MODE; later updates keep the current mode. Ahead of the
                        // zone, the mode is written back as NONE.
                        if (isAverageZone && switchDistance) {
                            final AverageSpeedMode curspeedcam = homeModel.getEnum(SPEED_CAMERA_AVERAGE_SPEED_MODE);
                            if (curspeedcam == AverageSpeedMode.NONE) {
                                tmpspeedcam = AverageSpeedMode.SPINNER;
                                handler.sendEmptyMessageDelayed(MESSAGE_SWITCH_MODE, MODE_SWITCH_DELAY_MSEC);
                            } else {
                                tmpspeedcam = curspeedcam;
                            }
                        }
                        homeModel.putEnum(SPEED_CAMERA_AVERAGE_SPEED_MODE, tmpspeedcam);
                        homeModel.putString(SPEED_CAMERA_AVERAGE_SPEED_VALUE, Integer.toString(speedAverage));
                    }

                    homeModel.putFloat(SPEED_CAMERA_CURRENT_DISTANCE_TO_NEXT_CAMERA, distToNextCamera);
                    homeModel.putFloat(SPEED_CAMERA_CURRENT_DISTANCE_TO_ZONE_END, distZoneEnd);
                    homeModel.putBoolean(SPEED_CAMERA_SAFETY_ZONE_CONTINUES, zoneContinues);
                    homeModel.putBoolean(SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA, showMovingCam);
                    homeModel.putBoolean(SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END, showMovingZone);
                    // Both strings come from the same formatted distance, resolved against the
                    // attached context.
                    homeModel.putString(SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE, eachCamera.value.resolve(context));
                    homeModel.putString(SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT, eachCamera.unit.resolve(context));
                    // The flag is re-read from settings on every update, with false when the
                    // setting is absent.
                    homeModel.putBoolean(SPEED_CAMERA_MOHAWK_SPEED_LIMIT, settings.getBoolean(
                            "com.obsatro.navui.setting.feature.use_mohawk_speed_bubble_view", false));
                    break;
                }

                case MESSAGE_CAMERA_LOCATING: {
                    final ElementReference location = (ElementReference) msg.obj;
                    this.processSafetyCameraType(location.getStatus());
                    homeModel.putString(SPEED_CAMERA_AVERAGE_SPEED_LABEL, context.getResources().getString(R.string.navui_speedCamera_average));
                    // Writes the NONE set at the top of handleMessage, clearing any average mode
                    // left from a previous camera.
                    homeModel.putEnum(SPEED_CAMERA_AVERAGE_SPEED_MODE, tmpspeedcam);

                    // Both LOCATING and PASSED call start, so the section starts even if one of
                    // them is skipped.
                    start();
                    break;
                }

                case MESSAGE_CAMERA_PASSED: {
                    homeModel.putBoolean(SPEED_CAMERA_IS_ON_SCREEN, true);
                    start();
                    break;
                }

                case MESSAGE_CAMERA_PASSED_FINISHED: {
                    homeModel.putBoolean(SPEED_CAMERA_IS_ON_SCREEN, false);
                    // Cancels a pending spinner switch so it cannot fire after the section closes.
                    handler.removeMessages(MESSAGE_SWITCH_MODE);
                    finish();
                    break;
                }

                case MESSAGE_CAMERA_COOLING: {
                    // Clears only the distance text; the other fields stay until the delayed
                    // close.
                    homeModel.putString(SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_VALUE, "");
                    homeModel.putString(SPEED_CAMERA_DISTANCE_TO_NEXT_CAMERA_UNIT, "");
                    break;
                }

                case MESSAGE_SWITCH_MODE: {
                    homeModel.putEnum(SPEED_CAMERA_AVERAGE_SPEED_MODE, AverageSpeedMode.AVERAGE_SPEED);
                    break;
                }

                // Unknown codes return false, which lets the Handler fall through to its own
                // handleMessage.
                default: {
                    return false;
                }
            }
            return true;
        }

        private void processSafetyCameraType(final SafetyCamera.CameraType cameraType) {
            TimelineElement element;
            // Maps by the ordinal of the camera type constant, not by name, so any reordering of
            // CameraType changes this mapping.
            switch (cameraType.ordinal()) {
                case 0:
                    element = TimelineElement.SPEED_CAMERA_FIXED_SPEED_CAM;
                    break;
                case 1:
                    element = TimelineElement.SPEED_CAMERA_MOBILE_SPEED_CAM;
                    break;
                case 2:
                    element = TimelineElement.SPEED_CAMERA_LIKELY_MOBILE_ZONE;
                    break;
                case 3:
                    element = TimelineElement.SPEED_CAMERA_AVERAGE_SPEED_ZONE;
                    break;
                case 4:
                    element = TimelineElement.SPEED_CAMERA_SPEED_ENFORCEMENT_ZONE;
                    break;
                case 5:
                    element = TimelineElement.SPEED_CAMERA_RED_LIGHT_CAM;
                    break;
                case 6:
                    element = TimelineElement.SPEED_CAMERA_RED_LIGHT_AND_SPEED_CAM;
                    break;
                case 7:
                    element = TimelineElement.SPEED_CAMERA_TRAFFIC_RESTRICTION_CAM;
                    break;
                case 8:
                    element = TimelineElement.SPEED_CAMERA_FIXED_DANGER_ZONE;
                    break;
                case 9:
                    element = TimelineElement.SPEED_CAMERA_FIXED_CERTIFIED_ZONE;
                    break;
                case 10:
                    element = TimelineElement.SPEED_CAMERA_MOBILE_RISK_ZONE;
                    break;
                case 11:
                    element = TimelineElement.SPEED_CAMERA_ACCIDENT_BLACKSPOTS;
                    break;
                case 12:
                    element = TimelineElement.SPEED_CAMERA_RAILWAY;
                    break;
                // Any ordinal above 12 falls back to the miscellaneous type.
                default:
                    element = TimelineElement.SPEED_CAMERA_MISCELLANEOUS;
                    break;
            }
            homeModel.putEnum(SPEED_CAMERA_CAMERA_TYPE, element);
        }
    }

    public class StatusListener implements CurrentRouteTask.RouteResultListener {

        @Override
        public void onResult(final RouteTask routeTask) {
            Visibility2 speedcam = homeModel.getEnum(ETA_PANEL_VISIBILITY);
            // When a route result arrives while the state is active, the ETA panel is made visible
            // if it is not already. A null result or an inactive state changes nothing.
            if (routeTask != null && active) {
                if (speedcam != Visibility2.VISIBLE) {
                    homeModel.putEnum(ETA_PANEL_VISIBILITY, Visibility2.VISIBLE);
                }
            }
        }
    }

    /**
     * One instance is kept so detach can remove exactly the listener that attach added.
     */
    public final CurrentRouteTask.RouteResultListener routeListener = new StatusListener();
}
