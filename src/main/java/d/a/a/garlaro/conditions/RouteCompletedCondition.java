/*
 * Counts completed routes in settings. onCreate subscribes to the current route task's segment
 * events, either directly when the task context is already active or later through onSuccess as a
 * state listener. Each subscription is paired with a cleanup action in disposables, which
 * onDestroy runs. The segment listener increments the stored count when
 * ArrivalMode.shouldNotifyArrival accepts the new mode against the previous one, then remembers
 * the new mode.
 */
package d.a.a.garlaro.conditions;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.PreferenceStore;
import app.core.Location2;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.ArrivalMode;
import app.util.CompositeReleasable;
import app.util.Action;

import app.support.generated.outline.OutlineSupport;

import kotlin.jvm.internal.Intrinsics;

public final class RouteCompletedCondition implements Lifecycle, TaskContext.StateListener {

    public final TaskContext taskContext;
    public final CompositeReleasable disposables;
    public final CurrentRouteTask.RouteSegmentListener routeListener;
    public final PreferenceStore systemSettings;
    /**
     * Null until the first segment arrives; passed as the previous mode to shouldNotifyArrival.
     */
    public ArrivalMode lastArrivalMode;

    public RouteCompletedCondition(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        this.systemSettings = OutlineSupport.getSystemSettings(appContext, "appContext.systemPort", "appContext.systemPort.settings");

        TaskContext taskContext = appContext.getTaskKit();
        Intrinsics.checkNotNullExpressionValue(taskContext, "appContext.taskKit");
        this.taskContext = taskContext;
        this.disposables = new CompositeReleasable();
        this.routeListener = new CurrentRouteTask.RouteSegmentListener() {
            @Override
            public final void onSegment(ArrivalMode arrivalMode, Location2 destination) {
                Intrinsics.checkNotNullParameter(arrivalMode, "arrivalMode");
                if (ArrivalMode.shouldNotifyArrival(arrivalMode, RouteCompletedCondition.this.lastArrivalMode)) {
                    RouteCompletedCondition routeCompletedCondition = RouteCompletedCondition.this;
                    // A missing count reads as 0, so the first counted arrival stores 1; a stored
                    // 3 becomes 4.
                    int completedRouteCount = routeCompletedCondition.systemSettings.getIntOrDefault("com.obsatro.mobile.stats.RATE_APPLICATION_COMPLETED_ROUTE_COUNT", 0);
                    routeCompletedCondition.systemSettings.putInt("com.obsatro.mobile.stats.RATE_APPLICATION_COMPLETED_ROUTE_COUNT", completedRouteCount + 1);
                }
                // Updated on every segment, whether or not it was counted.
                RouteCompletedCondition.this.lastArrivalMode = arrivalMode;
            }
        };
    }

    @Override
    public void onSuccess() {
        // Each call creates a new route task and subscribes to it; the tracked action unsubscribes
        // and releases that same task.
        MscContext service = this.taskContext.newTask(CurrentRouteTask.class);
        Intrinsics.checkNotNullExpressionValue(service, "taskContext.newTask(CurrentRouteTask::class.java)");
        final CurrentRouteTask currentRouteTask = (CurrentRouteTask) service;
        currentRouteTask.addSegmentListener(this.routeListener);
        this.disposables.track(new Action() {
            @Override
            public final void execute() {
                currentRouteTask.removeSegmentListener(RouteCompletedCondition.this.routeListener);
                currentRouteTask.release();
            }
        });
    }

    @Override
    public void onFailure(Boolean result, TaskContext.StateListener.ConnectionLostReason error) {
        // Connection loss changes nothing here, but a null result throws NullPointerException when
        // it is unboxed.
        result.booleanValue();
        Intrinsics.checkNotNullParameter(error, "error");
    }

    @Override
    public void onCreate() {
        // If the task context is already active, it subscribes now; otherwise it waits for
        // onSuccess. The state listener stays registered until onDestroy runs its removal.
        if (this.taskContext.isActive()) {
            onSuccess();
            return;
        }
        this.taskContext.addListener(this);
        this.disposables.track(new Action() {
            @Override
            public final void execute() {
                RouteCompletedCondition routeCompletedCondition = RouteCompletedCondition.this;
                routeCompletedCondition.taskContext.removeListener(routeCompletedCondition);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Runs every tracked cleanup: removing the segment listener, releasing the task and
        // unregistering the state listener.
        this.disposables.execute();
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        Intrinsics.checkNotNullParameter(mapState, "mapState");
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
