/*
 * Publishes four booleans into safetySettings that decide whether speed-camera or risk-zone
 * reporting is offered (visible) and can be started (enabled). Its inputs are route-element add
 * and remove events, the country from a position snapshot, and setting changes; each updates a
 * cached field and then calls updateSpeedCameraSettings, which recomputes and writes all four. The
 * route-elements and current-position tasks are attached through their setters, which move this
 * object's listener registrations. Position changes separately set or clear the reported-location
 * setting, depending on how far the vehicle is from lastReportedLocation.
 */
package app.menu;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.value.RouteStatus;
import app.core.value.TripStatus;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.CountryCodes;

public class SpeedCameraReporter implements SettingsStore.SettingChangeListener, CurrentPositionTask.SnapshotListener,
        RouteElementsTask.ElementEventListener, CurrentPositionTask.PositionChangeListener {

    public RouteElementsTask routeElementsTask = null;
    public CurrentPositionTask currentPositionTask = null;

    public boolean speedCameraEnabled = true;
    public boolean countrySupportsSpeedCamera = false;
    /**
     * Set true by onAdded and false by onRemoved. While true, neither kind of reporting can be
     * ready to start.
     */
    public boolean routeChanged = false;
    public boolean speedCameraStarted = false;
    public boolean speedCameraReportedLocation = false;
    public boolean hideNetworkFunctions = false;
    public boolean dataUsageEnabled = false;
    public boolean speedCamSubscriptionActive = false;
    public boolean riskZoneEnabled = true;
    /**
     * Captured from the position task by updateSpeedCameraSettings while a report has been
     * started; onPositionChanged measures movement from it.
     */
    public RouteStatus lastReportedLocation;

    public final SettingsStore safetySettings;
    public final PreferenceStore navigator;
    public final PreferenceStore.PreferenceChangeListener settingsListener = new SafetySettingListener(this);

    public SpeedCameraReporter(SettingsStore safetySettings, PreferenceStore navigator) {
        this.safetySettings = safetySettings;
        this.navigator = navigator;
    }

    @Override
    public void onAdded(RouteElementsTask.ElementReference element) {
        routeChanged = true;

        updateSpeedCameraSettings();
    }

    @Override
    public void onPositionChanged(RouteStatus routeStatus) {
        // The comparison is by reference, so only the very object captured earlier counts as
        // "still at the reported location".
        if (lastReportedLocation != null && lastReportedLocation == routeStatus) {
            safetySettings.putBoolean("com.obsatro.navui.pubsub.speed_camera_reported_location", true);
        } else {
            if (lastReportedLocation != null) {
                // For example, a position 60 units away from the stored one clears the flag, while
                // 40 leaves the setting as it was.
                if (NavUtils.calculateDistance(routeStatus, lastReportedLocation) > 50f) {
                    safetySettings.putBoolean("com.obsatro.navui.pubsub.speed_camera_reported_location", false);
                }
            }
        }
    }

    /**
     * Moves the element event listener from the old task to the new one; null just detaches.
     */
    public void setRouteElementsTask(RouteElementsTask routeElementsTask) {
        if (this.routeElementsTask != null) {
            this.routeElementsTask.removeElementEventListener(this);
            this.routeElementsTask = null;
        }
        this.routeElementsTask = routeElementsTask;
        if (this.routeElementsTask != null) {
            this.routeElementsTask.addElementEventListener(this);
        }
    }

    /**
     * Swaps registrations: both listeners are removed from the old task before being added to the
     * new one; null only detaches.
     */
    public void setCurrentPositionTask(CurrentPositionTask currentPositionTask) {
        if (this.currentPositionTask != null) {
            this.currentPositionTask.removePositionChangeListener(this);
            this.currentPositionTask.removeSnapshotListener(this);
            this.currentPositionTask = null;
        }
        this.currentPositionTask = currentPositionTask;
        if (this.currentPositionTask != null) {
            this.currentPositionTask.addPositionChangeListener(this);
            this.currentPositionTask.addSnapshotListener(this);
        }
    }

    /**
     * The speed-camera branch takes priority, and the risk-zone branch is reached only when speed
     * cameras are disabled for the country. For example: speed cameras enabled, network functions
     * shown, subscription, data usage and risk zone all true, and no route change, start or
     * report. That yields speed-camera visible true and ready true, with both risk-zone values
     * false.
     */
    public final void updateSpeedCameraSettings() {
        boolean speedCameraReportingVisible = false;
        boolean speedCameraReportingReadyToStart = false;

        boolean riskZoneReportingVisible = false;
        boolean riskZoneReportingReadyToStart = false;

        if (speedCameraEnabled && !hideNetworkFunctions) {
            speedCameraReportingVisible = speedCamSubscriptionActive && dataUsageEnabled && riskZoneEnabled;
            speedCameraReportingReadyToStart = !routeChanged && !speedCameraStarted && !speedCameraReportedLocation;

            if (speedCameraStarted && currentPositionTask != null) {
                lastReportedLocation = currentPositionTask.getPositionData();
            }
        } else if (countrySupportsSpeedCamera && !hideNetworkFunctions) {
            riskZoneReportingVisible = speedCamSubscriptionActive && dataUsageEnabled && riskZoneEnabled;
            riskZoneReportingReadyToStart = !routeChanged && !speedCameraStarted && !speedCameraReportedLocation;

            if (speedCameraStarted && currentPositionTask != null) {
                lastReportedLocation = currentPositionTask.getPositionData();
            }
        }

        // All four keys are written on every call, so the branch not taken is reset to false.
        safetySettings.putBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_enabled", speedCameraReportingReadyToStart);
        safetySettings.putBoolean("com.obsatro.navui.pubsub.reporting_speed_camera_visible", speedCameraReportingVisible);

        safetySettings.putBoolean("com.obsatro.navui.pubsub.reporting_risk_zone_enabled", riskZoneReportingReadyToStart);
        safetySettings.putBoolean("com.obsatro.navui.pubsub.reporting_risk_zone_visible", riskZoneReportingVisible);
    }

    @Override
    public void onRemoved(RouteElementsTask.ElementReference element) {
        routeChanged = false;

        updateSpeedCameraSettings();
    }

    @Override
    public void onLocationReady(TripStatus tripStatus) {
        // The speed-camera flag takes the result of isDefaultFormatCountry as it stands; France enables
        // the risk-zone branch.
        speedCameraEnabled = NavUtils.isDefaultFormatCountry(tripStatus.getSourceKind());
        countrySupportsSpeedCamera = tripStatus.getSourceKind() == CountryCodes.CountryCode.COUNTRY_FRA;

        updateSpeedCameraSettings();
    }

    @Override
    public void onValueChanged(SettingsStore settings, String key) {
        // Values are read back from safetySettings whatever store the callback names. The
        // data-usage and subscription keys recompute only when their value changes, while the
        // other three keys recompute on every notification.
        if ("com.obsatro.navui.pubsub.datausage".equals(key)) {
            boolean datausageenabled = safetySettings.getBoolean(key, false);
            if (this.dataUsageEnabled != datausageenabled) {
                this.dataUsageEnabled = datausageenabled;
                updateSpeedCameraSettings();
            }
        } else if ("com.obsatro.navui.pubsub.speed_cam_subscription_active".equals(key)) {
            boolean activesub = safetySettings.getBoolean(key, false);
            if (this.speedCamSubscriptionActive != activesub) {
                this.speedCamSubscriptionActive = activesub;
                updateSpeedCameraSettings();
            }
        } else if (key.equals("com.obsatro.navui.pubsub.reporting_speed_camera_started")) {
            speedCameraStarted = safetySettings.getBoolean(key, false);

            updateSpeedCameraSettings();
        } else if (key.equals("com.obsatro.navui.pubsub.speed_camera_reported_location")) {
            speedCameraReportedLocation = safetySettings.getBoolean(key, false);

            updateSpeedCameraSettings();
        } else if (key.equals("com.obsatro.navui.pubsub.hide_network_related_function_by_legal_policy")) {
            hideNetworkFunctions = safetySettings.getBoolean(key, false);

            updateSpeedCameraSettings();
        }
    }

    /**
     * Moving a route element leaves routeChanged and the published flags untouched.
     */
    @Override
    public void onMoved(RouteElementsTask.ElementReference element) {

    }
}
