/*
 * Maps the two guidance item kinds to int codes and back for values crossing the JNI bridge.
 */
package com.obsatro.welnenix.guidance;

/**
 * Enum for the type of a guidance item.
 */
public enum GuidanceItemType {
  INSTRUCTION,
  /**
   * INSTRUCTION is 0 and ROUTE_SEGMENT is 1, taken from the counter in declaration order.
   */
  ROUTE_SEGMENT;

  public final int swigValue() {
    return swigValue;
  }
  
  public static GuidanceItemType swigToEnum(int swigValue) {
    GuidanceItemType[] swigValues = GuidanceItemType.class.getEnumConstants();
    // The index lookup resolves 0 and 1 directly; any other code misses, scans and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (GuidanceItemType swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException("No enum " + GuidanceItemType.class + " with value " + swigValue);
      }
  
  private GuidanceItemType() {
    this.swigValue = SwigNext.next++;
  }

  private GuidanceItemType(int swigValue) {
    this.swigValue = swigValue;
    // Later implicit constants continue from one past this explicit code.
    SwigNext.next = swigValue+1;
  }

  private GuidanceItemType(GuidanceItemType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
