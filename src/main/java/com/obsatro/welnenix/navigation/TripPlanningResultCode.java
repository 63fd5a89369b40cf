/*
 * Result codes of trip planning, each carrying the int used for it in native calls. The
 * no-argument constructor numbers constants from a shared counter in SwigNext, so SUCCESS is 0 and
 * NO_ROUTE_FOUND is 1. swigToEnum maps an int back to its constant.
 */
package com.obsatro.welnenix.navigation;

public enum TripPlanningResultCode {
  SUCCESS,
  NO_ROUTE_FOUND;
  
  private final int swigValue;
  
  TripPlanningResultCode() {
    // Takes the counter's current value and then advances it, so each constant gets the next
    // number in declaration order.
    swigValue = SwigNext.next++;
  }
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static TripPlanningResultCode swigToEnum(int swigValue) {
    TripPlanningResultCode[] swigValues = TripPlanningResultCode.class.getEnumConstants();
    // Fast path: for value 1, index 1 holds NO_ROUTE_FOUND, whose value matches. Other values fall
    // back to a linear scan, and a value such as 5 ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + TripPlanningResultCode.class + " with value " + swigValue);
  }
  
  TripPlanningResultCode(int swigValue) {
    this.swigValue = swigValue;
    // Moves the counter past an explicit value, so a later constant without one continues from
    // here.
    SwigNext.next = swigValue+1;
  }
  
  TripPlanningResultCode(TripPlanningResultCode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = swigValue+1;
  }
  
  public static class SwigNext {
    private static int next;
    
    private SwigNext() {}
  }
  
}
