/*
 * Lists engine kinds and converts each one to and from the integer code used by native calls. All
 * four constants use the no-argument constructor, so their codes equal their ordinals 0 to 3.
 */
package com.obsatro.welnenix.navigation;

/**
 * EngineType<br>
 */
public enum EngineType {
  /**
   *  Not specified
  *
  *
   */
  NONE,
  /**
   *  Combustion engine
  *
  */
  COMBUSTION,
  /**
   *  Electric engine
  */
  ELECTRIC,
  /**
   *  Hybrid which combines combustion and electric
  *
   */
  HYBRID;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static EngineType swigToEnum(int swigValue) {
    EngineType[] swigValues = EngineType.class.getEnumConstants();
    // Any code from 0 to 3 hits its array slot directly. Any other value, such as 4 or -1, finds
    // no match in the loop and raises IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EngineType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new java.lang.IllegalArgumentException("No enum " + EngineType.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private EngineType() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private EngineType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private EngineType(EngineType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  /**
   * Holds the counter that the constructors read while the constants are created in declaration
   * order.
   */
  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
