/*
 * Matches safety cameras whose location equals the held point under GeoPoint equals, with
 * combinators delegating to Predicates.
 */
package app.route.manager;

import app.core.GeoPoint;
import d.a.a.k.safety.SafetyCamera;
import app.data.Predicate;
import app.data.Predicates;

public final class RouteKeyFilter implements Predicate {
  public final GeoPoint routeKey;

  @Override
  public final boolean test(Object obj) {
    GeoPoint key = routeKey;
    // equals is called on each camera's location, so that location must be non-null for every
    // tested camera.
    return ((SafetyCamera) obj).getLocation().equals(key);
  }

  public RouteKeyFilter(GeoPoint geoPoint) {
    this.routeKey = geoPoint;
  }

  @Override
  public Predicate and(Predicate predicate) {
    return Predicates.and(this, predicate);
  }

  @Override
  public Predicate not() {
    return Predicates.not(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return Predicates.or(this, predicate);
  }

  @Override
  public Predicate xor(Predicate predicate) {
    return Predicates.xor(this, predicate);
  }
}
