/*
 * Wraps a native fork in the road, reporting its kind, which branch is selected, whether it is a
 * multi-carriageway, its validity and a text form. Two nested enums translate the native ints,
 * each with its own counter, so their numbering is independent of one another and of
 * Exit.Direction. Ownership and release follow the same delete and finalize pattern as the other
 * wrappers.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class Fork {
  public Fork(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Fork obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Fork(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Fork(Fork fork) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Fork__SWIG_0(getCPtr(fork), fork), true);
  }

  public Type getType() {
    return Type.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Fork_getType(swigCPtr, this));
  }

  /**
   * Throws IllegalArgumentException if the native value is neither 0 nor 1, the only values
   * Fork.Direction defines.
   */
  public Direction getSelectedChoice() {
    return Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Fork_getSelectedChoice(swigCPtr, this));
  }

  public boolean isMultiCarriageway() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Fork_isMultiCarriageway(swigCPtr, this);
  }

  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Fork_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Fork_toString(swigCPtr, this);
  }

  /**
   * Holds a single constant, BIFURCATION, whose value is 0. swigToEnum therefore accepts only 0
   * and throws for any other value.
   */
  public static enum Type {
    BIFURCATION;

    public final int swigValue() {
      return swigValue;
    }

    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }

    /**
     * The first constant declared takes counter value 0, then the counter advances to 1.
     */
    private Type() {
      this.swigValue = SwigNext.next++;
    }

    private Type(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    private static class SwigNext {
      private static int next = 0;
    }
  }


  /**
   * Numbered LEFT 0 and RIGHT 1, unlike Exit.Direction where LEFT is 1. Values from one must not
   * be decoded with the other's swigToEnum.
   */
  public static enum Direction {
    LEFT,
    RIGHT;

    public final int swigValue() {
      return swigValue;
    }

    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Direction swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
    }

    private Direction() {
      this.swigValue = SwigNext.next++;
    }

    private Direction(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private Direction(Direction swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * A separate counter from Type's, so numbering here starts again at 0.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
