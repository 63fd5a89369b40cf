/*
 * Wraps one native lane description and exposes its type, the directions marked on it, the
 * direction to take, toll payment and restriction details, and a text form. Scalar fields come
 * back as integers that the nested enums map through swigToEnum. Composite fields come back as
 * wrappers with ownership off, around native memory reached through this object. The nested enums
 * number their constants from 0 in declaration order, and that number is the integer exchanged
 * with native code.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class LaneInformation {
  private transient long swigCPtr;
  /**
   * Set when this wrapper must free its native lane on delete; LaneInformationList.get hands out
   * wrappers with this false.
   */
  protected transient boolean swigCMemOwn;

  public LaneInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LaneInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native free and the pointer is zeroed after, so a second
   * call frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_LaneInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LaneInformation(LaneInformation rhs) {
    // Makes a native copy of rhs that the new wrapper owns.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneInformation__SWIG_0(LaneInformation.getCPtr(rhs), rhs), true);
  }

  public enum LaneType {
    OPEN,
    TOLL,
    HOV,
    HOT,
    RESTRICTED;

    public final int swigValue() {
      return swigValue;
    }

    public static LaneType swigToEnum(int swigValue) {
      // For example, 2 gives HOV through the direct index; 7 matches no constant and throws
      // IllegalArgumentException.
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
      // Takes the shared counter and then advances it, so OPEN is 0 and RESTRICTED is 4.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private LaneType(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value moves the counter so that later constants follow it.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private LaneType(LaneType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      // Copies another constant's value, and the counter continues after it.
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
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

    public final int swigValue() {
      return swigValue;
    }

    public static Direction swigToEnum(int swigValue) {
      // Values run from STRAIGHT at 0 to NONE at 9, so 5 gives BEAR_LEFT through the direct index
      // and 10 throws.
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

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  public LaneType getLaneType() {
    // A native code with no matching LaneType throws IllegalArgumentException here rather than
    // returning null.
    return LaneType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformation_getLaneType(swigCPtr, this));
  }

  public LaneDirectionList getDirections() {
    // The list is built with ownership off, so its delete leaves the native directions alone.
    return new LaneDirectionList(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformation_getDirections(swigCPtr, this), false);
  }

  public Direction getDirectionToFollow() {
    return Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformation_getDirectionToFollow(swigCPtr, this));
  }

  public TollPaymentInfo getTollPaymentInfo() {
    // TollPaymentInfo and Restriction are also built with ownership off, so they never free the
    // native data they point to.
    return new TollPaymentInfo(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformation_getTollPaymentInfo(swigCPtr, this), false);
  }

  public Restriction getRestriction() {
    return new Restriction(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformation_getRestriction(swigCPtr, this), false);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneInformation_toString(swigCPtr, this);
  }

}
