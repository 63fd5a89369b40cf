/*
 * Wraps native parameters for a query of relevant map regions: a search center, a search radius
 * and any number of filters. Each setter returns this, so calls chain. The wrapper holds the
 * native address and an ownership flag, and frees the native object in delete or finalize only
 * when it owns it. Equality, hashing and text come from native code.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import com.obsatro.welnenix.common.Coordinates;

public class RelevantMapRegionQueryParameters {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RelevantMapRegionQueryParameters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RelevantMapRegionQueryParameters obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned, then zeroes the pointer so a second call or finalize
   * does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_RelevantMapRegionQueryParameters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    // A null argument fails instanceof and gives false without any native call.
    if (obj instanceof RelevantMapRegionQueryParameters)
      equal = _equals((RelevantMapRegionQueryParameters)obj);
    return equal;
  }

  public RelevantMapRegionQueryParameters() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_RelevantMapRegionQueryParameters__SWIG_0(), true);
  }

  public RelevantMapRegionQueryParameters setSearchCenter(Coordinates coordinate) {
      // For a null coordinate, Coordinates.getCPtr yields 0, and the native side receives that 0
      // together with the null object.
      TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionQueryParameters_setSearchCenter(swigCPtr, this, Coordinates.getCPtr(coordinate), coordinate);
      return this;
    }

  public RelevantMapRegionQueryParameters setSearchRadius(int radius) {
      TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionQueryParameters_setSearchRadius(swigCPtr, this, radius);
      return this;
    }

  public RelevantMapRegionQueryParameters addFilter(Filter filter) {
      // Sends the filter's int value, which is 1 for HAVE_AVAILABLE_UPDATES, not its ordinal 0; a
      // null filter throws NullPointerException here.
      TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionQueryParameters_addFilter(swigCPtr, this, filter.swigValue());
      return this;
    }

  public RelevantMapRegionQueryParameters(RelevantMapRegionQueryParameters other) {
    // Builds a new native object from other's address, and the new wrapper owns it.
    this(TomTomWelneNixNavCLApiMapDataJNI.new_RelevantMapRegionQueryParameters__SWIG_1(getCPtr(other), other), true);
  }

  public int hashCode() {
    return TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionQueryParameters_hashCode(swigCPtr, this);
  }

  private boolean _equals(RelevantMapRegionQueryParameters other) {
    return TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionQueryParameters__equals(swigCPtr, this, getCPtr(other), other);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiMapDataJNI.RelevantMapRegionQueryParameters_toString(swigCPtr, this);
  }

  /**
   * HAVE_AVAILABLE_UPDATES declares its value explicitly, so the int constructor sets swigValue to
   * 1 and moves the counter to 2 for any later constant without one.
   */
  public static enum Filter {
    HAVE_AVAILABLE_UPDATES(1);

    public final int swigValue() {
      return swigValue;
    }

    public static Filter swigToEnum(int swigValue) {
      Filter[] swigValues = Filter.class.getEnumConstants();
      // For 1 the direct lookup fails because index 1 lies past the one-element array, so the scan
      // finds HAVE_AVAILABLE_UPDATES. For 0 the bounds pass but the stored value 1 differs, so the
      // scan finds nothing and the method throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (Filter swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + Filter.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private Filter() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private Filter(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private Filter(Filter swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Enum constructors cannot touch their enum's non-constant statics, hence this holder class.
     */
    static class SwigNext {
      private static int next = 0;

      private SwigNext() {}
    }
  }

}
