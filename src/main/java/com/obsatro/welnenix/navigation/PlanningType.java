/*
 * Gives each of the six planning types an integer for native code, from CONVENIENT 0 through
 * THRILLING 5, and converts such integers back with swigToEnum.
 */
package com.obsatro.welnenix.navigation;

public enum PlanningType {
  CONVENIENT,
  FASTEST,
  COMPROMISE,
  SHORTEST,
  ECO,
  THRILLING;

  public final int swigValue() {
    return swigValue;
  }

  public static PlanningType swigToEnum(int swigValue) {
    PlanningType[] swigValues = PlanningType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PlanningType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PlanningType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PlanningType() {
    // The counter lives in a nested class because an enum constructor may not read the enum's own
    // static fields. Each constant declared without an argument takes the current value and then
    // advances it.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PlanningType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PlanningType(PlanningType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  public static class SwigNext {
    private static int next = 0;

    private SwigNext() {}
  }
}
