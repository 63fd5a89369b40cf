/*
 * Derives the current night-mode flag from the user preference and the internal night-mode
 * setting. Before any realtime fix, it uses the sun's elevation at the best known location
 * instead. DayNightCallback starts and stops the work through taskLifecycle: on start it resets
 * realtimeFixSeen, registers positionCallback and a listener for each of dayNightKeys, and tracks
 * them all in taskGroup. Every position change and every change to those settings recomputes the
 * flag through updateDayNightMode.
 */
package app.alerts;

import com.obsatro.navui.systemport.SystemApproximateLocationObservable;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import org.threeten.bp.ZonedDateTime;

import app.core.GeoPoint;
import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.core.value.RouteStatus;
import app.core.value.TrafficDataMode;
import app.data.Result2;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.util.DebugFlags;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the "com.obsatro.navui.setting.CurrentNightMode" setting in step with the position and the
 * day/night settings, and writes nothing while the internal mode is interrupted and the preference
 * is AUTO_SWITCH.
 */
public final class DayNightController implements Lifecycle {
    /**
     * These are the settings whose changes trigger a recomputation. CurrentNightMode, the output,
     * is not among them, so writing it does not trigger another recomputation through these
     * listeners.
     */
    public static final List<String> dayNightKeys = Arrays.asList("com.obsatro.navui.setting.NightMode", "com.obsatro.navui.setting.InterruptInternalDayNightMode", "com.obsatro.navui.setting.DayNightUserPref");

    public final NavigationHost systemPort;
    public final MapStatusTracker taskLifecycle;
    public final CompositeReleasable taskGroup;
    public final PreferenceStore settings;
    /**
     * Most recent position from positionCallback, possibly null; read by updateDayNightMode.
     */
    public RouteStatus lastPosition;
    /**
     * Once true, the internal NightMode setting decides instead of the computed daylight; it is
     * reset only when the task context starts.
     */
    public boolean realtimeFixSeen;
    public final CurrentPositionTask.PositionChangeListener positionCallback = new CurrentPositionTask.PositionChangeListener() {
        @Override
        public final void onPositionChanged(RouteStatus position) {
            DayNightController.this.lastPosition = position;
            // A single REALTIME fix is enough: later non-realtime positions do not clear the flag.
            // The position is null until there is a fix; updateDayNightMode reads that as none.
            if (!DayNightController.this.realtimeFixSeen && position != null && position.getTrafficMode() == TrafficDataMode.REALTIME) {
                DayNightController.this.realtimeFixSeen = true;
            }
            DayNightController.this.updateDayNightMode();
        }
    };

    public DayNightController(NavigationHost systemPort, TaskContext taskKit) {
        this.systemPort = systemPort;
        this.taskLifecycle = new MapStatusTracker(taskKit, new DayNightCallback(0, this), new DayNightCallback(1, this));
        this.taskGroup = new CompositeReleasable();
        PreferenceStore defaultSettings = systemPort.getDefaultSettings();
        this.settings = defaultSettings;
    }

    public final void updateDayNightMode() {
        SettingsConstants.DayNightMode defaultMode = SettingsConstants.DayNightMode.AUTO_SWITCH;
        if (DebugFlags.DEBUG_LOG) {
            new StringBuilder("updateDayNightMode: DayNightUserPref=").append(NavUtils.getEnumSetting(this.settings, "com.obsatro.navui.setting.DayNightUserPref", defaultMode)).append(" interrupt=").append(this.settings.getBoolean("com.obsatro.navui.setting.InterruptInternalDayNightMode", false)).append(" internalNightMode=").append(this.settings.getBoolean("com.obsatro.navui.setting.NightMode", false)).append(" lastPosition=").append(this.lastPosition).toString();
        }
        SettingsConstants.DayNightMode userPreference = NavUtils.getEnumSetting(this.settings, "com.obsatro.navui.setting.DayNightUserPref", defaultMode);
        // Any preference other than AUTO_SWITCH is still applied while the internal mode is
        // interrupted.
        if (!this.settings.getBoolean("com.obsatro.navui.setting.InterruptInternalDayNightMode", false) || userPreference != defaultMode) {
            RouteStatus routeStatus = this.lastPosition;
            boolean night;
            if (this.realtimeFixSeen) {
                night = this.settings.getBoolean("com.obsatro.navui.setting.NightMode", false);
            } else {
                // Without a realtime fix, decide by daylight at the last known or approximate location
                SystemApproximateLocationObservable locationObservable = this.systemPort.getComponent(SystemApproximateLocationObservable.class);
                GeoPoint geoPoint;
                if (locationObservable != null) {
                    geoPoint = (GeoPoint) locationObservable.getModel().getObject(SystemApproximateLocationObservable.ApproximateLocationAttribute.LAST_LOCATION);
                    // The location is read before refresh is called, so this pass uses whatever
                    // the model held beforehand.
                    locationObservable.refresh();
                } else {
                    geoPoint = null;
                }
                Result2 lastLocation = Result2.ofNullable(geoPoint);
                // The route position wins when it has a non-zero coordinate and a known country. A
                // position at exactly 0,0 or with COUNTRY_UNKNOWN counts as no position, and the
                // approximate location is tried next.
                if (routeStatus != null && (routeStatus.getLatitude() != 0 || routeStatus.getLongitude() != 0) && routeStatus.getOptions() != CountryCodes.CountryCode.COUNTRY_UNKNOWN) {
                    ZonedDateTime now = ZonedDateTime.now();
                    night = !SunElevation.isDaytime(now, routeStatus);
                } else if (lastLocation.isPresent()) {
                    ZonedDateTime now = ZonedDateTime.now();
                    GeoPoint location = (GeoPoint) lastLocation.get();
                    night = !SunElevation.isDaytime(now, location);
                } else {
                    // With no usable location at all, night is assumed.
                    night = true;
                }
            }
            // AUTO_SWITCH follows night, ALWAYS_NIGHT gives true whatever night is, and any other
            // preference gives false. For example, night=false with AUTO_SWITCH writes false.
            boolean currentNightMode = (night && userPreference == defaultMode) || userPreference == SettingsConstants.DayNightMode.ALWAYS_NIGHT;
            this.settings.putBoolean("com.obsatro.navui.setting.CurrentNightMode", currentNightMode);
        }
    }

    @Override
    public void onCreate() {
        // The tracker was built with DayNightCallback indexes 0 and 1, which set up and release
        // the listeners held in taskGroup.
        this.taskLifecycle.start();
    }

    @Override
    public void onDestroy() {
        this.taskLifecycle.stop();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
