/*
 * Lists two units, kDps and kMeters, each with an integer code used on the native side. The codes
 * come from the SwigNext counter in declaration order, so kDps is 0 and kMeters is 1. swigValue
 * and swigToEnum convert between constants and codes.
 */
package com.obsatro.welnenix.map;

public enum Unit {
  kDps,
  
  kMeters;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static Unit swigToEnum(int swigValue) {
    Unit[] swigValues = Unit.class.getEnumConstants();
    // Codes that match ordinals resolve by direct index. Any other code is found by linear search,
    // and a code with no constant, such as 2, throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (Unit swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + Unit.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private Unit() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private Unit(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private Unit(Unit swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
