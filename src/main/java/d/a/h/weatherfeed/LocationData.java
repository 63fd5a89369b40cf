/*
 * Attaches a short array of data to one GeoPoint; the array is kept by reference.
 */
package d.a.h.weatherfeed;

public final  class LocationData {
   public final d.a.h.weatherfeed.GeoPoint location;
   public final short[] data;
   
   public LocationData(d.a.h.weatherfeed.GeoPoint loc_,
         short[] data_) {
      location = loc_;
      data = data_;
   }

}
