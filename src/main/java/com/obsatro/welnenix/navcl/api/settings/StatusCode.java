/*
 * Mirrors a native status enum with one constant, INVALID_PARAMETER, and converts between it and
 * the int sent across JNI.
 */
package com.obsatro.welnenix.navcl.api.settings;

/**
** Status codes for callbacks.
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public enum StatusCode {  INVALID_PARAMETER;

  public final int swigValue() {
    return swigValue;
  }

  // Tries the array slot first, then scans, and throws for unknown values. With one constant of
  // value 0, swigToEnum(0) returns INVALID_PARAMETER from the slot, while swigToEnum(1) throws
  // IllegalArgumentException.
  public static StatusCode swigToEnum(int swigValue) {
    StatusCode[] swigValues = StatusCode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StatusCode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StatusCode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private StatusCode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private StatusCode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private StatusCode(StatusCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  // The counter lives outside the enum because enum constructors may not read the enum's own
  // static fields; the no-argument constructor takes 0 from it for INVALID_PARAMETER.
  private static class SwigNext {
    private static int next = 0;
  }
}
