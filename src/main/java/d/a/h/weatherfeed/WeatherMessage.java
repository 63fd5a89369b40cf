/*
 * Ties a message id string to a WeatherReportGroup of reports and to LocationData, which gives a
 * point plus extra short data.
 */
package d.a.h.weatherfeed;

public final  class WeatherMessage {
   public final String weatherMessageId;
   public final d.a.h.weatherfeed.WeatherReportGroup weatherInfo;
   public final d.a.h.weatherfeed.LocationData loc;
   
   public WeatherMessage(String weatherMessageId_,
         d.a.h.weatherfeed.WeatherReportGroup weatherInfo_,
         d.a.h.weatherfeed.LocationData loc_) {
      weatherMessageId = weatherMessageId_;
      weatherInfo = weatherInfo_;
      loc = loc_;
   }

}
