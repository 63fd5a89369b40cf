/*
 * Read-only wrapper over a native low-emission-zone record, with getters, toString and equality
 * all answered by native calls. A wrapper either owns its native object (copy constructor or
 * ownership flag true) or is a non-owning view that holds an owner reference. delete frees memory
 * only in the owning case.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class LowEmissionZone {
  /**
   * Copies the other zone into a new native object owned by this wrapper.
   */
  public LowEmissionZone(LowEmissionZone other) {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_LowEmissionZone__SWIG_0(LowEmissionZone.getCPtr(other), other), true);
  }

  private boolean _equals(LowEmissionZone rhs) {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.LowEmissionZone__equals(swigCPtr, this, LowEmissionZone.getCPtr(rhs), rhs);
  }

  public int getEntryWarningOffsetInCm() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.LowEmissionZone_getEntryWarningOffsetInCm(swigCPtr, this);
  }

  /**
   * Returns a boxed Integer, while the entry offset is returned as a plain int.
   */
  public Integer getExitWarningOffsetInCm() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.LowEmissionZone_getExitWarningOffsetInCm(swigCPtr, this);
  }

  public boolean isContinuation() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.LowEmissionZone_isContinuation(swigCPtr, this);
  }

  public String toString() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.LowEmissionZone_toString(swigCPtr, this);
  }

  /**
   * Non-LowEmissionZone arguments, including null, give false; otherwise the native side compares
   * the two records' contents, not the wrapper identities.
   */
  public boolean equals(Object rhs) {
    if (rhs instanceof LowEmissionZone) {
        LowEmissionZone rhsCasted = (LowEmissionZone) rhs;
        return _equals(rhsCasted);
    }
    return false;
  }

  // Non-owning view; the owner reference keeps the native memory alive.
  public LowEmissionZone(long cPtr, Object cOwner) {
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  private Object swigCOwner;
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Stores the pointer without copying; this is the owning form, used when cMemoryOwn is true.
   */
  public LowEmissionZone(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LowEmissionZone obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  public void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the pointer is then zeroed, so
   * repeated calls and the later finalizer do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.delete_LowEmissionZone(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
