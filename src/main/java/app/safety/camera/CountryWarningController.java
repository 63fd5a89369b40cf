/*
 * Decides whether speed camera and hazard warnings are allowed where the vehicle is, and publishes
 * the two answers as boolean preferences. The decision comes either from the current country
 * reported in a trip status (onLocationReady, applyCountryRules) or from testing the routing
 * position against fixed bounding boxes (setSource). setSource does the box test only when that
 * country is unknown at the moment a GPS or simulated fix first arrives. Both paths set the two
 * shared flags and then call applyWarningSettings, which writes them out. onSettingChanged writes
 * the same flags again without recomputing them.
 */
package app.safety.camera;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionSourceHandler;

import app.core.value.RouteStatus;
import app.core.value.TripStatus;
import app.map.events.MapManagerCoordinator;
import app.route.manager.CurrentPositionHandler;
import app.settings.PreferenceStore;
import app.tasks.TaskContext;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.BoundingBox;
import app.util.CountryCodes;
import app.util.DebugFlags;

public class CountryWarningController
        implements CurrentPositionTask.SnapshotListener,
        CurrentPositionTask.PositionSourceHandler,
        PreferenceStore.PreferenceChangeListener {

    /**
     * Region boxes are tested in setSource in a fixed group order, so a point lying in boxes of
     * two groups gets the result of the group checked first.
     */
    public final BoundingBox liechtensteinBounds = new BoundingBox(47273600, 9464700, 47045800, 9637800);
    public final BoundingBox franceBounds = new BoundingBox(51096600, -5229500, 42000300, 8261700);
    public final BoundingBox blackSeaRegionBounds = new BoundingBox(42940000, 25532000, 44824000, 35048000);
    public final PreferenceStore readSettings;
    public final PreferenceStore writeSettings ;
    public final CurrentPositionHandler locationStore;

    public final BoundingBox switzerlandBounds = new BoundingBox(47813200, 5932600, 45798200, 10513900);
    public final BoundingBox macedoniaBounds = new BoundingBox(42387000, 20446000, 40826000, 23038000);
    public final BoundingBox corsicaBounds = new BoundingBox(43036800,  8525400, 41303300, 9744900);
    /* true if speed camera warnings are allowed in the current country */
    public boolean speedCameraWarningsAllowed = true;
    /* true if hazard warnings are allowed in the current country */
    public boolean hazardWarningsAllowed = true;
    /**
     * Starts as NO_POSITION so that the first GPS or simulated source reported to setSource counts
     * as a new fix and triggers the country check.
     */
    public PositionSourceHandler.PositionSource lastPositionSource = PositionSourceHandler.PositionSource.NO_POSITION;

    public CountryWarningController(TaskContext taskKitComponentContext) {

        this.readSettings =  taskKitComponentContext.system.getSettings("com.obsatro.navui.settings");
        this.writeSettings = taskKitComponentContext.system.getSettings("com.obsatro.navui.settings");

        // The registry is cast to MapManagerCoordinator; a context holding any other registry type
        // fails here with a ClassCastException.
        final MapManagerCoordinator taskRegistry = (MapManagerCoordinator) taskKitComponentContext.taskRegistry;
        this.locationStore = taskRegistry.getManager(CurrentPositionHandler.class);
        this.speedCameraWarningsAllowed = true;
        this.hazardWarningsAllowed = true;
    }

    @Override
    public void setSource(PositionSourceHandler.PositionSource positionSource) {
        // Only a change from no position or sensor positioning to GPS or simulated positioning is
        // acted on; every other change just updates lastPositionSource at the end.
        if ((this.lastPositionSource == PositionSourceHandler.PositionSource.NO_POSITION || this.lastPositionSource == PositionSourceHandler.PositionSource.SENSOR)
                && (positionSource == PositionSourceHandler.PositionSource.GPS || positionSource == PositionSourceHandler.PositionSource.SIMULATED)) {
            CountryCodes.CountryCode sourceKind = this.locationStore.getTripStatus().getSourceKind();
            CountryCodes.CountryCode lastCountry = CountryCodes.fromCode(this.readSettings.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null));
            // If the saved last country matches the current one and is known, the flags stay as
            // they are. If the current country is known but differs from the saved one, neither
            // branch runs and only the source is recorded.
            if (lastCountry == sourceKind && lastCountry != CountryCodes.CountryCode.COUNTRY_UNKNOWN) {
                this.lastPositionSource = positionSource;
                return;
            } else if (sourceKind == CountryCodes.CountryCode.COUNTRY_UNKNOWN) {
                RouteStatus position = this.locationStore.getRoutingTask();
                // With no known country the routing position decides. The Liechtenstein,
                // Switzerland, Black Sea region or Macedonia boxes disable both warning kinds, and
                // the France or Corsica boxes disable only speed camera warnings. A position
                // outside all boxes allows both.
                if (this.liechtensteinBounds.contains(position) || this.switzerlandBounds.contains(position) || this.blackSeaRegionBounds.contains(position) || this.macedoniaBounds.contains(position)) {
                    this.speedCameraWarningsAllowed = false;
                    this.hazardWarningsAllowed = false;
                } else if (this.franceBounds.contains(position) || this.corsicaBounds.contains(position)) {
                    this.speedCameraWarningsAllowed = false;
                    this.hazardWarningsAllowed = true;
                } else {
                    this.speedCameraWarningsAllowed = true;
                    this.hazardWarningsAllowed = true;
                }
                applyWarningSettings();
            }
        }
        this.lastPositionSource = positionSource;
    }

    /**
     * Writes each flag to its country-allowed preference; a disallowed speed camera state also
     * records a ban analytics event when ActionStats logging is on.
     */
    public final void applyWarningSettings() {
        if (this.speedCameraWarningsAllowed) {
            boolean debugEnabled = DebugFlags.DEBUG_SAFETY;
            this.writeSettings.putBoolean("com.obsatro.navui.setting.SpeedCameraWarningsInCountryAllowed", true);
        } else {
            boolean debugEnabled = DebugFlags.DEBUG_SAFETY;
            this.writeSettings.putBoolean("com.obsatro.navui.setting.SpeedCameraWarningsInCountryAllowed", false);
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.SPEED_CAMERA_IN_COUNTRY_BANNED);
            }
        }
        if (this.hazardWarningsAllowed) {
            boolean debugEnabled = DebugFlags.DEBUG_SAFETY;
            this.writeSettings.putBoolean("com.obsatro.navui.setting.HazardWarningsInCountryAllowed", true);
            return;
        }
        boolean debugEnabled = DebugFlags.DEBUG_SAFETY;
        this.writeSettings.putBoolean("com.obsatro.navui.setting.HazardWarningsInCountryAllowed", false);
    }

    public final void applyCountryRules(CountryCodes.CountryCode country) {
        // Countries are identified by their ordinal in the country code enum
        int ordinal = country.ordinal();
        // Worked cases: ordinal 75 allows hazards but not speed cameras; ordinals 41, 129, 144 and
        // 226 fall through to disable both; any other ordinal allows both. Every path ends by
        // publishing the flags.
        if (ordinal != 41) {
            if (ordinal == 75) {
                this.speedCameraWarningsAllowed = false;
                this.hazardWarningsAllowed = true;
                applyWarningSettings();
                return;
            }
            if (ordinal != 129 && ordinal != 144 && ordinal != 226) {
                this.speedCameraWarningsAllowed = true;
                this.hazardWarningsAllowed = true;
                applyWarningSettings();
                return;
            }
        }
        this.speedCameraWarningsAllowed = false;
        this.hazardWarningsAllowed = false;
        applyWarningSettings();
    }

    @Override
    public void onLocationReady(TripStatus status) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onCurrentCountryChanged() - " + status;
        }
        CountryCodes.CountryCode country = status.getSourceKind();
        // Flags are reset to allowed first; applyCountryRules always overwrites them, while
        // setSource overwrites them only on its bounding-box path.
        this.speedCameraWarningsAllowed = true;
        this.hazardWarningsAllowed = true;
        // For ordinal 250 the position task's ordinal decides: 0 replays a GPS source, 2 a
        // simulated source, and anything else applies the rules of the saved last country code.
        if (country.ordinal() != 250) {
            applyCountryRules(country);
        } else {
            int ordinal = this.locationStore.getPositionTask().ordinal();
            if (ordinal != 0) {
                if (ordinal != 2) {
                    applyCountryRules(CountryCodes.fromCode(this.readSettings.getStringOrDefault("com.obsatro.navui.setting.last.country.code", null)));
                } else {
                    setSource(PositionSourceHandler.PositionSource.SIMULATED);
                }
            } else {
                setSource(PositionSourceHandler.PositionSource.GPS);
            }
        }
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        // Republishes the current flags when one of three safety preferences changes, so those
        // writes follow user changes without a new country check.
        if ("com.obsatro.navui.setting.SafetyCameras".equals(key) || "com.obsatro.navui.setting.SafetyWarnings".equals(key) || "com.obsatro.navui.setting.feature.SpeedCamVisibility".equals(key)) {
            boolean debugEnabled = DebugFlags.DEBUG_SAFETY;
            applyWarningSettings();
        }
    }
}
