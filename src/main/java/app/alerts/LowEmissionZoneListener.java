/*
 * Provides the start and stop callbacks for a LowEmissionZoneNotifier, with kind choosing the
 * branch. Kind 0 subscribes the notifier's segment listener to route-bar horizon segments and
 * opens a CurrentRouteTask with the notifier's route listener. It registers each of these with the
 * notifier's composite releasable so they can be undone together. Kind 1 releases everything
 * tracked there and resets the notifier's zone state to its starting values.
 */
package app.alerts;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.data.ValueConsumer;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.MppIconType;
import kotlin.collections.EmptyList;

import java.util.List;

public final class LowEmissionZoneListener implements ValueConsumer<TaskContext> {

    public final int kind;
    public final Object owner;
    @Override
    public void accept(TaskContext taskContext) {
        if (kind == 0) {
            LowEmissionZoneNotifier notifier = (LowEmissionZoneNotifier) owner;
            HorizonSubscriptions horizonSubscriptions
                    = new HorizonSubscriptions(notifier.appContext);
            horizonSubscriptions.addSegmentsListener(MppIconType.ROUTE_BAR_MPP,
                    notifier.segmentListener);

            // Tracked so that compositeReleasable.execute(), in the stop branch or in onDestroy,
            // also reaches the horizon subscriptions.
            notifier.compositeReleasable.track(new DelegatingAction(horizonSubscriptions));

            MscContext service = notifier.taskKit.newTask(CurrentRouteTask.class);
            notifier.compositeReleasable.track(service);

            CurrentRouteTask task = (CurrentRouteTask) service;
            task.addRouteListener(notifier.routeListener);
            // Both the task and a CurrentRouteAction for it are tracked, so one execute() call
            // handles the listener and the task together.
            notifier.compositeReleasable.track(new CurrentRouteAction(notifier, task));

        }
        else if (kind == 1) {
            LowEmissionZoneNotifier notifier = (LowEmissionZoneNotifier) owner;
            notifier.compositeReleasable.execute();
            // This is the same reset as in onDestroy and on a null route: needsReset true, no
            // previous segments and no throttle history. As a result, the next zone seen after a
            // restart can notify again.
            notifier.needsReset = true;
            notifier.lastSegments = (List) EmptyList.INSTANCE;
            notifier.throttleTimes.clear();

        }
    }


    public LowEmissionZoneListener(int kind, Object owner)
    {
        super();
        this.kind = kind;
        this.owner = owner;
    }


}
