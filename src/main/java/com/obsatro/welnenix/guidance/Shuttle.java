/*
 * Wraps a native shuttle behind a pointer and an ownership flag, passing validity, text and type
 * queries to the guidance JNI class. delete frees the native object once, and only when this
 * wrapper owns it, and finalize calls delete as a fallback. Type maps the native integer code to
 * FERRY or CAR_SHUTTLE_TRAIN.
 */
package com.obsatro.welnenix.guidance;

/**
 * The shuttle (a ferry or a car shuttle train) that a route segment takes.
 */
public class Shuttle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public Shuttle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Shuttle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Zeroing swigCPtr turns later calls into no-ops. A wrapper that does not own its object only
   * forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_Shuttle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean isValid() {
    return TomTomWelneNixGuidanceJNI.Shuttle_isValid(swigCPtr, this);
  }

  @Override
  public String toString() {
    return TomTomWelneNixGuidanceJNI.Shuttle_toString(swigCPtr, this);
  }

  public Type getType() {
    return Type.swigToEnum(TomTomWelneNixGuidanceJNI.Shuttle_getType(swigCPtr, this));
  }

  public enum Type {
    FERRY,
    CAR_SHUTTLE_TRAIN;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Code 1 hits the index shortcut and gives CAR_SHUTTLE_TRAIN. A code outside 0 to 1 falls
     * through the scan and throws.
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

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }
}
