/*
 * Update strategy that asks the map task for regions relevant along a route and hands the results
 * to the region update manager, tagged ALONG_THE_ROUTE. Its allowed network types are read through
 * a preference key used only by this strategy, and its tag never changes. The route search
 * parameters are built from the region state that the task returns for the stored route task.
 */
package app.braremex.regions;

import com.obsatro.navui.mapkit.GetUpdatableRelevantRegionsTask;
import com.obsatro.navui.mapkit.BrareMexTask;

import app.regions2.RouteSearchParameters;
import app.mapupdate.RelevantRegionsCallback;
import app.mapupdate.RegionUpdateManager;
import app.maps.ui.MapManagementUtils;
import app.core.value.RouteTask;
import app.settings.PreferenceStore;
import app.map.update.NetworkType;

import java.util.EnumSet;

public final class AlongRouteStrategy
    implements UpdateStrategy {

    public final PreferenceStore settings;

    public final GetUpdatableRelevantRegionsTask task;

    public final RegionUpdateManager listener;

    public final RouteTask connectivity;

    public AlongRouteStrategy(PreferenceStore settings, GetUpdatableRelevantRegionsTask task,
                              RegionUpdateManager listener, RouteTask connectivity) {
        this.settings = settings;
        this.task = task;
        this.listener = listener;
        this.connectivity = connectivity;
    }

    @Override public EnumSet<NetworkType> getConnectivityTypes() {
        return MapManagementUtils.getConnectivityTypes(settings, "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeAlongTrip");
    }

    @Override public BrareMexTask.RegionScope getStrategyTag() {
        return BrareMexTask.RegionScope.ALONG_THE_ROUTE;
    }

    @Override public void execute() {
        // Throws ClassCastException if getRegionState returns anything other than a
        // RouteSearchParameters.Builder. The second argument to the parameters constructor is
        // always null.
        task.requestRelevantRegions(new RouteSearchParameters((RouteSearchParameters.Builder) task.getRegionState(this.connectivity), null),
            new RelevantRegionsCallback<>(this.listener, BrareMexTask.RegionScope.ALONG_THE_ROUTE));
    }
}
