package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.TripProposal;

public final class TripProposalForwarder<T> implements m0.a.g0.f {
  public final RoutePlanningTask.RouteStatusListener listener;

  public TripProposalForwarder(RoutePlanningTask.RouteStatusListener routeStatusListener) {
    this.listener = routeStatusListener;
  }

  @Override
  public void e(Object o) {
    TripProposal tripProposal = (TripProposal) o;
    this.listener.onStatusChange(tripProposal);
  }
}
