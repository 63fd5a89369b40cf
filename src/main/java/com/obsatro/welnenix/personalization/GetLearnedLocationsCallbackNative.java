/*
 * Java peer for a native callback that reports learned locations. It keeps the native address and
 * an ownership flag, and it sends either result or failure through the JNI bridge as that address,
 * this object and the enums' ints. delete, finalize and swigDirectorDisconnect all end in the same
 * single release path.
 */
package com.obsatro.welnenix.personalization;

public class GetLearnedLocationsCallbackNative {
  /**
   * Decides whether delete frees the native object or only forgets its address.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public GetLearnedLocationsCallbackNative(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  public static long getCPtr(GetLearnedLocationsCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The native free runs only while the object is owned; the address is zeroed in every case, so a
   * second call does nothing.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_GetLearnedLocationsCallbackNative(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * A null list becomes address 0 via getCPtr, but a null source throws NullPointerException
   * before the native call.
   */
  public void onGetLearnedLocations(PredictionEngineSource source, PredictedDestinationList list) {
    TomTomWelneNixPersonalizationJNI.GetLearnedLocationsCallbackNative_onGetLearnedLocations(swigCPtr, this, source.swigValue(), PredictedDestinationList.getCPtr(list), list);
  }

  public void onGetLearnedLocationsFailed(GetLearnedLocationsErrorCode error_code) {
    TomTomWelneNixPersonalizationJNI.GetLearnedLocationsCallbackNative_onGetLearnedLocationsFailed(swigCPtr, this, error_code.swigValue());
  }

  /**
   * Ownership is dropped first, so delete only zeroes the address and leaves the native object
   * alive.
   */
  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    TomTomWelneNixPersonalizationJNI.GetLearnedLocationsCallbackNative_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    TomTomWelneNixPersonalizationJNI.GetLearnedLocationsCallbackNative_change_ownership(this, this.swigCPtr, true);
  }

  /**
   * Creates and owns a new native object, then connects this Java object to it through the bridge.
   */
  public GetLearnedLocationsCallbackNative() {
    this(TomTomWelneNixPersonalizationJNI.new_GetLearnedLocationsCallbackNative(), true);
    TomTomWelneNixPersonalizationJNI.GetLearnedLocationsCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
