/*
 * Names the role a place plays in an itinerary and converts it to and from the integer code passed
 * to native code. DEPARTURE, WAYPOINT and DESTINATION get 0, 1 and 2 in declaration order.
 */
package com.obsatro.welnenix.navigation;

/**
 * Type of Place in an Itinerary.<br>
 */
public enum ItineraryPlaceType {
  /**
   *  Departure place.
  *
   */
  DEPARTURE,
  /**
   *  Waypoint.
  *
   */
  WAYPOINT,
  /**
   *  Destination.
  *
  *
   */
  DESTINATION;
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static ItineraryPlaceType swigToEnum(int swigValue) {
    ItineraryPlaceType[] swigValues = ItineraryPlaceType.class.getEnumConstants();
    // A code that matches its array slot returns immediately. Values outside 0 to 2 also find no
    // match in the loop and throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ItineraryPlaceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new java.lang.IllegalArgumentException("No enum " + ItineraryPlaceType.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private ItineraryPlaceType() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private ItineraryPlaceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private ItineraryPlaceType(ItineraryPlaceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  public static class SwigNext {
    /**
     * Starts at 0 and is read only while the constants are being constructed. The explicit-code
     * constructors would reset it, but no constant here uses them.
     */
    private static int next = 0;

    private SwigNext() {}
  }
}
