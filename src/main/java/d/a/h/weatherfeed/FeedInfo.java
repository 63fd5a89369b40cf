/*
 * Describes a feed by type, name and supported countries; cost and quality are boxed Long values,
 * so either can be null.
 */
package d.a.h.weatherfeed;

public final  class FeedInfo {
   public final short type;
   public final String name;
   public final Long cost;
   public final Long quality;
   public final String[] countriesSupported;
   
   public FeedInfo(short type_,String name_,Long cost_,Long quality_,
         String[] countriesSupported_) {
      type = type_;
      name = name_;
      cost = cost_;
      quality = quality_;
      countriesSupported = countriesSupported_;
   }

}
