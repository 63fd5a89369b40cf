/*
 * Pairs a locale code with text; both strings are stored without checks.
 */
package d.a.h.weatherfeed;

public final  class LocalizedText {
   public final String localeCode;
   public final String text;
   
   public LocalizedText(String localeCode_,String text_) {
      localeCode = localeCode_;
      text = text_;
   }

}
