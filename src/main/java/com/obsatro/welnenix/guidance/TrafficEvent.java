/*
 * Wraps a native traffic event held behind the long handle swigCPtr, and each query forwards that
 * handle plus this object to a static JNI call. Integer codes from native code become the nested
 * Type and EffectCode enums through their swigToEnum lookups. The swigCMemOwn flag decides whether
 * delete, or finalize calling it, frees the native object.
 */
package com.obsatro.welnenix.guidance;

public class TrafficEvent {
  /**
   * True when delete must free the native object as well as drop the handle.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public TrafficEvent(long cPtr, boolean cMemoryOwn) {
	swigCMemOwn = cMemoryOwn;
	swigCPtr = cPtr;
  }

  public static long getCPtr(TrafficEvent obj) {
	return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
	if( swigCPtr != 0 ) {
	  if( swigCMemOwn ) {
		// Cleared before the native free, so a second delete, for example from finalize, cannot
		// free the same object twice.
		swigCMemOwn = false;
		TomTomWelneNixGuidanceJNI.delete_TrafficEvent(swigCPtr);
	  }
	  // Zeroed even when not owned, so a borrowed wrapper just detaches and leaves the native
	  // object alone.
	  swigCPtr = 0;
	}
  }

  @Override public void finalize() {
	delete();
  }

  public enum Type {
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

	/**
	 * Tries the array slot at the code first, which hits when codes equal ordinals, then scans
	 * every constant. Codes here run 0 to 12, so swigToEnum(6) returns JAM from the fast path,
	 * while swigToEnum(13) fails both and throws IllegalArgumentException.
	 */
	public static Type swigToEnum(int swigValue) {
	  Type[] swigValues = Type.class.getEnumConstants();
	  if( swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue )
		return swigValues[swigValue];
	  for( Type swigEnum : swigValues )
		if( swigEnum.swigValue == swigValue )
		  return swigEnum;
	  throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private Type() {
	  // Constants without an argument take the running counter, so UNKNOWN gets 0 and INFO gets
	  // 12.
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
	 * Holds the counter outside the enum because an enum constructor may not read the enum's own
	 * non-constant static fields.
	 */
	public static class SwigNext {
	  private static int next;

	  private SwigNext() {}
	}
  }


  public enum EffectCode {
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
	  if( swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue )
		return swigValues[swigValue];
	  for( EffectCode swigEnum : swigValues )
		if( swigEnum.swigValue == swigValue )
		  return swigEnum;
	  throw new IllegalArgumentException("No enum " + EffectCode.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private EffectCode() {
	  this.swigValue = SwigNext.next++;
	}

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

	public static class SwigNext {
	  private static int next;

	  private SwigNext() {}
	}
  }


  public TrafficEvent(TrafficEvent other) {
	// Native copy of other; passing other itself keeps it reachable during the call, and the copy
	// is owned, so this wrapper frees it.
	this(TomTomWelneNixGuidanceJNI.new_TrafficEvent__SWIG_0(TrafficEvent.getCPtr(other), other), true);
  }

  public boolean expiresBeforePassing() {
	return TomTomWelneNixGuidanceJNI.TrafficEvent_expiresBeforePassing(swigCPtr, this);
  }

  public EffectCode getEffectCode() {
	return EffectCode.swigToEnum(TomTomWelneNixGuidanceJNI.TrafficEvent_getEffectCode(swigCPtr, this));
  }

  public String getIncidentIdentifier() {
	return TomTomWelneNixGuidanceJNI.TrafficEvent_getIncidentIdentifier(swigCPtr, this);
  }

  public int getReducedSpeedInMetersPerHour() {
	return TomTomWelneNixGuidanceJNI.TrafficEvent_getReducedSpeedInMetersPerHour(swigCPtr, this);
  }

  public DelayByOffsetList getRemainingDelays() {
	// The returned list owns its native data, so it is freed through its own delete or finalize,
	// apart from this event.
	return new DelayByOffsetList(TomTomWelneNixGuidanceJNI.TrafficEvent_getRemainingDelays(swigCPtr, this), true);
  }

  public int getSpeedPercentage() {
	return TomTomWelneNixGuidanceJNI.TrafficEvent_getSpeedPercentage(swigCPtr, this);
  }

  public Type getType() {
	return Type.swigToEnum(TomTomWelneNixGuidanceJNI.TrafficEvent_getType(swigCPtr, this));
  }

  public boolean isValid() {
	return TomTomWelneNixGuidanceJNI.TrafficEvent_isValid(swigCPtr, this);
  }

  @Override public String toString() {
	return TomTomWelneNixGuidanceJNI.TrafficEvent_toString(swigCPtr, this);
  }

}
