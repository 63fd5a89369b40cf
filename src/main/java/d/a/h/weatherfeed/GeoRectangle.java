/*
 * Pairs two GeoPoint corners; the constructor accepts any two points, including null or swapped
 * ones, without checks.
 */
package d.a.h.weatherfeed;

public final  class GeoRectangle {
   public final d.a.h.weatherfeed.GeoPoint bottomLeft;
   public final d.a.h.weatherfeed.GeoPoint topRight;
   
   public GeoRectangle(d.a.h.weatherfeed.GeoPoint bottomLeft_,
         d.a.h.weatherfeed.GeoPoint topRight_) {
      bottomLeft = bottomLeft_;
      topRight = topRight_;
   }

}
