/*
 * Java side of a native search-trips callback, the base class of SavedTripStore's search adapter.
 * It holds the native pointer and an ownership flag, forwards both outcomes to the JNI binding
 * class, and can hand ownership of the native object to or from native code.
 */
package com.obsatro.welnenix.userprofile;

public class SearchSavedTripsCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SearchSavedTripsCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchSavedTripsCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object only while owned; zeroing the pointer makes repeated calls and
   * finalize no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SearchSavedTripsCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Sends swigValue() across JNI; a null code throws NullPointerException before the native call.
   */
  public void onSearchFailed(SearchSavedTripsCallbackErrorCode savedTripQuery) {
    TomTomWelneNixUserProfileJNI.SearchSavedTripsCallbackNative_onSearchFailed(swigCPtr, this, savedTripQuery.swigValue());
  }

  /**
   * A null list is sent as pointer 0.
   */
  public void onSearchResults(SavedTripList savedTrips) {
    TomTomWelneNixUserProfileJNI.SearchSavedTripsCallbackNative_onSearchResults(swigCPtr, this, SavedTripList.getCPtr(savedTrips), savedTrips);
  }

  /**
   * Drops ownership before delete, so only the Java pointer is cleared.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * delete will no longer free the native object; change_ownership tells the native side the same.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.SearchSavedTripsCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.SearchSavedTripsCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * Creates an owned native object, then passes this Java object and its pointer to
   * director_connect; the pointer must be set first.
   */
  public SearchSavedTripsCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_SearchSavedTripsCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.SearchSavedTripsCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
