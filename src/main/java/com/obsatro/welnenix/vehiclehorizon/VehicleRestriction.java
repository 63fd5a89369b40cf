/*
 * Wraps a native vehicle-restriction record: a warning offset in centimetres plus a list of
 * entries, each giving a size, weight or vehicle-type limit and whether it is violated. Every
 * getter, toString and equality check is answered by a native call using the stored pointer. A
 * wrapper either owns its native object and frees it in delete, or borrows it and frees nothing.
 * The nested enums turn native integer codes into constants through swigToEnum, which throws on
 * any code they do not define.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class VehicleRestriction {
  /**
   * For a borrowed wrapper, holds the object that owns the native memory so it cannot be
   * collected, and free that memory, while this wrapper is alive.
   */
  private Object swigCOwner;
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VehicleRestriction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Borrowing constructor: ownership is false, so delete only clears the pointer.
   */
  public VehicleRestriction(long cPtr, Object cOwner) {
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  public VehicleRestriction(VehicleRestriction other) {
    // Copy constructor: the native side makes the new object and this wrapper owns it.
    this(TomTomWelneNixVehicleHorizonJNI.new_VehicleRestriction__SWIG_0(VehicleRestriction.getCPtr(other), other), true);
  }

  public static long getCPtr(VehicleRestriction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_VehicleRestriction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() { delete(); }

  public int getWarningOffsetInCm() {
    return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_getWarningOffsetInCm(swigCPtr, this);
  }

  /**
   * Each call wraps the returned native list as owning, so every call yields a separate list that
   * is freed on its delete or finalization.
   */
  public VehicleRestrictionEntryList getRestrictionEntries() {
    return new VehicleRestrictionEntryList(TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_getRestrictionEntries(swigCPtr, this), true);
  }

  public String toString() {
    return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_toString(swigCPtr, this);
  }

  /**
   * Equality is decided natively rather than by pointer identity; null or any other type gives
   * false without a native call.
   */
  public boolean equals(Object obj) {
    return (obj instanceof VehicleRestriction) ? _equals((VehicleRestriction) obj) : false;
  }

  private boolean _equals(VehicleRestriction other) {
    return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction__equals(swigCPtr, this, VehicleRestriction.getCPtr(other), other);
  }

  /**
   * One limit within a restriction; ownership and delete follow the same rules as the outer class,
   * but with no owner field to keep a parent alive.
   */
  public static class RestrictionEntry {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public RestrictionEntry(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public RestrictionEntry(RestrictionEntry other) {
      this(TomTomWelneNixVehicleHorizonJNI.new_VehicleRestriction_RestrictionEntry__SWIG_0(RestrictionEntry.getCPtr(other), other), true);
    }

    public static long getCPtr(RestrictionEntry obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          TomTomWelneNixVehicleHorizonJNI.delete_VehicleRestriction_RestrictionEntry(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public long getLengthRestrictionInCm() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getLengthRestrictionInCm(swigCPtr, this);
    }

    public long getWidthRestrictionInCm() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getWidthRestrictionInCm(swigCPtr, this);
    }

    public long getHeightRestrictionInCm() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getHeightRestrictionInCm(swigCPtr, this);
    }

    public long getWeightRestrictionInKg() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getWeightRestrictionInKg(swigCPtr, this);
    }

    public long getWeightPerAxleRestrictionInKg() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getWeightPerAxleRestrictionInKg(swigCPtr, this);
    }

    public RestrictionEntry.VehicleType getVehicleTypeRestriction() {
      // The native code is mapped through swigToEnum, so an unknown value throws
      // IllegalArgumentException instead of returning null.
      return RestrictionEntry.VehicleType.swigToEnum(TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getVehicleTypeRestriction(swigCPtr, this));
    }

    public RestrictionEntry.RestrictionType getRestrictionType() {
      return RestrictionEntry.RestrictionType.swigToEnum(TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_getRestrictionType(swigCPtr, this));
    }

    public boolean isRestrictionViolated() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_isRestrictionViolated(swigCPtr, this);
    }

    public String toString() {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry_toString(swigCPtr, this);
    }

    public boolean equals(Object obj) {
      return (obj instanceof RestrictionEntry) ? _equals((RestrictionEntry) obj) : false;
    }

    private boolean _equals(RestrictionEntry other) {
      return TomTomWelneNixVehicleHorizonJNI.VehicleRestriction_RestrictionEntry__equals(swigCPtr, this, RestrictionEntry.getCPtr(other), other);
    }

    @Override
    public void finalize() { delete(); }

    /**
     * All five sentinels share the value 0, so any limit getter can be compared against its
     * sentinel directly.
     */
    public final static long kNoHeightRestriction = 0L;
    public final static long kNoLengthRestriction = 0L;
    public final static long kNoWeightPerAxleRestriction = 0L;
    public final static long kNoWeightRestriction = 0L;
    public final static long kNoWidthRestriction = 0L;

    /**
     * No constant gives an explicit code, so the no-argument constructor numbers them from the
     * shared counter: NONE 0, ALL_MOTORIZED_VEHICLES 1, TRUCK 2.
     */
    public enum VehicleType {
      NONE,
      ALL_MOTORIZED_VEHICLES,
      TRUCK;

      public final int swigValue() {
        return swigValue;
      }

      public static VehicleType swigToEnum(int swigValue) {
        VehicleType[] swigValues = VehicleType.class.getEnumConstants();
        // Fast path when a code equals its ordinal: swigToEnum(2) returns TRUCK by index.
        // Otherwise every constant is scanned, and a code such as 5 matching none throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (VehicleType swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException("No enum " + VehicleType.class + " with value " + swigValue);
      }

      @SuppressWarnings("unused")
      private VehicleType() {
        // Takes the counter's current value and advances it, so each constant gets the previous
        // code plus one.
        this.swigValue = SwigNext.next++;
      }

      @SuppressWarnings("unused")
      private VehicleType(int swigValue) {
        this.swigValue = swigValue;
        // An explicit code also resets the counter, so constants after it continue from code + 1.
        SwigNext.next = swigValue+1;
      }

      @SuppressWarnings("unused")
      private VehicleType(VehicleType swigEnum) {
        // Reuses another constant's code and continues numbering after it.
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
      }

      private final int swigValue;

      /**
       * The counter lives in a nested class because Java does not let enum constructors read the
       * enum's own non-constant static fields.
       */
      public static class SwigNext {
        private static int next;

        private SwigNext() {}
      }
    }

    /**
     * Numbered the same way from 0: VEHICLE_WEIGHT 0 through VEHICLE_TYPE 5, the code returned by
     * getRestrictionType.
     */
    public enum RestrictionType {
      VEHICLE_WEIGHT,
      VEHICLE_WEIGHT_PER_AXLE,
      VEHICLE_LENGTH,
      VEHICLE_WIDTH,
      VEHICLE_HEIGHT,
      VEHICLE_TYPE;

      public final int swigValue() {
        return swigValue;
      }

      public static RestrictionType swigToEnum(int swigValue) {
        RestrictionType[] swigValues = RestrictionType.class.getEnumConstants();
        // Index lookup when the code matches its ordinal, for example 4 gives VEHICLE_HEIGHT;
        // otherwise a linear scan, then IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
          return swigValues[swigValue];
        for (RestrictionType swigEnum : swigValues)
          if (swigEnum.swigValue == swigValue)
            return swigEnum;
        throw new IllegalArgumentException("No enum " + RestrictionType.class + " with value " + swigValue);
      }

      @SuppressWarnings("unused")
      private RestrictionType() {
        // Default numbering: previous code plus one, starting from 0.
        this.swigValue = SwigNext.next++;
      }

      @SuppressWarnings("unused")
      private RestrictionType(int swigValue) {
        this.swigValue = swigValue;
        // Explicit code, after which numbering resumes at code + 1.
        SwigNext.next = swigValue+1;
      }

      @SuppressWarnings("unused")
      private RestrictionType(RestrictionType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
      }

      private final int swigValue;

      public static class SwigNext {
        private static int next;

        private SwigNext() {}
      }
    }
  }

}
