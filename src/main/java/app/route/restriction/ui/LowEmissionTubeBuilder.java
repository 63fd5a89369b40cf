/*
 * Tracks whether the current route task reports an active route, and turns a horizon segment's
 * route offsets into a low emission zone route tube. The constructor fetches the route task from
 * the task context and registers a listener that rewrites hasRoute on each result. It tracks both
 * the task and a listener-removal action in one CompositeReleasable, so the task and its listener
 * are handed back together.
 */
package app.route.restriction.ui;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.horizon.LowEmissionZoneRouteTube;
import app.horizon.VehicleHorizonSegment;
import app.mapview.TrafficFlowSource;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LowEmissionTubeBuilder {
    public final TaskContext taskKit;
    public final CompositeReleasable compositeReleasable;
    public final CurrentRouteTask routeTask;

    public final CurrentRouteTask.RouteResultListener routeListener;
    /**
     * Written only by routeListener: true when the latest result is non-null and active, false for
     * a null or inactive result. It starts out false.
     */
    public boolean hasRoute;
    public final TrafficFlowSource mapVisualControl;

    public LowEmissionTubeBuilder(TrafficFlowSource mapVisualControl, AppContext appContext) {
        Intrinsics.checkNotNullParameter(mapVisualControl, "mapVisualControl");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.mapVisualControl = mapVisualControl;
        TaskContext taskKit = appContext.getStorage();
        Intrinsics.checkNotNullExpressionValue(taskKit, "appContext.taskKit");
        this.taskKit = taskKit;
        CompositeReleasable compositeReleasable = new CompositeReleasable();
        this.compositeReleasable = compositeReleasable;
        CurrentRouteTask currentRouteTask = compositeReleasable.track(taskKit.getTask(CurrentRouteTask.class));
        Intrinsics.checkNotNullExpressionValue(currentRouteTask, "compositeReleasable.add(\u2026ntRouteTask::class.java))");
        this.routeTask = currentRouteTask;
        this.routeListener = new CurrentRouteTask.RouteResultListener() {
            @Override
            public final void onResult(RouteTask routeTask) {
                LowEmissionTubeBuilder.this.hasRoute = routeTask != null ? routeTask.isActive() : false;
            }
        };
        // The listener is kept in a field because the removal action tracked below must unregister
        // this same instance.
        routeTask.addRouteListener(this.routeListener);
        this.compositeReleasable.track(new Action() {
            @Override
            public final void execute() {
                LowEmissionTubeBuilder builder = LowEmissionTubeBuilder.this;
                builder.routeTask.removeRouteListener(builder.routeListener);
            }
        });
    }

    /**
     * Both offsets must be present and in order, and equal offsets are accepted. For example,
     * routeOffset 100 and routeExitOffset 100 give a tube from 100 to 100, while 120 and 80 throw
     * IllegalArgumentException.
     */
    public final LowEmissionZoneRouteTube createTube(VehicleHorizonSegment vehicleHorizonSegment) {
        Integer startOffset = vehicleHorizonSegment.routeOffset;
        Integer endOffset = vehicleHorizonSegment.routeExitOffset;
        Objects.requireNonNull(startOffset, "startOffset is null");
        Objects.requireNonNull(endOffset, "endOffset is null");
        if (startOffset.intValue() > endOffset.intValue()) {
            throw new IllegalArgumentException("startOffset: " + startOffset + " is greater than endOffset: " + endOffset);
        }
        if (DebugFlags.DEBUG) {
            String message = "Setting a low emission zone route tube in the map between " + startOffset + " and " + endOffset;
        }
        return new LowEmissionZoneRouteTube(startOffset, endOffset);
    }
}
