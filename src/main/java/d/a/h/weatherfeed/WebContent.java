/*
 * Holds a url string, an optional Integer contentType that may be null, and localized descriptions
 * of the content.
 */
package d.a.h.weatherfeed;

public final  class WebContent {
   public final String url;
   public final Integer contentType;
   public final d.a.h.weatherfeed.LocalizedDescription[] contentText;
   
   public WebContent(String url_,Integer contentType_,
         d.a.h.weatherfeed.LocalizedDescription[] contentText_) {
      url = url_;
      contentType = contentType_;
      contentText = contentText_;
   }

}
