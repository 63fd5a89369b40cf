/*
 * Numbers the eleven road categories in declaration order, from BORDER_CROSSING 0 to
 * ETC_TRANSPONDER_ONLY_TOLL_ROAD 10. RoadCategoryList stores these integers natively and decodes
 * them through swigToEnum.
 */
package com.obsatro.welnenix.navigation;

public enum RoadCategory {
  BORDER_CROSSING,
  FERRY,
  CAR_SHUTTLE_TRAIN,
  MOTORWAY,
  TOLL,
  TUNNEL,
  BRIDGE,
  UNPAVED,
  CARPOOL,
  NON_COMMERCIAL,
  ETC_TRANSPONDER_ONLY_TOLL_ROAD;

  public final int swigValue() {
    return swigValue;
  }

  public static RoadCategory swigToEnum(int swigValue) {
    RoadCategory[] swigValues = RoadCategory.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoadCategory swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoadCategory.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoadCategory() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoadCategory(int swigValue) {
    this.swigValue = swigValue;
    // Moves the counter past an explicit value so that later argument-free constants continue from
    // it; for example, a constant given 20 would make the next one 21.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoadCategory(RoadCategory swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
