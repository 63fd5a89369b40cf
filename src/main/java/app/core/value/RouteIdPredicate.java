package app.core.value;

import app.data.Predicate;
import app.data.Predicates;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

/**
 * Matches objects whose field t equals the given route id; any other object type fails the cast in
 * test.
 */
public final class RouteIdPredicate
    implements Predicate {

  public final int routeId;

  public RouteIdPredicate(int routeId) {
    this.routeId = routeId;
  }

  @Override
  public boolean test(Object vehicleType) {
    // Throws ClassCastException when the argument is not a VehicleProfileTask.g.g_2, and
    // NullPointerException on null.
    return ((VehicleProfileTask.g.g_2) vehicleType).t == routeId;
  }

  @Override
  public Predicate and(Predicate anOther) {
    return Predicates.and(this,anOther);
  }

  @Override
  public Predicate not() {
    return Predicates.not(this);
  }

  @Override
  public Predicate or(Predicate anOther) {
    return Predicates.or(this,anOther);
  }

  @Override
  public Predicate xor(Predicate anOther) {
    return Predicates.xor(this,anOther);
  }
}
