/*
 * Declares the four callbacks of iWeatherFeed (interface 170), each carrying a transaction id.
 * WeatherMessages also carries a short forecast date and an array of WeatherMessage. The flag
 * constants here are the reverse of those in WeatherFeedService.
 */
package d.a.h.weatherfeed;

public interface WeatherFeedListener {
   public static final boolean __IS_MALE = false;
   public static final String __INTERFACE_NAME = "iWeatherFeed";
   public static final boolean __IS_FEMALE = true;
   public static final int __INTERFACE_ID = 170;
   void Clear(int transactionId);

   void FeedInfo(int transactionId,
         d.a.h.weatherfeed.FeedInfo info);

   void FeedStatus(int transactionId,
         d.a.h.weatherfeed.FeedStatusReport report);

   void WeatherMessages(int transactionId, short forecastDate,
         d.a.h.weatherfeed.WeatherMessage[] message);

}
