/*
 * Lists guidance error causes and maps each one to the int code used across the JNI bridge.
 * swigToEnum turns a code back into its constant.
 */
package com.obsatro.welnenix.guidance;

/**
 * Enum describing the possible events leading to a guidance error.
 */
public enum GuidanceErrorCode {
  UNKNOWN,
  INVALID_ROUTE,
  INVALID_OFFSETS;

  public final int swigValue() {
    return swigValue;
  }
  
  public static GuidanceErrorCode swigToEnum(int swigValue) {
    GuidanceErrorCode[] swigValues = GuidanceErrorCode.class.getEnumConstants();
    // Codes match positions here (UNKNOWN 0, INVALID_ROUTE 1, INVALID_OFFSETS 2), so an in-range
    // code returns by index without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (GuidanceErrorCode swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        // Codes outside the known set, such as 3 or -1, end in IllegalArgumentException.
        throw new IllegalArgumentException("No enum " + GuidanceErrorCode.class + " with value " + swigValue);
      }
  
  private GuidanceErrorCode() {
    this.swigValue = SwigNext.next++;
  }

  private GuidanceErrorCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private GuidanceErrorCode(GuidanceErrorCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    /**
     * Read and advanced by the constructors while constants initialize; the explicit-code
     * constructors reset it to one past their code.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
