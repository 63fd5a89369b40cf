/*
 * Wraps a native electric engine behind a handle, with the same ownership and delete rules as the
 * other wrappers. Its one property, the charging plug type, is read and written through a getter
 * and setter that cross the native boundary as integer codes. The nested enum maps those codes in
 * both directions: most constants take consecutive values, while UNKNOWN is pinned to 0 and
 * UNDEFINED to 255.
 */
package com.obsatro.welnenix.navigation;

/**
 *
Electric engine class<br>
 */
public class ElectricEngine {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ElectricEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ElectricEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn=false;
        TomTomWelneNixNavigationJNI.delete_ElectricEngine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  /**
   *  Plug Type
  *
   */
  public ChargingPlugType getChargingPlugType() {
    // The native integer is mapped back through swigToEnum, which throws IllegalArgumentException
    // for a code that has no constant.
    return ChargingPlugType.swigToEnum(TomTomWelneNixNavigationJNI.ElectricEngine_getChargingPlugType(swigCPtr, this));
}
  
  /**
   *  Plug Type
   */
  public void setChargingPlugType(ChargingPlugType plugType) {
    TomTomWelneNixNavigationJNI.ElectricEngine_setChargingPlugType(swigCPtr, this, plugType.swigValue());
}
  
  public java.lang.String toString() {
    return TomTomWelneNixNavigationJNI.ElectricEngine_toString(swigCPtr, this);
  }
  public ElectricEngine() {
    this(TomTomWelneNixNavigationJNI.new_ElectricEngine__SWIG_0(), true);
  }
  
  public ElectricEngine(ElectricEngine other) {
    this(TomTomWelneNixNavigationJNI.new_ElectricEngine__SWIG_1(ElectricEngine.getCPtr(other), other), true);
  }
  
  /**
   * Codes run from UNKNOWN 0, each later constant one higher up to TESLA 14, then UNDEFINED 255.
   */
  public enum ChargingPlugType {
    UNKNOWN(0),
    STANDARD_HOUSEHOLD_COUNTRY_SPECIFIC,
    kNEMA5_20,
    IE_C62196_TYPE1,
    kIEC62196Type1CCS,
    IE_C62196_TYPE2,
    kIEC62196Type2CCS,
    IE_C62196_TYPE3,
    CHADEMO,
    GB_T20234_PART2,
    GB_T20234_PART3,
    kIEC60309AC1PhaseBlue,
    kIEC60309AC3PhaseRed,
    kIEC60309DCWhite,
    TESLA,
    UNDEFINED(255);
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static ChargingPlugType swigToEnum(int swigValue) {
      ChargingPlugType[] swigValues = ChargingPlugType.class.getEnumConstants();
      // Fast path: the code is used as an array index and accepted only if that slot holds the
      // same code. For 14 the slot is TESLA, so it returns at once. For 255 the index lies past
      // the 16 constants, so the loop below finds UNDEFINED. For 15 the slot is UNDEFINED, whose
      // code 255 does not match; no constant has 15, so the method throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ChargingPlugType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new java.lang.IllegalArgumentException("No enum " + ChargingPlugType.class + " with value " + swigValue);
    }
    
    @SuppressWarnings("unused")
    private ChargingPlugType() {
      // A constant without an explicit code takes the running counter and advances it.
      this.swigValue = SwigNext.next++;
    }
    
    @SuppressWarnings("unused")
    private ChargingPlugType(int swigValue) {
      this.swigValue = swigValue;
      // An explicit code resets the counter, so the constant declared after a pinned one continues
      // from it.
      SwigNext.next = swigValue+1;
    }
    
    @SuppressWarnings("unused")
    private ChargingPlugType(ChargingPlugType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    /**
     * The counter lives in a nested class because an enum constructor may not read a non-constant
     * static field of its own enum.
     */
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }
  
}
