/*
 * Predicate matching CustomMapMarkers that equal a given marker and also have equal bounds; and,
 * or, not and xor are composed through Predicates.
 */
package app.map.marker;

import app.data.Predicate;
import app.data.Predicates;

public final class MarkerPredicate implements Predicate {
  public final CustomMapMarker marker;

  @Override
  public final boolean test(Object it) {
    boolean result;
    label46: {
      MapItemLocation mapMarker = marker;
      // Any object that is not a CustomMapMarker fails this cast.
      CustomMapMarker other = (CustomMapMarker) it;
      if (other.equals(mapMarker)) {
        result = true;
        // Equality alone does not match: bounds are compared too, and bounds that are null on both
        // sides count as a match.
        if (other.getBounds() == null && mapMarker.getBounds() == null) {
          break label46;
        }

        // Null bounds on only one side do not match.
        if (other.getBounds() != null && other.getBounds().equals(mapMarker.getBounds())) {
          break label46;
        }
      }

      result = false;
    }

    return result;
  }

  public MarkerPredicate(CustomMapMarker marker) {
    this.marker = marker;
  }

  @Override
  public Predicate and(Predicate other) {
    return Predicates.and(this, other);
  }

  @Override
  public Predicate not() {
    return Predicates.not(this);
  }

  @Override
  public Predicate or(Predicate other) {
    return Predicates.or(this, other);
  }

  @Override
  public Predicate xor(Predicate other) {
    return Predicates.xor(this, other);
  }
}
