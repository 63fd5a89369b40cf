/*
 * Declares the five requests of iWeatherFeed (interface 170). Each takes a transaction id and
 * declares ChannelFailureException and MarshalException. The flag constants here are the reverse
 * of those in WeatherFeedListener.
 */
package d.a.h.weatherfeed;

import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;

public interface WeatherFeedService {
   public static final boolean __IS_MALE = true;
   public static final String __INTERFACE_NAME = "iWeatherFeed";
   public static final boolean __IS_FEMALE = false;
   public static final int __INTERFACE_ID = 170;
   void GetFeedInfo(int transactionID) throws ChannelFailureException,
         MarshalException;

   void GetFeedStatus(int transactionID) throws ChannelFailureException,
         MarshalException;

   /**
    * Also declares MalformedParameterException, the same exception that InterestArea's getters
    * throw when asked for the wrong variant.
    */
   void SetInterestAreas(int transactionID,
         d.a.h.weatherfeed.InterestArea[] interestAreas)
         throws MalformedParameterException, ChannelFailureException,
            MarshalException;

   void Subscribe(int transactionID) throws ChannelFailureException,
         MarshalException;

   void Unsubscribe(int transactionID) throws ChannelFailureException,
         MarshalException;

}
