/*
 * Wraps a native road element record behind a long handle. Each getter passes the handle and this
 * object to a static JNI bridge call, then returns the primitive result, decodes an int into one
 * of the nested enums with swigToEnum, or wraps a returned handle in a SpeedLimit that owns it.
 * delete frees the record only when the ownership flag is set and then zeroes the handle, and
 * finalize calls delete. createRoadElement runs the other way, encoding its enums with swigValue.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

/** Holding the road element information of the current road.*/
public class RoadElement {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RoadElement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns zero for null, so a missing wrapper reaches native calls as an empty handle.
   */
  public static long getCPtr(RoadElement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the handle after, so a second call, such as
   * from finalize, does nothing. Without ownership, only the handle is dropped.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiZalriViaJNI.delete_RoadElement(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RoadElement(RoadElement other) {
    // The native copy of other is owned by the new wrapper.
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_RoadElement__SWIG_0(RoadElement.getCPtr(other), other), true);
  }

  public enum Attributes {
    /**
     * Values follow declaration order from zero: FORK 0, BRIDGE 1, NO_TRANSIT 2, OVERPASS 3, TOLL
     * 4, TUNNEL 5, UNDERPASS 6, UNPAVED 7.
     */
    FORK, BRIDGE, NO_TRANSIT, OVERPASS, TOLL, TUNNEL, UNDERPASS, UNPAVED;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Index first, then a scan. For example, 4 is in range and constant 4 holds 4, so TOLL comes
     * back at once, while -1 fails the lower bound, matches no constant and throws
     * IllegalArgumentException.
     */
    public static Attributes swigToEnum(int swigValue) {
      Attributes[] swigValues = Attributes.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Attributes swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Attributes.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Attributes() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Attributes(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Attributes(Attributes swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Each enum has its own counter class, so numbering restarts at zero per enum. It is nested
     * because enum constructors may not read the enum's own non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }


  public enum RoadElementType {
    /**
     * ROAD 0, CAR_SHUTTLE_TRAIN 1, CITY_ROAD 2, FERRY 3, TRAIN 4.
     */
    ROAD, CAR_SHUTTLE_TRAIN, CITY_ROAD, FERRY, TRAIN;

    public final int swigValue() {
      return swigValue;
    }

    public static RoadElementType swigToEnum(int swigValue) {
      RoadElementType[] swigValues = RoadElementType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (RoadElementType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + RoadElementType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private RoadElementType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private RoadElementType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private RoadElementType(RoadElementType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public enum FormOfWay {
    /**
     * Ten constants numbered 0 to 9, from FREEWAY 0 through OTHER 9. FERRY here is 7 and
     * CAR_SHUTTLE_TRAIN is 8, unlike the same names in RoadElementType (3 and 1), so ints must be
     * decoded with the matching enum.
     */
    FREEWAY, DUAL_CARRIAGE_WAY, SINGLE_CARRIAGE_WAY, ROUNDABOUT, MAJOR_SLIP_ROAD, PARALLEL_ROAD, MINOR_SLIP_ROAD, FERRY, CAR_SHUTTLE_TRAIN, OTHER;

    public final int swigValue() {
      return swigValue;
    }

    public static FormOfWay swigToEnum(int swigValue) {
      FormOfWay[] swigValues = FormOfWay.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FormOfWay swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + FormOfWay.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private FormOfWay() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private FormOfWay(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private FormOfWay(FormOfWay swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public enum TrafficDirection {
    /**
     * TWO_WAY 0, ONE_WAY 1, NO_WAY 2.
     */
    TWO_WAY, ONE_WAY, NO_WAY;

    public final int swigValue() {
      return swigValue;
    }

    public static TrafficDirection swigToEnum(int swigValue) {
      TrafficDirection[] swigValues = TrafficDirection.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (TrafficDirection swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TrafficDirection.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private TrafficDirection() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private TrafficDirection(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private TrafficDirection(TrafficDirection swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public RoadElementType getRoadElementType() {
    // Throws IllegalArgumentException if the native int is not one of 0 to 4.
    return RoadElementType.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_getRoadElementType(swigCPtr, this));
  }

  public boolean isFork() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isFork(swigCPtr, this);
  }

  public boolean isBridge() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isBridge(swigCPtr, this);
  }

  public boolean isLocal() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isLocal(swigCPtr, this);
  }

  public boolean isOverpass() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isOverpass(swigCPtr, this);
  }

  public boolean isToll() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isToll(swigCPtr, this);
  }

  public boolean isTunnel() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isTunnel(swigCPtr, this);
  }

  public boolean isUnderpass() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isUnderpass(swigCPtr, this);
  }

  public boolean isUnpaved() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isUnpaved(swigCPtr, this);
  }

  public FormOfWay getFormOfWay() {
    return FormOfWay.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_getFormOfWay(swigCPtr, this));
  }

  /**
   * Parts per thousand: 50 means 50 per 1000, or 5 percent.
   */
  public int getGradientInPerMill() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_getGradientInPerMill(swigCPtr, this);
  }

  public int getNumberOfLanes() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_getNumberOfLanes(swigCPtr, this);
  }

  public SpeedLimit getSpeedLimit() {
    // Each call wraps a fresh native result in a SpeedLimit that owns it and frees it in its own
    // delete.
    return new SpeedLimit(TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_getSpeedLimit(swigCPtr, this), true);
  }

  public boolean isRightHandSideDriving() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_isRightHandSideDriving(swigCPtr, this);
  }

  public TrafficDirection getTrafficDirection() {
    // Ints outside 0 to 2 throw IllegalArgumentException.
    return TrafficDirection.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_getTrafficDirection(swigCPtr, this));
  }

  private static RoadElement createRoadElement(RoadElementType roadElementType, FormOfWay formOfWay, int numberOfLanes, long speedLimitInMetersPerHour, long gradientInPerMill, SpeedLimit.SpeedLimitSourceType speedLimitSourceType, boolean isRightHandSideDriving, TrafficDirection trafficDirection) {
    // Each enum argument is sent as its int, so a null one throws NullPointerException first. The
    // speed limit goes as a separate long value and source int, and the new RoadElement owns the
    // returned record.
    return new RoadElement(TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_createRoadElement(roadElementType.swigValue(), formOfWay.swigValue(), numberOfLanes, speedLimitInMetersPerHour, gradientInPerMill, speedLimitSourceType.swigValue(), isRightHandSideDriving, trafficDirection.swigValue()), true);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiZalriViaJNI.RoadElement_toString(swigCPtr, this);
  }

}
