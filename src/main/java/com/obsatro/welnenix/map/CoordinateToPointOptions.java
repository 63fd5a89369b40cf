/*
 * Holds a native options object for Map#coordinateToPointCameraUpdate. The no-argument constructor
 * allocates an object that this wrapper owns. Setting an adjustment passes the enum's integer code
 * into the native field, and delete or finalize frees the object once, and only when it is owned.
 */
package com.obsatro.welnenix.map;

/** Options of {@link Map#coordinateToPointCameraUpdate}: whether the camera may adjust scale and tilt. */
public class CoordinateToPointOptions {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CoordinateToPointOptions(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CoordinateToPointOptions obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CoordinateToPointOptions(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public CoordinateToPointOptions() {
    this(TomTomWelneNixMapJNI.new_CoordinateToPointOptions__SWIG_0(), true);
  }

  public void setTiltAdjustment(Adjustment value) {
    // A null value throws NullPointerException at value.swigValue() before any native call is
    // made.
    TomTomWelneNixMapJNI.CoordinateToPointOptions_tiltAdjustment_set(swigCPtr, this, value.swigValue());
  }

  public enum Adjustment {
    kNever;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * kNever is the only constant, with code 0, so only 0 resolves. Any other code throws
     * IllegalArgumentException after the scan.
     */
    public static Adjustment swigToEnum(int swigValue) {
      Adjustment[] swigValues = Adjustment.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Adjustment swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Adjustment.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Adjustment() {
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }
}
