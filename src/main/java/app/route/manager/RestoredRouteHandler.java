/*
 * Consumes a route task and either replans it or starts following its route segments through the
 * navigation manager.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.data.ValueConsumer;
import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import io.reactivex.internal.functions.Functions;

public final class RestoredRouteHandler implements ValueConsumer {

    public final NavigationManagerImpl manager;

    public RestoredRouteHandler(NavigationManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(final Object obj) {
        NavigationManagerImpl manager = this.manager;
        RouteTask task = (RouteTask) obj;
        // A task restored from a previous session is replanned only when canReplan allows it.
        // Otherwise, and for every other replan reason, a RouteDeletedHandler subscribes to the
        // task's segment stream, and errors go to RxJava's missing-error handler.
        if (task.getReplanReason() == RouteTask.ReplanReason.RESTORED && manager.canReplan()) {
            manager.replan();
        } else {
            // Clearing before adding drops the subscriptions held there, so an older task's
            // segments are not followed alongside the new one.
            manager.disposables.clear();
            manager.disposables.add(manager.observeRouteSegments(task).subscribe(new RouteDeletedHandler(manager),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    ));
        }
    }
}
