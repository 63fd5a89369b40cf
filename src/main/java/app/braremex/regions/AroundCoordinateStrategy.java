/*
 * Update strategy that asks the task for updatable regions within a search radius and hands the
 * results to the region update manager, tagged AROUND_COORDINATE. Its network types are read
 * through the around-location preference key. The parameters are built from the builder that
 * getUpdateStatus returns, and its radius is left as the builder already holds it.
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

public final class AroundCoordinateStrategy
    implements UpdateStrategy {

    public final PreferenceStore settings;

    public final GetUpdatableRelevantRegionsTask task;

    public final RegionUpdateManager listener;

    public AroundCoordinateStrategy(PreferenceStore settings, GetUpdatableRelevantRegionsTask task,
                                    RegionUpdateManager listener) {
        this.settings = settings;
        this.task = task;
        this.listener = listener;
    }

    @Override public EnumSet<NetworkType> getConnectivityTypes() {
        return MapManagementUtils.getConnectivityTypes(settings, "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeAroundLocation");
    }

    @Override public BrareMexTask.RegionScope getStrategyTag() {
        return BrareMexTask.RegionScope.AROUND_COORDINATE;
    }

    @Override public void execute() {
        // Throws ClassCastException if the update status is not a SearchRadiusParameters.Builder.
        task.requestUpdatableRegions(new SearchRadiusParameters((SearchRadiusParameters.Builder) task.getUpdateStatus(), null),
            new RelevantRegionsCallback<>(listener, BrareMexTask.RegionScope.AROUND_COORDINATE));
    }
}
