package com.obsatro.welnenix.map.extension.safetylocations;

import com.obsatro.welnenix.map.Coordinate;

/**
 * A safety location.
 *
 * Data class containing the properties of a safety location.
 */
public class SafetyLocation {
  /**
   * Address of the native object; 0 means there is none or it has already been deleted.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native object; wrappers returned by getters set it
   * to false.
   */
  public transient boolean swigCMemOwn;

  public SafetyLocation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to a native null pointer, 0.
   */
  public static long getCPtr(SafetyLocation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Deletes the native ptr.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionSafetyLocationsJNI.delete_SafetyLocation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * The types of this safety location.
   */
  public static enum Type {
    /**
     * Indicates a camera.
     */
    kCamera,
    /**
     * Indicates a zone.
     */
    kZone;

    public final int swigValue() {
      return swigValue;
    }

    /**
     * Tries the ordinal first as a fast path and falls back to a linear search when values are not
     * consecutive; an unknown value throws IllegalArgumentException.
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

    private Type() {
      // With no explicit value, constants are numbered upward from 0, so kCamera is 0 and kZone is
      // 1.
      this.swigValue = SwigNext.next++;
    }

    private Type(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value resets the counter, so the next implicit constant gets value plus 1.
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

  /**
   * Gets the end location of this safety location.
   *
   * @return the end location.
   */
  public Coordinate getEndLocation() {
    // The returned Coordinate does not own its native memory and must not be used after this
    // location is deleted.
    return new Coordinate(TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocation_getEndLocation(swigCPtr, this), false);
  }

  /**
   * Gets this safety location's ID.
   *
   * @return the ID.
   */
  public String getId() {
    return TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocation_getId(swigCPtr, this);
  }

  /**
   * Gets the start location of this safety location.
   *
   * @return the start location.
   */
  public Coordinate getStartLocation() {
    return new Coordinate(TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocation_getStartLocation(swigCPtr, this), false);
  }

  /**
   * Gets this safety location's type.
   *
   * @return the type.
   */
  public SafetyLocation.Type getType() {
    return SafetyLocation.Type.swigToEnum(TomTomWelneNixMapExtensionSafetyLocationsJNI.SafetyLocation_getType(swigCPtr, this));
  }

  /**
   * Constructs a new safety location.
   *
   * @param type the type for this safety location.
   * @param id the ID for this safety location.
   * @param startLocation the start location.
   * @param endLocation the end location.
   */
  public SafetyLocation(SafetyLocation.Type type, String id, Coordinate startLocation, Coordinate endLocation) {
    // The new native object is owned by this wrapper and freed by delete or finalize.
    this(TomTomWelneNixMapExtensionSafetyLocationsJNI.new_SafetyLocation(type.swigValue(), id, Coordinate.getCPtr(startLocation), startLocation, Coordinate.getCPtr(endLocation), endLocation), true);
  }

}
