/*
 * Wraps a native roundabout description with a direction, an angle in degrees and an exit number,
 * each read from native code on every call. Direction maps the native int to CROSS, RIGHT, LEFT or
 * BACK. delete, also run from finalize, frees the native object only if this wrapper owns it.
 */
package com.obsatro.welnenix.navcl.api.guidance;

/**
*
* The Roundabout wraps angle and exit number
* <p>If a field is empty, it should not be used in guidance.
*/
public class Roundabout {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public Roundabout(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Roundabout obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    // The zero check makes delete a no-op after the first call, so finalize after an explicit
    // delete does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_Roundabout(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
  * Returns if element has a non-empty direction and exit number and a positive angle.
  */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Roundabout_isValid(swigCPtr, this);
  }
  
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Roundabout_toString(swigCPtr, this);
  }
  
  public Direction getDirection() {
    return Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.Roundabout_getDirection(swigCPtr, this));
  }
  
  public int getAngleInDegrees() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Roundabout_getAngleInDegrees(swigCPtr, this);
  }
  
  public int getExitNumber() {
    return TomTomWelneNixNavCLApiGuidanceJNI.Roundabout_getExitNumber(swigCPtr, this);
  }
  
  public enum Direction {
    CROSS,
    RIGHT,
    LEFT,
    BACK;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Values run 0 to 3 in declaration order, so 2 returns LEFT through the index check; any other
     * value, such as 4, scans all four constants, finds nothing and throws.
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
      // Each constant takes the next counter value, which is how CROSS gets 0 and BACK gets 3.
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
  
  public Roundabout(Roundabout other) {
    // Native code copies other; the new wrapper owns the copy and frees it in delete.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_Roundabout__SWIG_0(getCPtr(other), other), true);
  }
  
}
