/*
 * Wraps a native position record whose on-road flag, path id, centimetre offset and path time are
 * each read by a native getter. The default and copy constructors create native objects owned by
 * the wrapper. The (long, boolean) constructor adopts an existing pointer under the given
 * ownership.
 */
package com.obsatro.welnenix.vehiclehorizon;

public class Position {
  /**
   * Copies other into a new, owned native position; a null other passes pointer 0.
   */
  public Position(Position other) {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_Position__SWIG_1(Position.getCPtr(other), other), true);
  }

  public boolean isOnRoad() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.Position_isOnRoad(swigCPtr, this);
  }

  public int getPathId() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.Position_getPathId(swigCPtr, this);
  }

  public int getOffsetInCm() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.Position_getOffsetInCm(swigCPtr, this);
  }

  /**
   * Path time is returned as a long, unlike the int path id and offset.
   */
  public long getPathTimeInSeconds() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.Position_getPathTimeInSeconds(swigCPtr, this);
  }

  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public Position(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Position obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  public void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned, then zeroes the pointer, so any further call is a
   * no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.delete_Position(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a fresh native position owned by this wrapper.
   */
  public Position() {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_Position__SWIG_0(), true);
  }

}
