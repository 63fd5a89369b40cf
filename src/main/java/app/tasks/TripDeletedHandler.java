package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.ListenerSet;
import app.core.value.RoutePlanner;
import app.tasks.managers.trips.ClTrip;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/******
 * Reference to the planner's trip deleted handler: notifies the listeners
 * registered for the deleted trip's origin tag.
 *****
 */
public final class TripDeletedHandler extends FunctionReferenceImpl implements Function1<RoutePlanner, Unit> {
    public TripDeletedHandler(ProposedRoutePlanner planner) {
        // Binds a one-argument function to the planner's onTripDeleted handler; the planner
        // becomes the receiver used in invoke.
        super(1, planner, ProposedRoutePlanner.class, "onTripDeleted", "onTripDeleted(Lcom/obsatro/navui/taskkit/route/Trip;)V", 0);
    }

    @Override
    public Unit invoke(RoutePlanner p1) {
        final ProposedRoutePlanner planner = (ProposedRoutePlanner) receiver;
        // Assumes the deleted trip is a ClTrip; any other RoutePlanner fails with a
        // ClassCastException.
        final String originTag = ((ClTrip) p1).getOriginTag();
        // Only listeners registered under the trip's origin tag are notified, not every trip
        // listener.
        final ListenerSet<RoutePlanningTask.RouteResultListener> listeners = planner.tripListeners.forTag(originTag);
        for (final RoutePlanningTask.RouteResultListener listener : listeners) {
            planner.notifyListener(new ProposedRoutePlanner.TripDeletedDelivery(listener, listeners, p1));
        }
        return Unit.INSTANCE;
    }
}
