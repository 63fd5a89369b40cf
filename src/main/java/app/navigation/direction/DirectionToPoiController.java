/*
 * Derives a direction-to-POI display mode from preferences and keeps this object subscribed to the
 * current-position task to match it. A preference change re-reads the mode, and a location
 * snapshot records the country code; both then call updateSubscriptions, which picks the listeners
 * from the mode and the country. Two subscription flags record what is registered, so repeated
 * calls add or remove each listener at most once. Position updates only store the latest route
 * status.
 */
package app.navigation.direction;

import android.util.SparseIntArray;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionChangeListener;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.SnapshotListener;

import app.core.TaskContext;
import app.core.value.RouteStatus;
import app.core.value.TripStatus;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.PreferenceStore.PreferenceException;
import app.settings.PreferenceStore.PreferenceChangeListener;
import app.settings.SettingsConstants.DirectionDisplay;
import app.util.CountryCodes.CountryCode;

public class DirectionToPoiController implements PreferenceChangeListener, PositionChangeListener,
        SnapshotListener {

    public final PreferenceStore settings;
    public final TaskContext host;

    /**
     * Country code from the latest location snapshot; it stays null until onLocationReady runs,
     * and updateSubscriptions uses it for the North American check.
     */
    public CountryCode navigationState;

    /**
     * Mode set from readDirectionMode on each setting change; NONE drops every subscription.
     */
    public DirectionDisplay direction;

    /**
     * Latest route status from position updates; it is only written here.
     */
    public RouteStatus listener;

    public CurrentPositionTask positionTask;

    /**
     * Track which listeners are registered so that add and remove calls stay paired.
     */
    public boolean positionSubscribed;
    public boolean compassSubscribed;

    public DirectionToPoiController(final PreferenceStore settings, final TaskContext host) {
        this.settings = settings;
        this.host = host;
    }

    @Override
    public void onPositionChanged(final RouteStatus position) {
        this.listener = position;
    }

    /**
     * Migrates the old on/off setting to the mode setting, or reads the stored mode when the
     * old setting is not available.
     */
    public final DirectionDisplay readDirectionMode() {
        // Starts from NONE; a missing or false old on/off key returns the stored mode instead.
        DirectionDisplay direction = DirectionDisplay.NONE;
        try {
            boolean show = false;
            // Example: an old key stored as true yields COMPASS_DIRECTION, which is written to the
            // mode key before the old key is cleared.
            if (settings.getBoolean("com.obsatro.navui.setting.feature.direction_to_poi")) {
                show = true;
            } else {
                return NavUtils.getEnumSetting(settings,
                        "com.obsatro.navui.setting.feature.direction_to_poi.mode", DirectionDisplay.NONE);
            }
            // The old key set to true means COMPASS_DIRECTION.
            direction = show ? DirectionDisplay.COMPASS_DIRECTION : direction;
            NavUtils.putEnumSetting(
                    settings,
                    "com.obsatro.navui.setting.feature.direction_to_poi.mode", direction,
                    DirectionDisplay.class);

            // Removing the old key after the mode is written keeps later calls from migrating
            // again.
            settings.clear("com.obsatro.navui.setting.feature.direction_to_poi");
        } catch (PreferenceException e) {
            direction = NavUtils.getEnumSetting(settings,
                    "com.obsatro.navui.setting.feature.direction_to_poi.mode", DirectionDisplay.NONE);
        }

        return direction;
    }

    public final void updateSubscriptions() {
        // There are three cases. NONE removes both listeners, and a North American country adds
        // both the position and the snapshot listeners. Any other country keeps only the snapshot
        // listener. While positionTask is null nothing is added or removed and the flags stay
        // unchanged.
        if (direction == DirectionDisplay.NONE) {
            unsubscribePosition();
            if ((positionTask != null) && compassSubscribed) {
                positionTask.removeSnapshotListener(this);
                compassSubscribed = false;
            }
        } else if (NavUtils.isNorthAmericanCountry(navigationState)) {
            if ((positionTask != null) && !positionSubscribed) {
                positionTask.addPositionChangeListener(this);
                positionSubscribed = true;
            }
            if ((positionTask != null) && !compassSubscribed) {
                positionTask.addSnapshotListener(this);
                compassSubscribed = true;
            }
        } else {
            unsubscribePosition();
            if ((positionTask != null) && !compassSubscribed) {
                positionTask.addSnapshotListener(this);
                compassSubscribed = true;
            }
        }

    }

    public final void unsubscribePosition() {
        if ((positionTask != null) && positionSubscribed) {
            positionTask.removePositionChangeListener(this);
            positionSubscribed = false;
        }
    }

    /**
     * Maps keys 0 to 7 to direction name string ids, going clockwise from north-east at 0 round to
     * north at 7.
     */
    public static final SparseIntArray directionNameIds;

    static {
        directionNameIds = new SparseIntArray(8);
        directionNameIds.put(0, R.string.navui_driving_direction_north_east);
        directionNameIds.put(1, R.string.navui_driving_direction_east);
        directionNameIds.put(2, R.string.navui_driving_direction_south_east);
        directionNameIds.put(3, R.string.navui_driving_direction_south);
        directionNameIds.put(4, R.string.navui_driving_direction_south_west);
        directionNameIds.put(5, R.string.navui_driving_direction_west);
        directionNameIds.put(6, R.string.navui_driving_direction_north_west);
        directionNameIds.put(7, R.string.navui_driving_direction_north);
    }

    @Override
    public void onLocationReady(final TripStatus status) {
        // Only the source country code is kept from the snapshot before the subscriptions are
        // re-evaluated.
        this.navigationState = status.getSourceKind();
        updateSubscriptions();
    }

    @Override
    public void onSettingChanged(final PreferenceStore source, final String key) {

        // The changed key is not checked, so any preference change re-reads, and may migrate, the
        // mode.
        this.direction = readDirectionMode();
        updateSubscriptions();
    }
}
