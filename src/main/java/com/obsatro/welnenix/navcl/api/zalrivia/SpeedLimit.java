/*
 * Wraps a native speed limit record behind a long handle and reads the limit in meters per hour
 * and its source type through static JNI bridge calls. The source crosses as an int decoded by
 * swigToEnum. delete frees the record only when this wrapper owns it, then zeroes the handle, and
 * finalize calls delete.
 */
package com.obsatro.welnenix.navcl.api.zalrivia;

/** Provides the information about the speedlimits on a RoadElement.*/
public class SpeedLimit {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SpeedLimit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SpeedLimit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiZalriViaJNI.delete_SpeedLimit(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SpeedLimit(SpeedLimit other) {
    // Native code copies the other record, and the new wrapper owns the copy.
    this(TomTomWelneNixNavCLApiZalriViaJNI.new_SpeedLimit__SWIG_0(SpeedLimit.getCPtr(other), other), true);
  }

  /** Defines the source type of a speed limit.*/
  public enum SpeedLimitSourceType {
    /**
     * IMPLICIT is 0 and EXPLICIT is 1, numbered in declaration order by the SwigNext counter.
     */
    IMPLICIT, EXPLICIT;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Any int other than 0 or 1 fails both the index check and the scan and throws
     * IllegalArgumentException.
     */
    public static SpeedLimitSourceType swigToEnum(int swigValue) {
      SpeedLimitSourceType[] swigValues = SpeedLimitSourceType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SpeedLimitSourceType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SpeedLimitSourceType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SpeedLimitSourceType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SpeedLimitSourceType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SpeedLimitSourceType(SpeedLimitSourceType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public long getSpeedLimitInMetersPerHour() {
    // Returned as a long. For example, 130000 means 130 km/h.
    return TomTomWelneNixNavCLApiZalriViaJNI.SpeedLimit_getSpeedLimitInMetersPerHour(swigCPtr, this);
  }

  public SpeedLimitSourceType getSpeedLimitSourceType() {
    return SpeedLimitSourceType.swigToEnum(TomTomWelneNixNavCLApiZalriViaJNI.SpeedLimit_getSpeedLimitSourceType(swigCPtr, this));
  }

  public String toString() {
    return TomTomWelneNixNavCLApiZalriViaJNI.SpeedLimit_toString(swigCPtr, this);
  }

}
