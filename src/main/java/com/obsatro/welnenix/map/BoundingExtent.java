/*
 * Wraps a native bounding extent that can test whether it fits inside a CoordinateRegion; the
 * no-argument constructor creates and owns the native object, then connects this Java instance to
 * it through the JNI bridge.
 */
package com.obsatro.welnenix.map;

public class BoundingExtent {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public BoundingExtent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(BoundingExtent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_BoundingExtent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean fitsInBoundary(CoordinateRegion boundaries) {
    return TomTomWelneNixMapJNI.BoundingExtent_fitsInBoundary(swigCPtr, this, CoordinateRegion.getCPtr(boundaries), boundaries);
  }

  /**
   * Drops ownership first, so delete() only clears the pointer and leaves the native object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands ownership to the native side; after this, neither delete() nor finalize frees the native
   * object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixMapJNI.BoundingExtent_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixMapJNI.BoundingExtent_change_ownership(this, swigCPtr, true);
  }

  public BoundingExtent() {
    this(TomTomWelneNixMapJNI.new_BoundingExtent(), true);
    TomTomWelneNixMapJNI.BoundingExtent_director_connect(this, swigCPtr, true, true);
  }

}
