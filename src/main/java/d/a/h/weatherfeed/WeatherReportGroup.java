/*
 * Groups report entries under one short geographicalSignificance value, together with arrays of
 * MessageRelations and WebContent; a WeatherMessage carries this as its payload. The three arrays
 * are kept by reference and may be null or empty.
 */
package d.a.h.weatherfeed;

public final  class WeatherReportGroup {
   public final short geographicalSignificance;
   public final d.a.h.weatherfeed.WeatherReportEntry[] weatherReport;
   public final d.a.h.weatherfeed.MessageRelations[] reportLinks;
   public final d.a.h.weatherfeed.WebContent[] webContent;
   
   public WeatherReportGroup(short geographicalSignificance_,
         d.a.h.weatherfeed.WeatherReportEntry[] weatherReport_,
         d.a.h.weatherfeed.MessageRelations[] reportLinks_,
         d.a.h.weatherfeed.WebContent[] webContent_) {
      geographicalSignificance = geographicalSignificance_;
      weatherReport = weatherReport_;
      reportLinks = reportLinks_;
      webContent = webContent_;
   }

}
