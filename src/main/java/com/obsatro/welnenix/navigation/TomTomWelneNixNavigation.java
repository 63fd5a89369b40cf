package com.obsatro.welnenix.navigation;

/**
 * Groups constant properties for the Navigation modules.
 */
public class TomTomWelneNixNavigation {
/**
 * Value indicating that the height is unset or unknown
 */
  public static int getKHeightUnset() {
    // Read from native code on every call. Compare fields against these getters rather than
    // against hard-coded numbers.
    return TomTomWelneNixNavigationJNI.kHeightUnset_get();
  }
  
/**
 * Value indicating that the speed is unset or unknown
 */
  public static int getKSpeedUnset() {
    return TomTomWelneNixNavigationJNI.kSpeedUnset_get();
  }
  
/**
 * Value indicating that the length is unset or unknown.
 */
  public static int getKLengthUnset() {
    return TomTomWelneNixNavigationJNI.kLengthUnset_get();
  }
  
/**
 * Value indicating that the width is unset or unknown.
 */
  public static int getKWidthUnset() {
    return TomTomWelneNixNavigationJNI.kWidthUnset_get();
  }
  
/**
 * Value indicating that the weight is unset or unknown.
 */
  public static int getKWeightUnset() {
    return TomTomWelneNixNavigationJNI.kWeightUnset_get();
  }
  
/**
 * Value indicating that the number of occupants is unset or unknown.
 */
  public static int getKOccupantsUnset() {
    return TomTomWelneNixNavigationJNI.kOccupantsUnset_get();
  }
  
/**
 * Value indicating that an int value is unset or unknown.
 */
  public static int getKIntValueUnset() {
    // The general marker for int fields without a more specific unset constant above.
    return TomTomWelneNixNavigationJNI.kIntValueUnset_get();
  }
  
}
