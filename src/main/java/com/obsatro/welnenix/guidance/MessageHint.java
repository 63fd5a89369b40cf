/*
 * Wraps one native guidance message hint and reads its code, validity and text form through the
 * stored pointer. getCode turns the native int into the nested Code enum. Stage is not used in
 * this class; it is the key MessageHintGroup uses to pick a hint. Only an owning wrapper frees its
 * native object, and it does so once.
 */
package com.obsatro.welnenix.guidance;

public class MessageHint {
  public MessageHint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageHint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_MessageHint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The copy is made on the native side and owned by the new wrapper.
   */
  public MessageHint(MessageHint other) {
    this(TomTomWelneNixGuidanceJNI.new_MessageHint__SWIG_0(MessageHint.getCPtr(other), other), true);
  }

  /**
   * Throws IllegalArgumentException if the native side returns a number with no Code constant,
   * such as 47 or more, because Code holds the values 0 to 46.
   */
  public Code getCode() {
    final int value = TomTomWelneNixGuidanceJNI.MessageHint_getCode(swigCPtr, this);
    return Code.swigToEnum(value);
  }

  public boolean isValid() {
    return TomTomWelneNixGuidanceJNI.MessageHint_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.MessageHint_toString(swigCPtr, this);
  }

  /**
   * Values follow declaration order: EARLY_WARNING is 0, MAIN is 1 and CONFIRMATION is 2. That int
   * is what MessageHintGroup sends to native code.
   */
  public enum Stage {
    EARLY_WARNING,
    MAIN,
    CONFIRMATION;

    /**
     * Direct index first, scan second, exception last; 1 lands on MAIN through the index test.
     */
    public static Stage swigToEnum(int swigValue) {
      Stage[] swigValues = Stage.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Stage swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Stage.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Stage() {
      // Counter-based numbering makes declaration order the numeric contract with native code, so
      // inserting or reordering constants shifts every later value.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Stage(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Stage(Stage swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    public final int swigValue() {
      return swigValue;
    }

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }

    private final int swigValue;
  }

  /**
   * Forty-seven constants numbered from 0; for example, 7 decodes to TURN_RIGHT and 14 to
   * ENTER_MOTORWAY.
   */
  public enum Code {
    ARRIVE,
    ARRIVE_LEFT,
    ARRIVE_RIGHT,
    DEPART,
    GO_STRAIGHT,
    KEEP_RIGHT,
    BEAR_RIGHT,
    TURN_RIGHT,
    SHARP_RIGHT,
    KEEP_LEFT,
    BEAR_LEFT,
    TURN_LEFT,
    SHARP_LEFT,
    TURN_AROUND,
    ENTER_MOTORWAY,
    ENTER_FREEWAY,
    ENTER_HIGHWAY,
    TAKE_EXIT,
    MOTORWAY_EXIT_LEFT,
    MOTORWAY_EXIT_RIGHT,
    TAKE_FERRY,
    AHEAD_KEEP_RIGHT,
    AHEAD_RIGHT_TURN,
    AHEAD_KEEP_LEFT,
    AHEAD_LEFT_TURN,
    AHEAD_TURN_AROUND,
    AHEAD_EXIT,
    AHEAD_EXIT_RIGHT,
    AHEAD_EXIT_LEFT,
    AHEAD_TAKE_FERRY,
    ROUNDABOUT_CROSS,
    ROUNDABOUT_RIGHT,
    ROUNDABOUT_LEFT,
    ROUNDABOUT_BACK,
    TRY_TURN_AROUND,
    FOLLOW,
    SWITCH_PARALLEL_ROAD,
    SWITCH_MAIN_ROAD,
    TAKE_ENTRANCE_RAMP,
    VIA_POINT_APPROACH,
    VIA_POINT_LEFT,
    VIA_POINT_RIGHT,
    VIA_POINT_REACHED,
    TAKE_CAR_SHUTTLE_TRAIN,
    AHEAD_TAKE_CAR_SHUTTLE_TRAIN,
    ENTERING_RESTRICTED_AREA,
    TOLLGATE;

    /**
     * Same two-step lookup as Stage; a negative value skips the index test and then fails the
     * scan.
     */
    public static Code swigToEnum(int swigValue) {
      Code[] swigValues = Code.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Code swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Code.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Code() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Code(int swigValue) {
      this.swigValue = swigValue;
      // Any following no-argument constants continue numbering from here.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Code(Code swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    public final int swigValue() {
      return swigValue;
    }

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }

    private final int swigValue;
  }

  /**
   * Pointer handed to every native call; it is zero after delete.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

}
