/*
 * Holds one point as two int coordinates, stored exactly as given with no range checks.
 */
package d.a.h.weatherfeed;

public final  class GeoPoint {
   public final int latitudeMicroDegrees;
   public final int longitudeMicroDegrees;
   
   public GeoPoint(int latitudeMicroDegrees_,int longitudeMicroDegrees_) {
      latitudeMicroDegrees = latitudeMicroDegrees_;
      longitudeMicroDegrees = longitudeMicroDegrees_;
   }

}
