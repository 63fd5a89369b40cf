/*
 * Wraps a native traffic event and reads each of its fields through the JNI class using this
 * object's native address. Integer codes returned by native calls become the nested Type and
 * EffectCode enums, whose constants number themselves from 0 in declaration order. The wrapper
 * frees its native object only when it owns it, at most once, via delete or finalization.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class TrafficEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * cMemoryOwn decides whether delete frees the native object; wrappers built with false only
   * borrow the address.
   */
  public TrafficEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, so native calls receive a null address rather than Java throwing here.
   */
  public static long getCPtr(TrafficEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_TrafficEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TrafficEvent(TrafficEvent other) {
    // Copies the native event and owns the copy; other is passed along with its address so it
    // stays reachable while the native copy reads it.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_TrafficEvent__SWIG_0(getCPtr(other), other), true);
  }
  
  public Type getType() {
    // Throws IllegalArgumentException if the native call returns a code outside 0..12.
    return Type.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_getType(swigCPtr, this));
  }
  
  public long getDelay() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_getDelay(swigCPtr, this);
  }
  
  public int getReducedSpeedInMetersPerHour() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_getReducedSpeedInMetersPerHour(swigCPtr, this);
  }
  
  public int getSpeedPercentage() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_getSpeedPercentage(swigCPtr, this);
  }
  
  public int getIncidentIdentifier() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_getIncidentIdentifier(swigCPtr, this);
  }
  
  public boolean expiresBeforePassing() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_expiresBeforePassing(swigCPtr, this);
  }
  
  public EffectCode getEffectCode() {
    return EffectCode.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_getEffectCode(swigCPtr, this));
  }
  
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_isValid(swigCPtr, this);
  }
  
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.TrafficEvent_toString(swigCPtr, this);
  }
  
  public static enum EffectCode {
    TRAFFIC_FLOW_UNKNOWN,
    FREE_TRAFFIC_FLOW,
    HEAVY_TRAFFIC,
    SLOW_TRAFFIC,
    QUEUING_TRAFFIC,
    STATIONARY_TRAFFIC,
    NO_TRAFFIC_FLOW;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static EffectCode swigToEnum(int swigValue) {
      EffectCode[] swigValues = EffectCode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (EffectCode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + EffectCode.class + " with value " + swigValue);
    }
    
    /**
     * No constant here has an argument, so this constructor runs in declaration order, reading and
     * then bumping the shared counter: TRAFFIC_FLOW_UNKNOWN gets 0, FREE_TRAFFIC_FLOW 1, and so on
     * up to NO_TRAFFIC_FLOW with 6.
     */
    @SuppressWarnings("unused")
    private EffectCode() {
      this.swigValue = SwigNext.next++;
    }
    
    /**
     * Sets the counter to swigValue+1 so that any later constant without a value continues
     * numbering after this one.
     */
    @SuppressWarnings("unused")
    private EffectCode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private EffectCode(EffectCode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * The counter sits in a nested class because enum constructors cannot touch the enum's own
     * non-constant static fields, and this class is initialised on first use.
     */
    static class SwigNext {
      private static int next = 0;
    }
  }
  
  public static enum Type {
    UNKNOWN,
    ACCIDENT,
    FOG,
    DANGEROUS_CONDITIONS,
    RAIN,
    ICE,
    JAM,
    LANE_CLOSED,
    ROAD_CLOSURE,
    ROAD_WORK,
    WIND,
    SLIP_ROAD_CLOSURE,
    INFO;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      // Type constants number 0..12 in order, so every valid code is found by index (7 returns
      // LANE_CLOSED); the loop runs only for out-of-range codes, which then throw.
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
    
    static class SwigNext {
      private static int next = 0;
    }
  }
  
}
