/*
 * Reports a feed's state: a short status, a long detailed code, a subscribed flag, and two
 * InterestArea arrays, one for areas requested and one for areas served. Both arrays are kept by
 * reference and are not copied.
 */
package d.a.h.weatherfeed;

public final  class FeedStatusReport {
   public final short feedStatus;
   public final long detailedStatusCode;
   public final boolean subscribed;
   public final d.a.h.weatherfeed.InterestArea[] interestAreasRequested;
   public final d.a.h.weatherfeed.InterestArea[] interestAreasServed;
   
   public FeedStatusReport(short feedStatus_,
         long detailedStatusCode_,boolean subscribed_,
         d.a.h.weatherfeed.InterestArea[] interestAreasRequested_,
         d.a.h.weatherfeed.InterestArea[] interestAreasServed_) {
      feedStatus = feedStatus_;
      detailedStatusCode = detailedStatusCode_;
      subscribed = subscribed_;
      interestAreasRequested = interestAreasRequested_;
      interestAreasServed = interestAreasServed_;
   }

}
