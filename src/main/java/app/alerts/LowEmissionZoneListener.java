package app.alerts;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.MscContext;
import app.core.TaskContext;
import app.data.ValueConsumer;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.MppIconType;
import kotlin.collections.EmptyList;

import java.util.List;

/**
 * Kind 0 subscribes to horizon segments and route results; kind 1 releases them and resets the
 * notifier state.
 */
public final class LowEmissionZoneListener implements ValueConsumer<TaskContext> {

    public final int kind;
    public final Object owner;
    @Override
    public void accept(TaskContext taskContext) {
        if (kind == 0) {
            LowEmissionZoneNotifier owner1 = (LowEmissionZoneNotifier) owner;
            HorizonSubscriptions horizonSubscriptions
                    = new HorizonSubscriptions(owner1.appContext);
            horizonSubscriptions.addSegmentsListener(MppIconType.ROUTE_BAR_MPP,
                    owner1.segmentListener);

            // Each subscription is tracked so a single execute on kind 1 or destroy releases all
            // of them.
            owner1.compositeReleasable.track(new DelegatingAction(horizonSubscriptions));

            MscContext service = owner1.taskKit.newTask(CurrentRouteTask.class);
            owner1.compositeReleasable.track(service);

            CurrentRouteTask task = (CurrentRouteTask) service;
            task.addRouteListener(owner1.routeListener);
            // Tracked after the task itself, so removing the route listener is also part of the
            // release.
            owner1.compositeReleasable.track(new CurrentRouteAction(owner1, task));

        }
        else if (kind == 1) {
            LowEmissionZoneNotifier owner1 = (LowEmissionZoneNotifier) owner;
            // Releasing first stops further callbacks before the state below is cleared.
            owner1.compositeReleasable.execute();
            owner1.needsReset = true;
            owner1.lastSegments = (List) EmptyList.INSTANCE;
            owner1.throttleTimes.clear();

        }
    }


    public LowEmissionZoneListener(int kind, Object owner)
    {
        super();
        this.kind = kind;
        this.owner = owner;
    }


}
