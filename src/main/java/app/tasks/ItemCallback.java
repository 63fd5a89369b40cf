/*
 * Delivers one stored TripProposal to whichever RouteStatusListener it is handed, so the same
 * proposal can be applied to each listener in a set.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.TripProposal;
import app.data.ValueConsumer;

public final class ItemCallback implements ValueConsumer {

    public final TripProposal proposal;

    public ItemCallback(TripProposal tripProposal) {
        this.proposal = tripProposal;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a RouteStatusListener fails this cast with ClassCastException.
        RoutePlanningTask.RouteStatusListener routeStatusListener = (RoutePlanningTask.RouteStatusListener) obj;
        routeStatusListener.onStatusChange(proposal);
    }
}
