/*
 * Wraps a native road-exit record that exposes a turn angle and a form of way, and delegates
 * equality and text to native code. The form of way arrives as a native int and is mapped to the
 * nested FormOfWay enum by number. Wrappers are either owning copies or views that keep an owner
 * object reachable.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class RoadExit {
  public int getTurnAngleInDegrees() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.RoadExit_getTurnAngleInDegrees(swigCPtr, this);
  }

  /**
   * Throws IllegalArgumentException if the native code returns a number with no FormOfWay
   * constant.
   */
  public FormOfWay getFormOfWay() {
    return FormOfWay.swigToEnum(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.RoadExit_getFormOfWay(swigCPtr, this));
  }

  private boolean _equals(RoadExit rhs) {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.RoadExit__equals(swigCPtr, this, RoadExit.getCPtr(rhs), rhs);
  }

  public String toString() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.RoadExit_toString(swigCPtr, this);
  }

  public RoadExit(RoadExit other) {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_RoadExit__SWIG_0(RoadExit.getCPtr(other), other), true);
  }

  /**
   * Null and other types give false; RoadExit arguments are compared by the native record
   * contents.
   */
  public boolean equals(Object rhs) {
    if (rhs instanceof RoadExit) {
        RoadExit rhsCasted = (RoadExit) rhs;
        return _equals(rhsCasted);
    }
    return false;
  }

  /**
   * Each constant carries its native number, and numbers 6 and 7 are absent. As a result, from
   * PARALLEL_ROAD onward a constant's ordinal is smaller than its value, for example PARALLEL_ROAD
   * has ordinal 6 but value 8.
   */
  public enum FormOfWay {
    UNKNOWN(0),
    FREEWAY(1),
    MULTI_CARRIAGE_ROAD(2),
    SINGLE_CARRIAGE_ROAD(3),
    ROUNDABOUT(4),
    TRAFFIC_SQUARE(5),
    PARALLEL_ROAD(8),
    RAMP_ON_FREEWAY_OR_CONTROLLED_ACCESS_ROAD(9),
    OTHER_RAMP(10),
    SERVICE_ROAD(11),
    ENTRY_OR_EXIT_PARKING(12),
    ENTRANCE_EXIT_TO_SERVICE(13),
    PEDESTRIAN_ZONE(14),
    FERRY_TRAIN(15),
    FERRY_SHIP_OR_HOVERCRAFT(16),
    FERRY_SKY_CABLE_RAIL(17),
    kSlipRoadOnFreewayOrControlledAccessRoad(18),
    OTHER_SLIP_ROAD(19),
    PARKING_LOT(20),
    SPECIAL_TRAFFIC_FIGURE(21),
    PEDESTRIAN_PATH(22);

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path indexes by value and works while ordinal equals value, so 4 finds ROUNDABOUT
     * at index 4. For 8, index 8 holds OTHER_RAMP (value 10), so the loop scans and finds
     * PARALLEL_ROAD. For 22, 22 is not below the length of 21, so the scan finds PEDESTRIAN_PATH.
     * For 6, no constant matches and the method throws.
     */
    public static FormOfWay swigToEnum(int swigValue) {
      FormOfWay[] swigValues = FormOfWay.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FormOfWay swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + FormOfWay.class + " with value " + swigValue);
    }

    /**
     * Takes the next automatic number from SwigNext. Enum constructors cannot read the enum's own
     * non-constant static fields, so the counter lives in the nested class.
     */
    FormOfWay() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Sets the counter to value+1, so any later constant without an explicit number would continue
     * from here.
     */
    FormOfWay(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    FormOfWay(FormOfWay swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next;

      private SwigNext() {}
    }
  }

  // Non-owning view; the owner reference keeps the native memory alive.
  public RoadExit(long cPtr, Object cOwner) {
    // Delegates with ownership false, so this view never frees the native exit.
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  private Object swigCOwner;
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RoadExit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoadExit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the pointer is zeroed afterwards, making
   * repeated calls harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.delete_RoadExit(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
