/*
 * Wraps a native road exit and reads its side as a Direction enum, along with validity and a text
 * form. The nested enum maps the native ints to constants: swigToEnum turns an int into a constant
 * and swigValue turns a constant back into an int. Memory handling matches the other wrappers,
 * with delete freeing only owned memory.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class Exit {
  public Exit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Exit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Exit(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Exit(Exit exit) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Exit__SWIG_0(getCPtr(exit), exit), true);
  }

  public Direction getDirection() {
    return Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Exit_getDirection(swigCPtr, this));
  }

  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Exit_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Exit_toString(swigCPtr, this);
  }

  public static enum Direction {
    NONE,
    LEFT,
    RIGHT;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * The fast path indexes by value when the numbering is dense, so 2 picks swigValues[2], which
     * is RIGHT with value 2. Otherwise a linear scan looks for a matching value, and an unknown
     * value throws IllegalArgumentException.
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

    /**
     * Declared without arguments, the constants take consecutive counter values: NONE 0, LEFT 1,
     * RIGHT 2.
     */
    private Direction() {
      this.swigValue = SwigNext.next++;
    }

    /**
     * Sets an explicit value and moves the counter past it, so any later no-argument constant
     * continues from value plus one.
     */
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
     * The counter lives in a nested class because enum constructors may not read or write the
     * enum's own non-constant static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
