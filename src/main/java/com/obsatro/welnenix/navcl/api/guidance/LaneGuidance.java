/*
 * Wraps a native lane guidance record and reads its lanes, the dividers between them, a validity
 * flag and a text form through the native bridge from the object at swigCPtr. The two list getters
 * return wrappers built with ownership off, so only this record's own delete frees native memory,
 * and only when swigCMemOwn is set. The nested Divider enum mirrors native integer codes numbered
 * from 0.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class LaneGuidance {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LaneGuidance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LaneGuidance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Runs at most once in effect: the owner flag drops before the native delete and the pointer is
   * zeroed, so repeated calls are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_LaneGuidance(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LaneGuidance(LaneGuidance rhs) {
    // Copies rhs on the native side; the new wrapper owns the copy.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneGuidance__SWIG_0(LaneGuidance.getCPtr(rhs), rhs), true);
  }

  /**
   * Values follow declaration order, so inserting or reordering a constant changes the integer
   * exchanged with native code.
   */
  public enum Divider {
    NO_MARKING,
    LONG_DASHED_LINE,
    DOUBLE_SOLID_LINE,
    SINGLE_SOLID_LINE,
    SOLID_LINE_DASHED_LINE,
    DASHED_LINE_SOLID_LINE,
    SHORT_DASHED_LINE;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The constants take values 0 upward in declared order, so a value normally indexes the array
     * directly; for example, 2 gives DOUBLE_SOLID_LINE. Any other value falls to a linear scan,
     * and a value that matches nothing throws IllegalArgumentException.
     */
    public static Divider swigToEnum(int swigValue) {
      Divider[] swigValues = Divider.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Divider swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Divider.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Divider() {
      // Implicit numbering: each constant takes the shared counter value, then advances it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Divider(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value resets the counter so that later constants continue after it.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Divider(Divider swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public LaneInformationList getLanes() {
    // Returned with ownership off, so deleting or finalizing the list never frees the native lane
    // data.
    return new LaneInformationList(TomTomWelneNixNavCLApiGuidanceJNI.LaneGuidance_getLanes(swigCPtr, this), false);
  }

  public DividerList getDividers() {
    return new DividerList(TomTomWelneNixNavCLApiGuidanceJNI.LaneGuidance_getDividers(swigCPtr, this), false);
  }

  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneGuidance_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneGuidance_toString(swigCPtr, this);
  }

}
