/*
 * Serves as a Java handle to a native saved trip that has an id, metadata and a trip. Accessors
 * read and write through the JNI bridge at the stored address, and delete or finalization frees
 * the native object once when this handle owns it.
 */
package com.obsatro.welnenix.userprofile;

public class SavedTrip {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public SavedTrip(long cPtr, boolean cMemoryOwn) { ; swigCMemOwn = cMemoryOwn; swigCPtr = cPtr; }

  public static long getCPtr(SavedTrip obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SavedTrip(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

  public String getId() { return TomTomWelneNixUserProfileJNI.SavedTrip_getId(swigCPtr, this); }

  /**
   * A zero address from native becomes null. Otherwise a Metadata wrapper is built around the
   * address, with this trip passed as its second constructor argument.
   */
  public Metadata getMetadata() { long pValue = TomTomWelneNixUserProfileJNI.SavedTrip_getMetadata(swigCPtr, this); return (pValue == 0) ? null : new Metadata(pValue, this); }

  public Trip getTrip() { long pValue = TomTomWelneNixUserProfileJNI.SavedTrip_getTrip(swigCPtr, this); return (pValue == 0) ? null : new Trip(pValue, this); }

  /**
   * Sends metadata both as its native address, which is zero for null, and as the object.
   */
  public void setMetadata(Metadata metadata) { TomTomWelneNixUserProfileJNI.SavedTrip_setMetadata(swigCPtr, this, Metadata.getCPtr(metadata), metadata); }

  public void setTrip(Trip trip) { TomTomWelneNixUserProfileJNI.SavedTrip_setTrip(swigCPtr, this, Trip.getCPtr(trip), trip); }

  public String toString() { return TomTomWelneNixUserProfileJNI.SavedTrip_toString(swigCPtr, this); }

  /**
   * Built from the native address of other with ownership set, so this handle is responsible for
   * freeing the new native object.
   */
  public SavedTrip(SavedTrip other) { this(TomTomWelneNixUserProfileJNI.new_SavedTrip__SWIG_0(SavedTrip.getCPtr(other), other), true); }

}
