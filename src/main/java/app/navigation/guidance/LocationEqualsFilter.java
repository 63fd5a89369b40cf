/*
 * Predicate that accepts a location only when its coordinate equals the stored point by
 * GeoPoint.equals. There is no distance tolerance, and the stored point must not be null.
 */
package app.navigation.guidance;

import app.core.GeoPoint;
import app.core.Location2;
import app.data.Predicate;

public final class LocationEqualsFilter implements Predicate<Location2> {
   public final GeoPoint location;

   @Override
   public final boolean test(Location2 candidate) {
      return this.location.equals(candidate.getCoordinate());
   }

   public LocationEqualsFilter(GeoPoint location) {
      this.location = location;
   }
}
