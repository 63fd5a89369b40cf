/*
 * Wraps one native route segment, identified by a uuid string, with entry and exit places plus
 * centimetre offsets, a Type, and payloads for shuttle, safety location, traffic event,
 * time-dependent restriction, message hints and lane guidance. Each getter calls native code;
 * payload objects are wrapped with ownership false, and Type converts native ints via swigToEnum.
 * delete frees the native segment only when this wrapper owns it.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.guidance.Shuttle;
import com.obsatro.welnenix.guidance.SafetyLocation;

/**
*
* A RouteSegment identifies a part of a guidance route.
*/
public class RouteSegment {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RouteSegment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteSegment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_RouteSegment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public enum Type {
    HIGHWAY,
    TOLL_ROAD,
    SHUTTLE,
    PERMANENT_RESTRICTION,
    TIME_DEPENDENT_RESTRICTION,
    INSTRUCTION,
    TRAFFIC_EVENT,
    SAFETY_LOCATION,
    LANE_GUIDANCE;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Constants are numbered 0 to 8 in declaration order; for example 7 returns SAFETY_LOCATION by
     * index, and 9 or -1 throws IllegalArgumentException after a full scan.
     */
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private Type() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * Counter lives outside the enum because enum constructors cannot use the enum's own static
     * fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
  /**
  * Returns whether this object is valid, i.e. if it contains information.
  */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_isValid(swigCPtr, this);
  }
  
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_toString(swigCPtr, this);
  }
  
  public String getUuid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getUuid(swigCPtr, this);
  }
  
  public Place getEntry() {
    long cPtr = TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getEntry(swigCPtr, this);
    // A native pointer of 0 is reported as null here, unlike the payload getters below, which
    // always wrap the returned pointer; callers must null-check entry and exit.
    return (cPtr == 0) ? null : new Place(cPtr, false);
  }
  
  public int getEntryOffsetInCm() {
    // Offset in centimetres held in an int, so the largest value, 2,147,483,647 cm, is about
    // 21,474 km.
    return TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getEntryOffsetInCm(swigCPtr, this);
  }
  
  public Place getExit() {
    long cPtr = TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getExit(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, false);
  }
  
  public int getExitOffsetInCm() {
    return TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getExitOffsetInCm(swigCPtr, this);
  }
  
  public Type getType() {
    return Type.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getType(swigCPtr, this));
  }
  
  public Shuttle getShuttle() {
    // Created with ownership false, so the Shuttle wrapper never frees native memory; the same
    // holds for every payload getter below.
    return new Shuttle(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getShuttle(swigCPtr, this), false);
  }
  
  public SafetyLocation getSafetyLocation() {
    return new SafetyLocation(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getSafetyLocation(swigCPtr, this), false);
  }
  
  public TrafficEvent getTrafficEvent() {
    return new TrafficEvent(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getTrafficEvent(swigCPtr, this), false);
  }
  
  public TimeDependentRestriction getTimeDependentRestriction() {
    return new TimeDependentRestriction(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getTimeDependentRestriction(swigCPtr, this), false);
  }
  
  public MessageHintGroup getMessageHintGroup() {
    return new MessageHintGroup(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getMessageHintGroup(swigCPtr, this), false);
  }
  
  public LaneGuidance getLaneGuidance() {
    return new LaneGuidance(TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getLaneGuidance(swigCPtr, this), false);
  }
  
  /**
  * Retrieves the suggested notification distance in Cm.
  */
  public int getSuggestedNotificationDistanceInCm() {
    // Distance in centimetres as an int; 50,000 means 500 m.
    return TomTomWelneNixNavCLApiGuidanceJNI.RouteSegment_getSuggestedNotificationDistanceInCm(swigCPtr, this);
  }
  
  public RouteSegment(RouteSegment other) {
    // Native code copies other and the new wrapper takes ownership of that copy.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_RouteSegment__SWIG_0(getCPtr(other), other), true);
  }
  
}
