/*
 * Maps a RouteLeg to the end offset of the leg in whole metres, returned as a boxed Integer.
 */
package app.route;

import com.obsatro.welnenix.navigation.RouteLeg;

import app.data.Mapper;

import java.io.Serializable;

public final class LegEndDistanceMapper implements Mapper, Serializable {
   public static final LegEndDistanceMapper INSTANCE = new LegEndDistanceMapper();

   @Override
   public final Object apply(Object leg) {
      RouteLeg routeLeg = (RouteLeg)leg;
      // Reads a TripManager constant, which the compiler inlines.
      int marker = TripManager.DEFAULT_FLAGS;
      // Integer division truncates, so 12,345 cm gives 123 m. The long quotient is then narrowed
      // to int.
      return (int)(routeLeg.getEndOffsetInCm() / 100L);
   }
}
