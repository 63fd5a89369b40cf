/*
 * Maps a RouteLeg to the java.util.TimeZone named by the time zone ID of its end place.
 */
package app.route;

import com.obsatro.welnenix.navigation.RouteLeg;

import app.data.Mapper;

import java.io.Serializable;
import java.util.TimeZone;

public final class LegTimeZoneMapper implements Mapper, Serializable {
   public static final LegTimeZoneMapper INSTANCE = new LegTimeZoneMapper();

   @Override
   public final Object apply(Object leg) {
      RouteLeg routeLeg = (RouteLeg)leg;
      // Reads a TripManager constant, which the compiler inlines.
      int marker = TripManager.DEFAULT_FLAGS;
      // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an unknown zone
      // string yields GMT instead of an error.
      return TimeZone.getTimeZone(routeLeg.getTimeZoneOfEndPlace());
   }
}
