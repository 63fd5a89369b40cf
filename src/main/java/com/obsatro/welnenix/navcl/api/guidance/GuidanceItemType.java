/*
 * Item kinds, INSTRUCTION 0 and ROUTE_SEGMENT 1, used by AudioMessageTrigger and CombinedItem to
 * decode the native type value. Because numbering follows declaration order, reordering the
 * constants changes how native ints map.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public enum GuidanceItemType {
  INSTRUCTION,
  ROUTE_SEGMENT;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values outside 0 and 1 find no match in either path and raise IllegalArgumentException.
   */
  public static GuidanceItemType swigToEnum(int swigValue) {
    GuidanceItemType[] swigValues = GuidanceItemType.class.getEnumConstants();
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
    SwigNext.next = swigValue+1;
  }

  private GuidanceItemType(GuidanceItemType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
