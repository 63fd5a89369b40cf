/*
 * Pairs a locale code with text; it has the same shape as LocalizedText but is a separate type.
 */
package d.a.h.weatherfeed;

public final  class LocalizedDescription {
   public final String localeCode;
   public final String text;
   
   public LocalizedDescription(String localeCode_,String text_) {
      localeCode = localeCode_;
      text = text_;
   }

}
