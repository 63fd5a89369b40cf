/*
 * Extends PoiDetails with a uuid that identifies the entry and also serves as its folder name. The
 * nested builder supplies a placeholder uuid when none was set. It then passes each new location
 * to the repository before returning it. PoiInfo pairs a location with its offset along a route
 * and a driving distance. PoiLocationCache is a plain mutable holder for similar values.
 */
package app.poi.detail;

import app.route.poi.PoiRepository;

public class PoiLocation extends PoiDetails implements app.core.PoiInfo {
   public final String uuid;

   @Override
   public String getFolderName() {
      return this.uuid;
   }

   /**
    * Both the inherited equality and the uuid must match. hashCode uses uuid only, which stays
    * consistent because equal locations share a uuid.
    */
   public boolean equals(Object other) {
      return super.equals(other) && other instanceof PoiLocation && ((PoiLocation)other).uuid.equals(this.uuid);
   }

   public int hashCode() {
      return this.uuid.hashCode();
   }

   public PoiLocation(PoiLocation other) {
      super(other);
      this.uuid = other.uuid;
   }

   private PoiLocation(PoiLocationBuilder builder) {
      super(builder);
      // The builder's summary field becomes the uuid.
      this.uuid = builder.summary;
   }

   public static class PoiLocationBuilder extends Builder {
      public PoiLocationBuilder(PoiRepository repository) {
         super(repository);
      }

      @Override
      public PoiLocation build() {
         // Without a summary, a placeholder is composed from poiId and validFrom: poiId 7 and
         // validFrom 100 give "Fake UUID. Cat:7Raw coord:100". This means uuid is never null for
         // locations made by build.
         if (this.summary == null) {
            this.summary = "Fake UUID. Cat:" + this.poiId + "Raw coord:" + this.validFrom;
         }

         PoiLocation location = new PoiLocation(this);
         // The new location is passed to repository.bindScheduler before the caller receives it.
         this.repository.bindScheduler(location);
         return location;
      }
   }

   public static final class PoiInfo {
      public final PoiLocation location;
      public final int offsetOnRoute;
      public final int drivingDistance;
      public final int extra;

      public PoiInfo(PoiLocation location, long timestamp, int offsetOnRoute, int drivingDistance, int extra) {
         this.location = location;
         this.offsetOnRoute = offsetOnRoute;
         this.drivingDistance = drivingDistance;
         this.extra = extra;
      }

      /**
       * Equality rests on offsetOnRoute and location only; drivingDistance and extra are ignored,
       * matching hashCode.
       */
      public boolean equals(Object obj) {
         boolean result = true;
         if(this == obj) {
            return result;
         } else if(obj == null) {
            return false;
         } else if(PoiInfo.class != obj.getClass()) {
            return false;
         } else {
            PoiInfo other = (PoiInfo)obj;
            if(this.offsetOnRoute != other.offsetOnRoute) {
               result = false;
            } else if(this.location == null) {
               if(other.location != null) {
                  result = false;
               }
            } else {
               result = this.location.equals(other.location);
            }

            return result;
         }
      }

      public int hashCode() {
         // For offsetOnRoute 5 the base is 31 * 36 = 1116, and the location's hash (0 when null)
         // is added to it.
         int base = 31 * (31 + this.offsetOnRoute);
         PoiLocation loc = this.location;
         int locationHash;
         if(loc == null) {
            locationHash = 0;
         } else {
            locationHash = loc.hashCode();
         }

         return locationHash + base;
      }

      public String toString() {
         return "SigMapPoi2.Info: [ Name:" + this.location.name + " Offset on route: " + this.offsetOnRoute + " Driving distance from route: " + this.drivingDistance + "]";
      }
   }

   public static final class PoiLocationCache {
      public PoiLocation location;
      public int distance;
      public int offset;
      public long timestamp;
      public int index;
   }
}
