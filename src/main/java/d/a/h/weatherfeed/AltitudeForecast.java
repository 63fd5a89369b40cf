/*
 * Holds one altitude-related forecast: three BigInteger altitude values, the weather element types
 * that apply, and an Observation of statistics. The fields are final, but the array is stored by
 * reference, so later changes the caller makes to it show through.
 */
package d.a.h.weatherfeed;

public final  class AltitudeForecast {
   public final java.math.BigInteger atAltitude;
   public final java.math.BigInteger aboveAltitude;
   public final java.math.BigInteger belowAltitude;
   public final d.a.h.weatherfeed.WeatherElementType[] altElement;
   public final d.a.h.weatherfeed.Observation altStatistics;
   
   public AltitudeForecast(java.math.BigInteger atAltitude_,
         java.math.BigInteger aboveAltitude_,
         java.math.BigInteger belowAltitude_,
         d.a.h.weatherfeed.WeatherElementType[] altElement_,
         d.a.h.weatherfeed.Observation altStatistics_) {
      atAltitude = atAltitude_;
      aboveAltitude = aboveAltitude_;
      belowAltitude = belowAltitude_;
      altElement = altElement_;
      altStatistics = altStatistics_;
   }

}
