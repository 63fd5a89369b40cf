/*
 * Predicate that accepts a location whose coordinate lies inside a square box around the stored
 * point. It compares the latitude and longitude differences separately, in micro units, against
 * the same threshold.
 */
package app.navigation.guidance;

import app.core.GeoPoint;
import app.core.Location2;
import app.data.Predicate;

public final class NearbyLocationFilter implements Predicate<Location2> {
   public final GeoPoint location;
   public final int threshold;

   @Override
   public final boolean test(Location2 candidate) {
      GeoPoint reference = this.location;
      int threshold = this.threshold;
      GeoPoint other = candidate.getCoordinate();
      int latitudeDelta = Math.abs(reference.getLatitudeMicro() - other.getLatitudeMicro());
      int longitudeDelta = Math.abs(reference.getLongitudeMicro() - other.getLongitudeMicro());
      boolean near;
      // Both differences must be strictly below the threshold. With threshold 100, differences of
      // 99 and 50 match, but 100 on either axis fails, and a threshold of zero or less never
      // matches.
      if (latitudeDelta < threshold && longitudeDelta < threshold) {
         near = true;
      } else {
         near = false;
      }

      return near;
   }

   public NearbyLocationFilter(GeoPoint location, int threshold) {
      this.location = location;
      this.threshold = threshold;
   }
}
