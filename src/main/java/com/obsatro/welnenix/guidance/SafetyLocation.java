/*
 * Wraps a native safety location behind a long pointer, passing each query to the guidance JNI
 * class along with this wrapper. The pointer and the ownership flag decide cleanup: delete frees
 * the native object only when this wrapper owns it, and it zeroes the pointer either way. The
 * nested Type enum turns the native integer code back into a constant.
 */
package com.obsatro.welnenix.guidance;

/**
 * The safety location (a camera or a danger zone) on a route segment.
 */
public class SafetyLocation {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SafetyLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SafetyLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing swigCPtr afterwards mean a second
   * call, such as the one from finalize, frees nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_SafetyLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isValid() {
    return TomTomWelneNixGuidanceJNI.SafetyLocation_isValid(swigCPtr, this);
  }

  @Override
  public String toString() {
    return TomTomWelneNixGuidanceJNI.SafetyLocation_toString(swigCPtr, this);
  }

  public Type getType() {
    return Type.swigToEnum(TomTomWelneNixGuidanceJNI.SafetyLocation_getType(swigCPtr, this));
  }

  public int getMaxSpeedInMetersPerHour() {
    return TomTomWelneNixGuidanceJNI.SafetyLocation_getMaxSpeedInMetersPerHour(swigCPtr, this);
  }

  public enum Type {
    UNKNOWN,
    CAMERA_MOBILE,
    SPEED_ENFORCEMENT,
    CAMERA_RED_LIGHT,
    AREA_AVERAGE_SPEED,
    AREA_RESTRICTED,
    AREA_BLACK_SPOT,
    FIXED_DANGER_ZONE,
    MOBILE_RISK_ZONE,
    FIXED_CERTIFIED_ZONE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The constant at index swigValue is tried first, and it matches because codes run 0, 1, 2 in
     * declaration order, so 3 gives CAMERA_RED_LIGHT directly. Otherwise every constant is
     * scanned, and an unknown code such as 10 throws IllegalArgumentException.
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
      // Codes come from SwigNext.next because an enum constructor cannot read the enum's own
      // static fields.
      this.swigValue = SwigNext.next++;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }
}
