/*
 * Maps unlearn-location failures between Java constants and the int codes exchanged with native
 * code; each constant stores its own code.
 */
package com.obsatro.welnenix.personalization;

public enum UnlearnLocationsErrorCode {
  NO_LOCATIONS,
  /**
   * Indicates that one or more of the given locations arguments are invalid
   */
  INVALID_LOCATIONS,
  /**
   * Internal error.
   */
  INTERNAL_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  public static UnlearnLocationsErrorCode swigToEnum(int swigValue) {
    UnlearnLocationsErrorCode[] swigValues = UnlearnLocationsErrorCode.class.getEnumConstants();
    // Takes the fast path when the code equals the constant's position; for example, 1 gives
    // INVALID_LOCATIONS, since the no-argument constructor numbered the constants 0, 1 and 2.
    // Otherwise it scans, then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (UnlearnLocationsErrorCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + UnlearnLocationsErrorCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private UnlearnLocationsErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private UnlearnLocationsErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private UnlearnLocationsErrorCode(UnlearnLocationsErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter is kept in a nested class because enum constructors may not read the enum's own
   * static fields.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
