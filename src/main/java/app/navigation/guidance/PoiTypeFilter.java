package app.navigation.guidance;

import app.core.Location2;
import app.data.Predicate;

/**
 * Because the candidate is ignored, this either accepts every location or rejects every one.
 */
public final class PoiTypeFilter implements Predicate<Location2> {
   public final Location2.LocationType poiType;

   // Only the configured type is checked; the tested location itself is not inspected.
   @Override
   public final boolean test(Location2 candidate) {
      boolean matches;
      if (this.poiType == Location2.LocationType.POI) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   public PoiTypeFilter(Location2.LocationType poiType) {
      this.poiType = poiType;
   }
}
