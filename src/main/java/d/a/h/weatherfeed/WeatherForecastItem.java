/*
 * Holds one forecast item: its period, weather element types, localized names and text, an outlook
 * trend, Observation statistics, warnings and altitude-specific forecasts. It also has start, stop
 * and date as boxed Long values, which may be null. All arrays are stored by reference and are not
 * copied.
 */
package d.a.h.weatherfeed;

public final  class WeatherForecastItem {
   public final short[] period;
   public final d.a.h.weatherfeed.WeatherElementType[] weatherDescription;
   public final d.a.h.weatherfeed.LocalizedDescription[] reportName;
   public final d.a.h.weatherfeed.LocalizedText[] reportText;
   public final d.a.h.weatherfeed.TrendInfo outlookTrend;
   public final d.a.h.weatherfeed.Observation statistics;
   public final d.a.h.weatherfeed.WarningInfo[] warning;
   public final d.a.h.weatherfeed.AltitudeForecast[] altitudeElements;
   public final Long start;
   public final Long stop;
   public final Long date;
   
   public WeatherForecastItem(short[] period_,
         d.a.h.weatherfeed.WeatherElementType[]weatherDescription_,
         d.a.h.weatherfeed.LocalizedDescription[] reportName_,
         d.a.h.weatherfeed.LocalizedText[] reportText_,
         d.a.h.weatherfeed.TrendInfo otherTrend_,
         d.a.h.weatherfeed.Observation statistics_,
         d.a.h.weatherfeed.WarningInfo[] warning_,
         d.a.h.weatherfeed.AltitudeForecast[] altitudeElements_,
         Long start_,Long stop_,Long date_) {
      period = period_;
      weatherDescription = weatherDescription_;
      reportName = reportName_;
      reportText = reportText_;
      // The constructor's fifth argument, named otherTrend_, is the value stored in outlookTrend.
      outlookTrend = otherTrend_;
      statistics = statistics_;
      warning = warning_;
      altitudeElements = altitudeElements_;
      start = start_;
      stop = stop_;
      date = date_;
   }

}
