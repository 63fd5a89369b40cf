/*
 * Holds one report entry: an int Id and ParentId, an int array weatherChildReports, an int
 * reportType, and the WeatherForecastItem it carries, all stored as given.
 */
package d.a.h.weatherfeed;

public final  class WeatherReportEntry {
   public final int Id;
   public final int ParentId;
   public final int[] weatherChildReports;
   public final int reportType;
   public final d.a.h.weatherfeed.WeatherForecastItem weatherItem;
   
   public WeatherReportEntry(int Id_,int ParentId_,int[] weatherChildReports_,
         int reportType_,d.a.h.weatherfeed.WeatherForecastItem weatherItem_) {
      Id = Id_;
      ParentId = ParentId_;
      weatherChildReports = weatherChildReports_;
      reportType = reportType_;
      weatherItem = weatherItem_;
   }

}
