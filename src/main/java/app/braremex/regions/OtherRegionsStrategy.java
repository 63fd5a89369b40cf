/*
 * Update strategy that requests updatable regions in the same way as the around-coordinate search,
 * but first widens the builder's radius to a fixed value. Results go to the region update manager
 * tagged OTHER_REGIONS. Its network types are read through a preference key of its own.
 */
package app.braremex.regions;

import com.obsatro.navui.mapkit.GetUpdatableRelevantRegionsTask;
import com.obsatro.navui.mapkit.BrareMexTask;

import app.regions2.SearchRadiusParameters;
import app.mapupdate.RelevantRegionsCallback;
import app.mapupdate.RegionUpdateManager;
import app.maps.ui.MapManagementUtils;
import app.settings.PreferenceStore;
import app.map.update.NetworkType;

import java.util.EnumSet;

public final class OtherRegionsStrategy
    implements UpdateStrategy {

    public final PreferenceStore settings;

    public final GetUpdatableRelevantRegionsTask task;

    public final RegionUpdateManager listener;

    public OtherRegionsStrategy(PreferenceStore settings, GetUpdatableRelevantRegionsTask task, RegionUpdateManager listener) {
        this.settings = settings;
        this.task = task;
        this.listener = listener;
    }

    @Override public EnumSet<NetworkType> getConnectivityTypes() {
        return MapManagementUtils.getConnectivityTypes(settings, "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeOther");
    }

    @Override public BrareMexTask.RegionScope getStrategyTag() {
        return BrareMexTask.RegionScope.OTHER_REGIONS;
    }

    @Override public void execute() {
        SearchRadiusParameters.Builder builder = (SearchRadiusParameters.Builder) task.getUpdateStatus();
        // Sets the radius in place on the builder returned by the task, so the search uses
        // 10000000 whatever radius the builder held before.
        builder.radius = 10000000;

        task.requestUpdatableRegions(new SearchRadiusParameters(builder, null),
            new RelevantRegionsCallback<>(listener, BrareMexTask.RegionScope.OTHER_REGIONS));
    }
}
