/*
 * Bundles 25 optional measurements from one weather observation. Every field is a boxed type or a
 * BigInteger, so each can be null independently of the others, and nothing checks ranges or units.
 * WeatherForecastItem and AltitudeForecast use this type for their statistics.
 */
package d.a.h.weatherfeed;

public final  class Observation {
   public final Integer airQuality;
   public final Short cloudCover;
   public final Integer pressure;
   public final Integer pressureTendency;
   public final Long rainFallRate;
   public final Long rainFallTotal;
   public final Integer seaState;
   public final Long snowDepth;
   public final Long sunshine;
   public final Integer temp;
   public final Integer tempMax;
   public final Integer tempMin;
   public final Integer visibility;
   public final Long visibilityDistance;
   public final Long feelsLike;
   public final Integer windDirection;
   public final Integer windDirectionTrend;
   public final Short windSpeed;
   public final Integer windSpeedTrend;
   public final java.math.BigInteger cloudbase;
   public final Short relativeHumidity;
   public final Long dewPointTemp;
   public final Integer uvIndex;
   public final Long sunrise;
   public final Long sunset;
   
   /**
    * Arguments are positional, and many share a type. Swapping two Integer arguments such as temp
    * and tempMax still compiles but stores each in the other's field, so keep call sites in this
    * exact order.
    */
   public Observation(Integer airQuality,Short cloudCover,
         Integer pressure,Integer pressureTendency,
         Long rainFallRate,Long rainFallTotal,Integer seaState,
         Long snowDepth,Long sunshine,Integer temp,Integer tempMax,
         Integer tempMin,Integer visibility,Long visibilityDistance,
         Long feelsLike,Integer windDirection,Integer windDirectionTrend,
         Short windSpeed,Integer windSpeedTrend,java.math.BigInteger cloudbase,
         Short relativeHumidity,Long dewPointTemp,Integer uvIndex,
         Long sunrise,Long sunset) {
      // The parameters share the field names, so this. is required; a bare airQuality = airQuality
      // would assign the parameter to itself and leave the final field unset, which does not
      // compile.
      this.airQuality = airQuality;
      this.cloudCover = cloudCover;
      this.pressure = pressure;
      this.pressureTendency = pressureTendency;
      this.rainFallRate = rainFallRate;
      this.rainFallTotal = rainFallTotal;
      this.seaState = seaState;
      this.snowDepth = snowDepth;
      this.sunshine = sunshine;
      this.temp = temp;
      this.tempMax = tempMax;
      this.tempMin = tempMin;
      this.visibility = visibility;
      this.visibilityDistance = visibilityDistance;
      this.feelsLike = feelsLike;
      this.windDirection = windDirection;
      this.windDirectionTrend = windDirectionTrend;
      this.windSpeed = windSpeed;
      this.windSpeedTrend = windSpeedTrend;
      this.cloudbase = cloudbase;
      this.relativeHumidity = relativeHumidity;
      this.dewPointTemp = dewPointTemp;
      this.uvIndex = uvIndex;
      this.sunrise = sunrise;
      this.sunset = sunset;
   }

}
