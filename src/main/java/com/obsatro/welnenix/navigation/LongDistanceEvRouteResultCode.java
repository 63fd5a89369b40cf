/*
 * Maps the three result codes to integers for exchange with native code. Each constant takes the
 * next counter value, so SUCCESS is 0, NO_ROUTE_FOUND is 1 and ERROR is 2. swigToEnum turns such
 * an integer back into its constant.
 */
package com.obsatro.welnenix.navigation;

public enum LongDistanceEvRouteResultCode {
  SUCCESS,
  NO_ROUTE_FOUND,
  ERROR;
  
  public final int swigValue() {
    return swigValue;
  }

  public static LongDistanceEvRouteResultCode swigToEnum(int swigValue) {
    LongDistanceEvRouteResultCode[] swigValues = LongDistanceEvRouteResultCode.class.getEnumConstants();
    // When the stored values match declaration positions, the integer indexes the constants array
    // directly. Otherwise a linear scan runs, and if it finds nothing it throws
    // IllegalArgumentException, for example for 3 or -1.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LongDistanceEvRouteResultCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + LongDistanceEvRouteResultCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private LongDistanceEvRouteResultCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private LongDistanceEvRouteResultCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private LongDistanceEvRouteResultCode(LongDistanceEvRouteResultCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
