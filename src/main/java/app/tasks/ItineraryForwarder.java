package app.tasks;

import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

import app.core.value.RoutePlanner;
import app.data.Maybe;

import o0.v.c.k;

public final class ItineraryForwarder<T> implements m0.a.g0.f {
  public final ProposedRoutePlanningTask.ProposedRouteListener listener;

  public ItineraryForwarder(ProposedRoutePlanningTask.ProposedRouteListener proposedRouteListener) {
    this.listener = proposedRouteListener;
  }

  @Override
  public void e(Object o) {
    Maybe maybe = (Maybe) o;
    k.e(maybe, "maybeClTrip");
    this.listener.onProposedRoute((RoutePlanner) maybe.orNull());
  }
}
