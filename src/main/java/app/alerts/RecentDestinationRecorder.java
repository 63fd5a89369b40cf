/*
 * Listens to route planning and, on each onAvoid call for a task whose route options are present,
 * imports those options into the location storage task; the other two callbacks do nothing.
 */
package app.alerts;

import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.PositionSample;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

import java.util.EnumSet;

/**
 * Route listener that stores the planned destination in the recent destinations list.
 */
public final class RecentDestinationRecorder implements RoutePlanningTask.RouteOptionsListener {
    public final LocationStorageTask locationStorage;

    public RecentDestinationRecorder(LocationStorageTask locationStorageTask) {
        locationStorage = locationStorageTask;
    }

    @Override
    public void onOptionChanged(RouteTask routeTask, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode speedMode, int batteryLevel) {
    }

    @Override
    public void onAvoidChanged(int criteriaId, EnumSet<PositionSample.RoadType> failedCriteria) {
    }

    @Override
    public void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> failedCriteria) {
        Intrinsics.checkNotNullParameter(failedCriteria, "failedCriteria");
        // A null task, or a task without route options, is skipped without storing anything;
        // failedCriteria must be non-null but is not otherwise used.
        RouteRequest request = (routeTask != null) ? routeTask.getRouteOptions() : null;
        if (null != request) {
            if (DebugFlags.DEBUG_UI) {
                String text = "adding " + routeTask + " to recent destinations";
            }
            locationStorage.importLocations(request, null);
        }
    }


}
