/*
 * Forwards each item from a reactive stream to a route-status listener's onStatusChange after
 * casting it to TripProposal; an item of another type throws ClassCastException.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.TripProposal;

public final class TripProposalForwarder<T> implements io.reactivex.functions.Consumer {
  public final RoutePlanningTask.RouteStatusListener listener;

  public TripProposalForwarder(RoutePlanningTask.RouteStatusListener routeStatusListener) {
    this.listener = routeStatusListener;
  }

  @Override
  public void accept(Object o) {
    TripProposal tripProposal = (TripProposal) o;
    this.listener.onStatusChange(tripProposal);
  }
}
