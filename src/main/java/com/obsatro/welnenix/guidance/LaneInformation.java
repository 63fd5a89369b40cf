/*
 * Wraps one native lane record behind a raw pointer and reads its lane type, directions, direction
 * to follow, restriction and toll payment data through native calls. Each getter passes the stored
 * pointer to the native bridge. It then either maps a returned int to a nested enum or wraps a
 * returned pointer in a new owning object. The swigCMemOwn flag decides whether delete, which
 * finalize also calls, frees the native object, and after delete the pointer is zero.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.guidance.Restriction;

public class LaneInformation {
  public LaneInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass the result straight to native calls.
   */
  public static long getCPtr(LaneInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the owner flag is cleared before the native free, so a second
   * call from code or from finalize cannot free twice. The pointer is zeroed even for non-owning
   * wrappers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_LaneInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LaneType getLaneType() {
    final int value = TomTomWelneNixGuidanceJNI.LaneInformation_getLaneType(swigCPtr, this);
    return LaneType.swigToEnum(value);
  }

  public LaneDirectionList getDirections() {
    final long cPtr = TomTomWelneNixGuidanceJNI.LaneInformation_getDirections(swigCPtr, this);
    // The list wrapper is created as owner, so its own delete or finalize frees the native list it
    // was given.
    return new LaneDirectionList(cPtr, true);
  }

  public Direction getDirectionToFollow() {
    final int value = TomTomWelneNixGuidanceJNI.LaneInformation_getDirectionToFollow(swigCPtr, this);
    return Direction.swigToEnum(value);
  }

  public Restriction getRestriction() {
    final long cPtr = TomTomWelneNixGuidanceJNI.LaneInformation_getRestriction(swigCPtr, this);
    return new Restriction(cPtr, true);
  }

  public TollPaymentInfo getTollPaymentInfo() {
    final long cPtr = TomTomWelneNixGuidanceJNI.LaneInformation_getTollPaymentInfo(swigCPtr, this);
    return new TollPaymentInfo(cPtr, true);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.LaneInformation_toString(swigCPtr, this);
  }

  /**
   * Asks the native side to build a copy from other's pointer and takes ownership of the result; a
   * null other is sent as pointer 0.
   */
  public LaneInformation(LaneInformation other) {
    this(TomTomWelneNixGuidanceJNI.new_LaneInformation__SWIG_0(LaneInformation.getCPtr(other), other), true);
  }

  public enum LaneType {
    OPEN,
    TOLL,
    HOV,
    HOT,
    RESTRICTED;

    /**
     * Tries the constant at position swigValue first and falls back to a scan of all constants.
     * With the numbering here, 2 hits HOV directly, while 9 or -1 fails both steps and throws
     * IllegalArgumentException.
     */
    public static LaneType swigToEnum(int swigValue) {
      LaneType[] swigValues = LaneType.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (LaneType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + LaneType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private LaneType() {
      // Each constant declared without an argument takes the current counter and bumps it, so OPEN
      // to RESTRICTED get 0 to 4 in declaration order.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private LaneType(int swigValue) {
      this.swigValue = swigValue;
      // Resets the shared counter so that later no-argument constants continue after an explicit
      // value.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private LaneType(LaneType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Holds the counter used while the constants are built; it sits in a nested class because an
     * enum constructor may not refer to the enum's own non-constant static fields.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }

    private final int swigValue;
  }

  public enum Direction {
    STRAIGHT,
    BEAR_RIGHT,
    RIGHT,
    SHARP_RIGHT,
    TURN_AROUND_RIGHT,
    BEAR_LEFT,
    LEFT,
    SHARP_LEFT,
    TURN_AROUND_LEFT,
    NONE;

    /**
     * Same lookup as LaneType; constants run from 0 (STRAIGHT) to 9 (NONE), so 6 returns LEFT.
     */
    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Direction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Direction() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Direction(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Direction(Direction swigEnum) {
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

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

}
