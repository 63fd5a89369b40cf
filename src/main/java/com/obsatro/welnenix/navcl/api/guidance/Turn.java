/*
 * Wraps a native turn instruction, reading its direction and angle through the JNI class with this
 * object's address and mapping the direction code to the nested Direction enum. Ownership of the
 * native object decides whether delete, called directly or from finalize, frees it.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class Turn {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public Turn(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Turn obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Once the address is 0, every getter here passes 0 to the native layer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Turn(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Turn(Turn other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Turn__SWIG_0(getCPtr(other), other), true);
  }
  
  public Direction getDirection() {
    // A code with no matching Direction constant makes swigToEnum throw IllegalArgumentException.
    return Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Turn_getDirection(swigCPtr, this));
  }
  
  public int getAngleInDegrees() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Turn_getAngleInDegrees(swigCPtr, this);
  }
  
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Turn_isValid(swigCPtr, this);
  }
  
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Turn_toString(swigCPtr, this);
  }
  
  public static enum Direction {
    GO_STRAIGHT(0),
    KEEP_RIGHT(1),
    BEAR_RIGHT(2),
    TURN_RIGHT(3),
    SHARP_RIGHT(4),
    KEEP_LEFT(5),
    BEAR_LEFT(6),
    TURN_LEFT(7),
    SHARP_LEFT(8),
    TURN_AROUND(9);
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static Direction swigToEnum(int swigValue) {
      Direction[] swigValues = Direction.class.getEnumConstants();
      // Codes 0..9 follow declaration order, so a valid code is found by index without scanning; 4
      // gives SHARP_RIGHT.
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
    
    /**
     * Every constant here uses this constructor; it moves the shared counter to the next value, so
     * an unnumbered constant placed after TURN_AROUND would get 10.
     */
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
    
    static class SwigNext {
      private static int next = 0;
    }
  }
  
}
