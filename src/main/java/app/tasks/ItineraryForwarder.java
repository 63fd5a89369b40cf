/*
 * Adapts a reactive stream of Maybe values into calls on one proposed-route listener by unwrapping
 * each Maybe with orNull.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;

import app.core.value.RoutePlanner;
import app.data.Maybe;

import kotlin.jvm.internal.Intrinsics;

public final class ItineraryForwarder<T> implements io.reactivex.functions.Consumer {
  public final ProposedRoutePlanningTask.ProposedRouteListener listener;

  public ItineraryForwarder(ProposedRoutePlanningTask.ProposedRouteListener proposedRouteListener) {
    this.listener = proposedRouteListener;
  }

  @Override
  public void accept(Object o) {
    // The cast throws ClassCastException on any other item type; an empty Maybe reaches
    // onProposedRoute as null.
    Maybe maybe = (Maybe) o;
    Intrinsics.checkNotNullParameter(maybe, "maybeClTrip");
    this.listener.onProposedRoute((RoutePlanner) maybe.orNull());
  }
}
