/*
 * Builds region strategies from one shared task, preference store and update manager, and wraps
 * each result in Maybe. The around-coordinate strategy is always present. The other-regions
 * strategy depends on a boolean setting.
 */
package app.braremex.regions;

import com.obsatro.navui.mapkit.GetUpdatableRelevantRegionsTask;

import app.mapupdate.RegionUpdateManager;
import app.settings.PreferenceStore;
import app.data.Maybe;

public class UpdateStrategyFactory {

    public final GetUpdatableRelevantRegionsTask task;

    public final PreferenceStore settings;

    public final RegionUpdateManager listener;

    public UpdateStrategyFactory(GetUpdatableRelevantRegionsTask task, PreferenceStore settings,
                                 RegionUpdateManager listener) {

        this.task = task;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Each call creates a new strategy. It is wrapped in Maybe.Something directly because the
     * value is never null.
     */
    public Maybe<UpdateStrategy> createAroundCoordinate() {
        AroundCoordinateStrategy strategy = new AroundCoordinateStrategy(settings, task, listener);
        return new Maybe.Something<>(strategy);
    }

    public Maybe<UpdateStrategy> createOtherRegions() {
        UpdateStrategy strategy;
        // A missing key reads as false, so other-region updates stay off unless the setting is
        // stored as true.
        if (settings.getBoolean("com.obsatro.navui.setting.feature.iq_maps.EnableUpdatesTypeOther", false)) {
            strategy = new OtherRegionsStrategy(settings, task, listener);
        } else {
            strategy = null;
        }

        // Empty when updates of other regions are disabled
        return Maybe.of(strategy);
    }
}
