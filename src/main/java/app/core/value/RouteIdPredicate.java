package app.core.value;

import app.data.Predicate;
import app.data.Predicates;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

/**
 * Matches the vehicle type whose type code equals the given id; any other object type fails the
 * cast in test.
 */
public final class RouteIdPredicate
    implements Predicate {

  public final int routeId;

  public RouteIdPredicate(int routeId) {
    this.routeId = routeId;
  }

  @Override
  public boolean test(Object vehicleType) {
    // Throws ClassCastException when the argument is not a VehicleType, and
    // NullPointerException on null. Compares the type code (as VehicleTypeIdPredicate does).
    return ((VehicleProfileTask.VehicleProfile.VehicleType) vehicleType).typeCode == routeId;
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
