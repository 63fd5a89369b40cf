/*
 * Describes one warning: an int level, the element types it concerns, an early-warning flag and
 * localized text. Both arrays are stored by reference and may be null.
 */
package d.a.h.weatherfeed;

public final  class WarningInfo {
   public final int warningLevel;
   public final d.a.h.weatherfeed.WeatherElementType[] warningElement;
   public final boolean isEarlyWarning;
   public final d.a.h.weatherfeed.LocalizedText[] warningText;
   
   public WarningInfo(int warningLevel_,
         d.a.h.weatherfeed.WeatherElementType[] warningElement_,
         boolean isEarlyWarning_,
         d.a.h.weatherfeed.LocalizedText[] warningText_) {
      warningLevel = warningLevel_;
      warningElement = warningElement_;
      isEarlyWarning = isEarlyWarning_;
      warningText = warningText_;
   }

}
