/*
 * Java side of a native search-places callback. It holds the native pointer and an ownership flag,
 * forwards onSearchFailed and onSearchResults to the JNI binding class, and lets callers move
 * ownership of the native object between Java and native code. The no-arg constructor creates a
 * native object owned by this wrapper and connects it to this Java object through
 * director_connect.
 */
package com.obsatro.welnenix.userprofile;

public class SearchSavedPlacesCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SearchSavedPlacesCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchSavedPlacesCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * synchronized and idempotent: the native object is freed only while owned, and the pointer is
   * zeroed so later calls, including finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SearchSavedPlacesCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Sends the enum's integer value, not the enum itself; a null code throws NullPointerException
   * here.
   */
  public void onSearchFailed(SearchSavedPlacesCallbackErrorCode savedPlaceQuery) {
    TomTomWelneNixUserProfileJNI.SearchSavedPlacesCallbackNative_onSearchFailed(swigCPtr, this, savedPlaceQuery.swigValue());
  }

  /**
   * A null list is sent as pointer 0.
   */
  public void onSearchResults(SavedPlaceList savedPlaces) {
    TomTomWelneNixUserProfileJNI.SearchSavedPlacesCallbackNative_onSearchResults(swigCPtr, this, SavedPlaceList.getCPtr(savedPlaces), savedPlaces);
  }

  /**
   * Clears ownership first, so delete only zeroes the pointer and leaves the native object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Java stops freeing the native object, and the native side is told through change_ownership
   * with false; swigTakeOwnership is the reverse.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.SearchSavedPlacesCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.SearchSavedPlacesCallbackNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * this(...) must set swigCPtr before director_connect reads it.
   */
  public SearchSavedPlacesCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_SearchSavedPlacesCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.SearchSavedPlacesCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
