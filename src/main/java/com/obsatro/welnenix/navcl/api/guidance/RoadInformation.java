/*
 * Wraps a native description of the current road part: street and intersection names with
 * phonetics, a road type and a list of road numbers. Every getter calls into native code; object
 * results are wrapped without ownership and the type int is mapped through Type.swigToEnum. The
 * wrapper frees its own native object in delete only when it owns it.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import com.obsatro.welnenix.navcl.api.StringList;
import com.obsatro.welnenix.guidance.TextWithPhonetics;

/**
*
* Attributes of the current road part.
* <p>If a field is empty, it should not be used in guidance.
*/
public class RoadInformation {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public RoadInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RoadInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Repeat calls, including the one from finalize, find swigCPtr at 0 and do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_RoadInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.RoadInformation_toString(swigCPtr, this);
  }
  
  public TextWithPhonetics getStreetName() {
    // The name object is created with ownership false, so its delete never frees native memory;
    // the intersection name and road number list follow the same rule.
    return new TextWithPhonetics(TomTomWelneNixNavCLApiGuidanceJNI.RoadInformation_getStreetName(swigCPtr, this), false);
  }
  
  public TextWithPhonetics getIntersectionName() {
    return new TextWithPhonetics(TomTomWelneNixNavCLApiGuidanceJNI.RoadInformation_getIntersectionName(swigCPtr, this), false);
  }
  
  public Type getType() {
    return Type.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.RoadInformation_getType(swigCPtr, this));
  }
  
  /**
  * List with road numbers of the current road and the junction where the current road leads to.
  */
  public StringList getRoadNumbers() {
    return new StringList(TomTomWelneNixNavCLApiGuidanceJNI.RoadInformation_getRoadNumbers(swigCPtr, this), false);
  }
  
  /**
  * The type of the current road part.
  */
  public enum Type {
    NOT_PROVIDED,
    REGULAR,
    FREEWAY,
    FERRY_SHIP,
    FERRY_TRAIN;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Values follow declaration order from 0 (NOT_PROVIDED) to 4 (FERRY_TRAIN); 4 hits the array
     * fast path, while 5 finds no match and throws.
     */
    public static Type swigToEnum(int swigValue) {
      Type[] swigValues = Type.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Type swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private Type() {
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private Type(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value resets the counter to value plus one so later constants continue from
      // it; every constant here uses the no-argument constructor instead.
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private Type(Type swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
  public RoadInformation(RoadInformation other) {
    // Native code copies other, and the new wrapper owns and frees that copy.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_RoadInformation__SWIG_0(getCPtr(other), other), true);
  }
  
}
