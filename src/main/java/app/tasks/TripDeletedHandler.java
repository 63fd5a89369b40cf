package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.RoutePlanner;
import app.route.plan.TripPlan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/******
 * Reference to the planner's trip deleted handler: notifies the listeners
 * registered for the deleted trip's origin tag.
 *****
 */
public final class TripDeletedHandler implements Function1<RoutePlanner, Unit> {
    public final ProposedRoutePlanner receiver;

    public TripDeletedHandler(ProposedRoutePlanner planner) {
        // The planner becomes the receiver used in invoke.
        this.receiver = planner;
    }

    @Override
    public Unit invoke(RoutePlanner p1) {
        final ProposedRoutePlanner planner = receiver;
        // The origin tag is the trip's name, as for routes (originTagOf).
        final String originTag = ((TripPlan) p1).getName();
        // Only listeners registered under the trip's origin tag are notified, not every trip
        // listener.
        final ListenerSet<RoutePlanningTask.RouteResultListener> listeners = planner.tripDeletedEvents.listenerSetFor(originTag);
        for (final RoutePlanningTask.RouteResultListener listener : listeners) {
            planner.notifyListener(new ProposedRoutePlanner.TripDeletedEvent(listener, listeners, p1));
        }
        return Unit.INSTANCE;
    }
}
