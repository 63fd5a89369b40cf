/*
 * Shows a brief toast when the active route's horizon first reaches a low emission zone, unless
 * the user has turned these notifications off. onCreate starts a MapStatusTracker whose
 * LowEmissionZoneListener callbacks subscribe ThrottledSegmentListener to horizon segments and
 * RouteStateListener to the current route. SuppressSettingListener mirrors the suppress setting
 * into suppressNotifications. The segment listener reads and writes the shared fields needsReset,
 * routeActive, lastSegments and throttleTimes, which the route listener and the teardown paths
 * reset. onDestroy removes the setting listener, stops the tracker, releases tracked resources and
 * clears that state.
 */
package app.alerts;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.MapStatusTracker;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.kit.NavAppContext;
import app.reporting.SuggestionController;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.screens.AppContext;
import app.settings.PreferenceStore;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import kotlin.collections.EmptyList;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LowEmissionZoneNotifier implements Lifecycle {

    public static final int TOAST_MESSAGE_RES = R.string.navui_home_screen_toast_low_emission_zone;
    public static final int TOAST_ICON_RES = R.attr.navui_lowEmissionZoneToastIcon;
    public static final int TOAST_DURATION_MS = (int) TimeUnit.SECONDS.toMillis(3L);

    /**
     * True while a new zone may be announced. ThrottledSegmentListener clears it after an
     * announcement, and a null route or teardown sets it again, so after one toast no more appear
     * until the route goes away or the notifier stops.
     */
    public boolean needsReset = true;
    public final AppContext appContext;
    public final PreferenceStore systemSettings;
    /**
     * Low emission zone segments from the last processed update, after throttling; the next update
     * is compared with this to detect entering a zone.
     */
    public List<VehicleHorizonSegment> lastSegments = (List) EmptyList.INSTANCE;
    /**
     * Maps an exact list of zone segments to the uptime in milliseconds when that list was last
     * seen; it is cleared on every reset.
     */
    public final Map<List<VehicleHorizonSegment>, Long> throttleTimes = new LinkedHashMap<>();
    public final SuggestionController systemComponent;
    public final CompositeReleasable compositeReleasable = new CompositeReleasable();
    public final TaskContext taskKit;
    /**
     * Copy of the suppress setting, refreshed by SuppressSettingListener.
     */
    public boolean suppressNotifications;
    public final PreferenceStore.PreferenceChangeListener settingListener;
    public final MapStatusTracker taskHolder;
    public final CurrentRouteTask.RouteResultListener routeListener;
    /**
     * True only when a route exists that is neither on route nor blocked, as set by
     * RouteStateListener; segment updates are ignored while it is false.
     */
    public boolean routeActive;
    public final ThrottledSegmentListener segmentListener;

    public LowEmissionZoneNotifier(AppContext appContext, PreferenceStore systemSettings) {
        this.appContext = appContext;
        this.systemSettings = systemSettings;
        NavAppContext navAppContext = (NavAppContext) this.appContext;
        SuggestionController component = navAppContext.systemPort.getComponent(SuggestionController.class);
        this.systemComponent = component;
        this.taskKit = navAppContext.taskKit;
        this.settingListener = new SuppressSettingListener();
        // Kind 0 runs when the tracker starts and kind 1 when it stops, each with this notifier as
        // its owner.
        this.taskHolder = new MapStatusTracker(this.taskKit, new LowEmissionZoneListener(0, this), new LowEmissionZoneListener(1, this));
        this.segmentListener = new ThrottledSegmentListener(this);
        this.routeListener = new RouteStateListener();
    }

    /**
     * Returns true as soon as any element is a LOW_EMISSION_ZONES segment, and false at once for
     * an empty list. The notifier argument is not used.
     */
    public static final boolean containsLowEmissionZone(LowEmissionZoneNotifier lowEmissionZoneNotifier, List list) {
        boolean found;
        if ((list instanceof Collection) && list.isEmpty()) { return false; }

        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                found = false;
                break;
            }
            if (((VehicleHorizonSegment) it.next()).type == SegmentType.LOW_EMISSION_ZONES) {

                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void onCreate() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        this.taskHolder.start();
        // Calling the listener once by hand after registering makes suppressNotifications start
        // from the stored setting instead of from false.
        systemSettings.addListener(settingListener, "com.obsatro.navui.settings.suppress_low_emission_zone_notifications");
        settingListener.onSettingChanged(systemSettings, "com.obsatro.navui.settings.suppress_low_emission_zone_notifications");
    }

    @Override
    public void onDestroy() {
        systemSettings.removeListener(settingListener, "com.obsatro.navui.settings.suppress_low_emission_zone_notifications");
        this.taskHolder.stop();
        // Also releases anything the start callback tracked, then resets the zone state in the
        // same way as the stop callback.
        compositeReleasable.execute();
        needsReset = true;
        this.lastSegments = (List) EmptyList.INSTANCE;
        this.throttleTimes.clear();
    }

    @Override   // d.a.a.route.lifecycle.Lifecycle
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override   // d.a.a.route.lifecycle.Lifecycle
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    public final class RouteStateListener implements CurrentRouteTask.RouteResultListener {
        public RouteStateListener() {
        }

        @Override
        public final void onResult(RouteTask route) {
            // A missing route clears the zone state so that the next route can announce a zone
            // again.
            if (route == null) {
                LowEmissionZoneNotifier.this.needsReset = true;
                LowEmissionZoneNotifier.this.lastSegments = (List) EmptyList.INSTANCE;
                LowEmissionZoneNotifier.this.throttleTimes.clear();
            }
            // Example: a route that is on route gives false, and so does a blocked one; only a
            // present, off-route, unblocked route gives true.
            LowEmissionZoneNotifier.this.routeActive = !(route == null)
                    && !route.isOnRoute() && !route.isBlocked();
        }
    }


    public final class SuppressSettingListener implements PreferenceStore.PreferenceChangeListener {
        public SuppressSettingListener() {
        }

        @Override
        public final void onSettingChanged(PreferenceStore settings, String key) {
            // A missing setting reads as false, so notifications are shown by default.
            suppressNotifications = settings.getBoolean("com.obsatro.navui.settings.suppress_low_emission_zone_notifications", false);
        }
    }




}
