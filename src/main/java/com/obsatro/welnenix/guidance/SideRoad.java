/*
 * Wraps a native side-road record behind a JNI handle. The constructor stores a native address and
 * an ownership flag, and each getter passes that address to the native bridge and converts the
 * answer. delete and finalize free the native object only when this wrapper owns it. Two nested
 * enums map native integer codes for direction and restriction to Java constants through
 * swigToEnum, and copies made with the copy constructor always own their native object.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.guidance.Restriction;

public class SideRoad {
  /**
   * Native address of the wrapped object; zero means none, because it was never set or was already
   * released by delete.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object; wrappers built with false only borrow it.
   */
  public transient boolean swigCMemOwn;

  public SideRoad(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SideRoad obj) {
    // A null wrapper maps to address 0, so the native call receives 0 instead of a Java exception
    // being thrown here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: ownership is cleared before the native free, so a second call, or
   * finalize after an explicit delete, never frees twice, and the address is zeroed even for
   * non-owning wrappers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_SideRoad(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public enum Direction {
    BIDIRECTIONAL,
    INCOMING,
    OUTGOING;

    public final int swigValue() {
      return swigValue;
    }

    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      // The fast path assumes codes equal ordinals, as here where the constants take 0, 1 and 2 in
      // order: swigToEnum(1) checks index 1, finds INCOMING with code 1 and returns it. Other
      // codes fall to a linear scan, and codes such as 3 or -1 throw IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Direction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Direction() {
      // Implicit constants take the running counter, so consecutive constants get consecutive
      // codes starting at 0.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Direction(int swigValue) {
      this.swigValue = swigValue;
      // An explicit code resets the counter, so later implicit constants continue from that code
      // plus one.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Direction(Direction swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  public enum Restriction {
    NO_RESTRICTION,
    NO_THROUGH,
    NO_DRIVING;

    public final int swigValue() {
      return swigValue;
    }

    public static Restriction swigToEnum(int swigValue) {
      Restriction[] swigValues = Restriction.class.getEnumConstants();
      // Same lookup as in Direction: NO_RESTRICTION, NO_THROUGH and NO_DRIVING hold 0, 1 and 2, so
      // any code in range resolves by index and anything else throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Restriction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Restriction.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Restriction() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Restriction(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Restriction(Restriction swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }


  public SideRoad(SideRoad other) {
    // The new native copy is owned (true), so this wrapper frees it in delete; a null other passes
    // address 0 through getCPtr.
    this(TomTomWelneNixGuidanceJNI.new_SideRoad__SWIG_0(SideRoad.getCPtr(other), other), true);
  }

  public int getAngleInDegrees() {
    return TomTomWelneNixGuidanceJNI.SideRoad_getAngleInDegrees(swigCPtr, this);
  }

  public SideRoad.Direction getDirection() {
    // The native int code is mapped through swigToEnum, so an unknown code throws
    // IllegalArgumentException.
    return SideRoad.Direction.swigToEnum(TomTomWelneNixGuidanceJNI.SideRoad_getDirection(swigCPtr, this));
  }

  public int getOffsetInCm() {
    return TomTomWelneNixGuidanceJNI.SideRoad_getOffsetInCm(swigCPtr, this);
  }

  public SideRoad.Restriction getRestriction() {
    return SideRoad.Restriction.swigToEnum(TomTomWelneNixGuidanceJNI.SideRoad_getRestriction(swigCPtr, this));
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.SideRoad_toString(swigCPtr, this);
  }

}
