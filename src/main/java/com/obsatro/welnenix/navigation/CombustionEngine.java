package com.obsatro.welnenix.navigation;

/**
 * Vehicle with an internal combustion engine definitions.
 */
public class CombustionEngine {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * When cMemoryOwn is true, delete() frees the pointer, so only one wrapper may own it.
   */
  public CombustionEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CombustionEngine() {
    this(TomTomWelneNixNavigationJNI.new_CombustionEngine__SWIG_0(), true);
  }

  public CombustionEngine(CombustionEngine other) {
    this(TomTomWelneNixNavigationJNI.new_CombustionEngine__SWIG_1(CombustionEngine.getCPtr(other), other), true);
  }

  public static long getCPtr(CombustionEngine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_CombustionEngine(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Gets the fuel types of this engine.
   * <br/>
   * List of fuel types:
   * <ul>
   * <li> AD_BLUE
   * <li> BIODIESEL
   * <li> BIOPETROL
   * <li> COMPRESSED_NATURAL_GAS
   * <li> DIESEL
   * <li> DIESEL_COMMERCIAL
   * <li> ETHANOL
   * <li> ETHANOL85
   * <li> HIGHGRADE_UNLEADED_PETROL89
   * <li> HIGHGRADE_UNLEADED_PETROL98
   * <li> HYDROGEN
   * <li> LEADED_PETROL87
   * <li> LEADED_PETROL89
   * <li> LEADED_PETROL95
   * <li> LEADED_PETROL98
   * <li> LIQUEFIED_NATURAL_GAS
   * <li> LIQUEFIED_PETROLEUM_GAS
   * <li> MIDGRADE_UNLEADED_PETROL89
   * <li> MIDGRADE_UNLEADED_PETROL98
   * <li> PETROL_WITH_LEAD
   * <li> UNLEADED_PETROL87
   * <li> UNLEADED_PETROL95
   * </ul>
   */
  public FuelTypeList getFuelTypes() {
      // Each call returns a new, separately owned FuelTypeList wrapper.
      return new FuelTypeList(TomTomWelneNixNavigationJNI.CombustionEngine_getFuelTypes(swigCPtr, this), true);
  }
 
  /**
   * Sets the fuel types for an object of a CombustionEngine class.
   */
  public void setFuelTypes(FuelTypeList fuelTypes) {
      // Passes the list as its native pointer; a null list crosses as pointer 0.
      TomTomWelneNixNavigationJNI.CombustionEngine_setFuelTypes(swigCPtr, this, FuelTypeList.getCPtr(fuelTypes), fuelTypes);
  }
  
  public String toString() {
    // The text is produced by native code, not assembled in Java.
    return TomTomWelneNixNavigationJNI.CombustionEngine_toString(swigCPtr, this);
  }
  
  /**
   * Values count from 0 in declaration order: AD_BLUE is 0 and UNLEADED_PETROL95 is 21. Reordering
   * constants changes the integers exchanged with native code.
   */
  public enum FuelType {
    AD_BLUE,
    BIODIESEL,
    BIOPETROL,
    COMPRESSED_NATURAL_GAS,
    DIESEL,
    DIESEL_COMMERCIAL,
    ETHANOL,
    ETHANOL85,
    HIGHGRADE_UNLEADED_PETROL89,
    HIGHGRADE_UNLEADED_PETROL98,
    HYDROGEN,
    LEADED_PETROL87,
    LEADED_PETROL89,
    LEADED_PETROL95,
    LEADED_PETROL98,
    LIQUEFIED_NATURAL_GAS,
    LIQUEFIED_PETROLEUM_GAS,
    MIDGRADE_UNLEADED_PETROL89,
    MIDGRADE_UNLEADED_PETROL98,
    PETROL_WITH_LEAD,
    UNLEADED_PETROL87,
    UNLEADED_PETROL95;

    public final int swigValue() {
      return swigValue;
    }

    public static FuelType swigToEnum(int swigValue) {
      FuelType[] swigValues = FuelType.class.getEnumConstants();
      // Fast path when the value equals the ordinal; otherwise scan, and throw if none match.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (FuelType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + FuelType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private FuelType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private FuelType(FuelType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      // Copies another constant's value and resumes counting after it.
      SwigNext.next = this.swigValue+1;
    }

    @SuppressWarnings("unused")
    private FuelType(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    private final int swigValue;
    
    public static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }
}
