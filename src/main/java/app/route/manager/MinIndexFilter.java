/*
 * Keeps safety locations whose startRouteOffset is at least the given minimum and drops those
 * before it, with combinators delegating to Predicates.
 */
package app.route.manager;

import app.data.Predicate;
import app.data.Predicates;
import app.safety.camera.SafetyLocation2;

public final class MinIndexFilter implements Predicate {
  public final int minIndex;

  @Override
  public final boolean test(Object obj) {
    int min = this.minIndex;
    // The comparison is inclusive: with a minimum of 500, an offset of 500 passes and 499 fails.
    return ((SafetyLocation2) obj).startRouteOffset >= min;
  }

  public MinIndexFilter(int minIndex) {
    this.minIndex = minIndex;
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
