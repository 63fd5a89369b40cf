package app.navigation.guidance;

import app.core.Location2;
import app.data.Predicate;

/**
 * Accepts a location whose type is the configured one.
 */
public final class PoiTypeFilter implements Predicate<Location2> {
   public final Location2.LocationType poiType;

   // The tested location's type is compared with the configured type.
   @Override
   public final boolean test(Location2 candidate) {
      boolean matches;
      if (candidate.getType() == this.poiType) {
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
