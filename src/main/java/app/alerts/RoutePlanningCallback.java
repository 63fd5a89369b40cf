/*
 * Supplies the setup and teardown callbacks a RoutePlanningController gives its MapStatusTracker,
 * selected by index. Index 0 fetches the route planning and location storage tasks and tracks both
 * in the controller's taskGroup. It then feeds route option changes to a RecentDestinationRecorder
 * that writes into storage. Index 1 releases everything tracked with one execute call.
 */
package app.alerts;

import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.MscContext;
import app.data.ValueConsumer;
import app.util.CompositeReleasable;

public final class RoutePlanningCallback<T> implements ValueConsumer {
    public final int index;
    public final Object owner;

    public RoutePlanningCallback(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        switch (this.index) {
            case 0: {
                RoutePlanningController context = (RoutePlanningController) this.owner;
                CompositeReleasable group = context.taskGroup;
                MscContext clazz = context.taskKit.getService(RoutePlanningTask.class);
                // Each task is tracked as soon as it is fetched, so case 1 releases both.
                group.track(clazz);
                RoutePlanningTask optionsTask = (RoutePlanningTask) clazz;
                CompositeReleasable taskGroup = context.taskGroup;
                MscContext storageService = context.taskKit.getService(LocationStorageTask.class);
                taskGroup.track(storageService);
                LocationStorageTask storage = (LocationStorageTask) storageService;
                optionsTask.addOptionsListener(new RecentDestinationRecorder(storage));
                return;
            }
            case 1: {
                ((RoutePlanningController) this.owner).taskGroup.execute();
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
