/*
 * Wraps a native fork record and reads its selected branch, type, multi-carriageway flag, validity
 * and text form through the JNI bridge. Two nested enums translate the int codes returned
 * natively: Direction (LEFT, RIGHT) and Type (BIFURCATION). Each enum has its own SwigNext
 * counter, so codes start at 0 in each one. delete frees the native object only if it is owned,
 * then zeroes the pointer so later calls do nothing.
 */
package com.obsatro.welnenix.guidance;

public class Fork {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Fork(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Fork obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
public void finalize() {
    delete();
  }

public synchronized void delete() {
    // A zero pointer means the object is already released, so there is nothing to do.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_Fork(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

public Direction getSelectedChoice() {
  // This uses Fork.Direction, not Exit.Direction, so code 0 means LEFT here, not NONE.
  return Direction.swigToEnum(TomTomWelneNixGuidanceJNI.Fork_getSelectedChoice(swigCPtr, this));
}

public Type getType() {
  // Type has a single constant, so any code other than 0 throws IllegalArgumentException.
  return Type.swigToEnum(TomTomWelneNixGuidanceJNI.Fork_getType(swigCPtr, this));
}

public boolean isMultiCarriageway() {
  return TomTomWelneNixGuidanceJNI.Fork_isMultiCarriageway(swigCPtr, this);
}

public boolean isValid() {
  return TomTomWelneNixGuidanceJNI.Fork_isValid(swigCPtr, this);
}

public String toString() {
  return TomTomWelneNixGuidanceJNI.Fork_toString(swigCPtr, this);
}

public Fork(Fork other) {
    // Builds a separate owned native object from other's address.
    this(TomTomWelneNixGuidanceJNI.new_Fork__SWIG_0(Fork.getCPtr(other), other), true);
  }

public enum Direction {
    LEFT,
    RIGHT;
  
    public final int swigValue() {
      return swigValue;
    }
    
    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      // An in-range code that equals its index resolves directly, so 1 gives RIGHT.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
          for (Direction swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
              return swigEnum;
          throw new IllegalArgumentException("No enum " + Direction.class + " with value " + swigValue);
        }
    
    private Direction() {
      // LEFT takes 0 and RIGHT takes 1 from this enum's counter.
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
public enum Type {
    BIFURCATION;
  
    public final int swigValue() {
      return swigValue;
    }
    
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      // BIFURCATION is the only constant and holds code 0, so this check passes for 0 alone; any
      // other code falls through to the scan and the exception.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
          for (Type swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
              return swigEnum;
          throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
        }
    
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
  
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }
}
