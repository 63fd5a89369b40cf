/*
 * Wraps a native guidance message hint and exposes its maneuver code, a validity flag and a text
 * form, each read from the object at swigCPtr. Two nested enums, Stage and Code, mirror native
 * integer codes. Each enum numbers its constants from 0 in declaration order and converts back
 * with swigToEnum. getCode maps the native integer through Code.swigToEnum, so a value with no
 * matching constant raises IllegalArgumentException instead of returning null. delete frees the
 * native hint only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class MessageHint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MessageHint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MessageHint obj) {
    // Null gives 0, so an absent hint travels as address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native free and the pointer is zeroed, so only the first
   * call can free anything.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_MessageHint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public enum Stage {
    EARLY_WARNING,
    MAIN,
    CONFIRMATION;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Three constants: 0 is EARLY_WARNING, 1 is MAIN and 2 is CONFIRMATION; 1 resolves through the
     * direct index to MAIN, while 3 or a negative value fails the scan and throws.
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
      // Each constant takes the counter value and then advances it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Stage(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value resets the counter so that later constants continue after it.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Stage(Stage swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public MessageHint(MessageHint other) {
    // A native copy of other, owned by the new wrapper.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_MessageHint__SWIG_0(MessageHint.getCPtr(other), other), true);
  }

  /**
   * There are 49 constants numbered 0 to 48 in declaration order, so inserting or reordering one
   * changes the integer exchanged with native code.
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
    TOLLGATE,
    TAKE_NTH_RIGHT,
    TAKE_NTH_LEFT;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Direct index first: 4 gives GO_STRAIGHT, 20 gives TAKE_FERRY and 48 gives TAKE_NTH_LEFT; 49
     * matches nothing in the scan and throws.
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
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Code(Code swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public Code getCode() {
    // Throws IllegalArgumentException if the native code has no Code constant.
    return Code.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.MessageHint_getCode(swigCPtr, this));
  }

  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.MessageHint_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.MessageHint_toString(swigCPtr, this);
  }

}
