/*
 * Wraps a native exit record and reads its direction, validity and text form through the JNI
 * bridge by the stored pointer. Direction codes come back as ints, and swigToEnum maps them to
 * Exit.Direction constants. delete frees the native object only when swigCMemOwn is true, then
 * zeroes the pointer.
 */
package com.obsatro.welnenix.guidance;

public class Exit {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * cMemoryOwn decides whether delete will free the native object.
   */
  public Exit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Exit obj) {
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
        TomTomWelneNixGuidanceJNI.delete_Exit(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public Direction getDirection() {
  // An int code with no matching constant makes swigToEnum throw IllegalArgumentException.
  return Direction.swigToEnum(TomTomWelneNixGuidanceJNI.Exit_getDirection(swigCPtr, this));
}

public boolean isValid() {
  return TomTomWelneNixGuidanceJNI.Exit_isValid(swigCPtr, this);
}

public String toString() {
  return TomTomWelneNixGuidanceJNI.Exit_toString(swigCPtr, this);
}

public Exit(Exit other) {
    // The copy gets its own owned native object, built from other's address.
    this(TomTomWelneNixGuidanceJNI.new_Exit__SWIG_0(Exit.getCPtr(other), other), true);
  }

public enum Direction {
    NONE,
    LEFT,
    RIGHT;
  
    public final int swigValue() {
      return swigValue;
    }
    
    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      // Fast path: when codes run 0..n-1 in declaration order, the code is also the array index,
      // so 2 yields RIGHT directly.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
          // The linear scan covers codes that do not match their position.
          for (Direction swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
              return swigEnum;
          throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
        }
    
    private Direction() {
      // Without explicit codes, each constant takes the next counter value: NONE 0, LEFT 1, RIGHT
      // 2.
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
  
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }
}
