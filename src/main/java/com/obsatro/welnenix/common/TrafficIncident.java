package com.obsatro.welnenix.common;

/**
 * The TrafficIncident represents a traffic event used to make dynamic changes to the route plan calculation.
 * An event has a category, an OpenLR code locating it on the road, and a travel effect describing how it
 * affects the route.
 */
public class TrafficIncident {
  /**
   * Address of the native object, or 0 once deleted. It is transient because a native address has
   * no meaning after serialization.
   */
  private transient long swigCPtr;
  /**
   * When true, this wrapper frees the native object. When false, some other owner does, and delete
   * only drops the pointer.
   */
  public transient boolean swigCMemOwn;

  public TrafficIncident(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficIncident obj) {
    // A null wrapper maps to address 0, so native calls can receive "no object" without a
    // NullPointerException.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized and idempotent. The ownership flag is cleared before the native free, and the
   * pointer is zeroed afterwards, so a second call, or the finalizer after an explicit delete,
   * does nothing.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_TrafficIncident(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The TravelEffect describes how the traffic event should affect the calculated route.<br/>
   * ABSOLUTE_SPEED_KMH        - The event has an absolute effect on the driving speed.
   *                             The average speed in kilometers per hour is specified by {@code value}.<br/>
   *
   * RELATIVE_SPEED_PERCENTAGE - The event has a relative effect on the driving speed,
   *                             specified by {@code value}.<br/>
   *
   * DELAY_IN_SECONDS          - The event adds the delay in seconds specified by {@code value}.<br/>
   */
  public enum TravelEffectCategory {
    ABSOLUTE_SPEED_KMH(0),
    /**
     * Values follow the explicit start: ABSOLUTE_SPEED_KMH is 0, RELATIVE_SPEED_PERCENTAGE is 1,
     * DELAY_IN_SECONDS is 2. These ints are what the native side receives.
     */
    RELATIVE_SPEED_PERCENTAGE(),
    DELAY_IN_SECONDS();
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static TravelEffectCategory swigToEnum(int swigValue) {
      TravelEffectCategory[] swigValues = TravelEffectCategory.class.getEnumConstants();
      // Fast path for when each constant's value equals its position. Otherwise a linear scan
      // runs, and an int with no matching constant throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (TravelEffectCategory swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TravelEffectCategory.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private TravelEffectCategory() {
      // Each implicit constant takes the next counter value. This works only because enum
      // constants are built in declaration order.
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private TravelEffectCategory(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so that any constants that follow continue numbering from this explicit
      // value.
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private TravelEffectCategory(TravelEffectCategory swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * The counter lives in a nested class because an enum constructor may not read its own enum's
     * static fields. A nested holder is initialized on first use, which works.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  };

  /**
   * The TrafficEventCategory option describes the type of traffic event detected.
   */
  public enum TrafficEventCategory {
    /** 0 - The event's category is unknown */
    UNKNOWN(0),
    /** 1 - Accident */
    ACCIDENT,
    /** 2 - Fog */
    FOG,
    /** 3 - Dangerous conditions */
    DANGEROUS_CONDITIONS,
    /** 4 - Rain */
    RAIN,
    /** 5 - Ice */
    ICE,
    /** 6 - Traffic jam */
    JAM,
    /** 7 - Lane closed */
    LANE_CLOSED,
    /** 8 - Road closed */
    ROAD_CLOSURE,
    /** 9 - Roadwork */
    ROAD_WORK,
    /** 10 - Wind */
    WIND,
    /** 11 - Slip road closed */
    SLIP_ROAD_CLOSURE,
    /** 12 - Generic information */
    INFO;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static TrafficEventCategory swigToEnum(int swigValue) {
      TrafficEventCategory[] swigValues = TrafficEventCategory.class.getEnumConstants();
      // Same lookup as in TravelEffectCategory: direct indexing when values 0 to 12 line up with
      // positions, otherwise a scan, then an exception for an unknown value.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (TrafficEventCategory swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + TrafficEventCategory.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private TrafficEventCategory() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private TrafficEventCategory(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private TrafficEventCategory(TrafficEventCategory swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  };

  public String getId() {
    return TomTomWelneNixCommonJNI.TrafficIncident_getId(swigCPtr, this);
  }

  public TrafficIncident setEventCategory(TrafficIncident.TrafficEventCategory value) {
    // Passing null throws a NullPointerException in Java before any native call is made.
    TomTomWelneNixCommonJNI.TrafficIncident_setEventCategory(swigCPtr, this, value.swigValue());
    return this;
  }

  public TrafficIncident setOpenLR(String value) {
    // The OpenLR string is handed to native code as is. Whether it is valid is not checked on the
    // Java side.
    TomTomWelneNixCommonJNI.TrafficIncident_setOpenLR(swigCPtr, this, value);
    return this;
  }

  /**
   * How value is read depends on category: a speed in km/h, a relative percentage, or a delay in
   * seconds.
   */
  public TrafficIncident setTravelEffect(TrafficIncident.TravelEffectCategory category, long value) {
    TomTomWelneNixCommonJNI.TrafficIncident_setTravelEffect(swigCPtr, this, category.swigValue(), value);
    return this;
  }

  /**
   * Objects built through these constructors own their native memory and must be freed with
   * delete, or by the finalizer.
   */
  public TrafficIncident() {
    this(TomTomWelneNixCommonJNI.new_TrafficIncident__SWIG_0(), true);
  }

  public TrafficIncident(String id) {
    this(TomTomWelneNixCommonJNI.new_TrafficIncident__SWIG_1(id), true);
  }

  public TrafficIncident(TrafficIncident other) {
    // Makes a native copy, so the new wrapper and the original never share memory. A null other
    // arrives in native code as address 0.
    this(TomTomWelneNixCommonJNI.new_TrafficIncident__SWIG_2(getCPtr(other), other), true);
  }

}
