/*
 * Holds a native pointer and an ownership flag, and turns each saved-trip operation into a static
 * call on the JNI binding class. Each argument is passed both as its raw pointer and as its Java
 * object. delete frees the native object only when this wrapper owns it, then zeroes the pointer;
 * finalize calls delete.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.navcl.api.StringList;

/** Wraps the native TomTom WelneNix SavedTripStore.*/
public class SavedTripStoreNative {
  /**
   * Address of the native object; 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false, delete only forgets the pointer.
   */
  public transient boolean swigCMemOwn;

  public SavedTripStoreNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  public static long getCPtr(SavedTripStoreNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Only forwards to the native close; it neither frees nor zeroes swigCPtr.
   */
  public void close() {
    TomTomWelneNixUserProfileJNI.SavedTripStoreNative_close(swigCPtr, this);
  }

  public void createSavedTrip(Trip savedTrip, Metadata metaData, CreateSavedTripCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.SavedTripStoreNative_createSavedTrip(swigCPtr, this, Trip.getCPtr(savedTrip), savedTrip, Metadata.getCPtr(metaData), metaData, CreateSavedTripCallbackNative.getCPtr(callback), callback);
  }

  /**
   * synchronized, so concurrent delete and finalize calls free at most once. The flag is cleared
   * before freeing and the pointer zeroed afterwards, so any second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SavedTripStoreNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void deleteSavedTrips(StringList savedTripIds, DeleteSavedTripsCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.SavedTripStoreNative_deleteSavedTrips(swigCPtr, this, StringList.getCPtr(savedTripIds), savedTripIds, DeleteSavedTripsCallbackNative.getCPtr(callback), callback);
  }

  @Override
  public void finalize() {
    delete();
  }

  public void getSavedTrip(String savedTripId, GetSavedTripCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.SavedTripStoreNative_getSavedTrip(swigCPtr, this, savedTripId, GetSavedTripCallbackNative.getCPtr(callback), callback);
  }

  public void searchSavedTrips(SearchSavedTripsCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.SavedTripStoreNative_searchSavedTrips(swigCPtr, this, SearchSavedTripsCallbackNative.getCPtr(callback), callback);
  }

  public void updateSavedTrip(SavedTrip savedTrip, UpdateSavedTripCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.SavedTripStoreNative_updateSavedTrip(swigCPtr, this, SavedTrip.getCPtr(savedTrip), savedTrip, UpdateSavedTripCallbackNative.getCPtr(callback), callback);
  }

  /**
   * Copy constructor: the native side builds a new object from rhs, and this wrapper owns it (flag
   * true), so its delete frees the copy, not rhs.
   */
  public SavedTripStoreNative(SavedTripStoreNative rhs) {
    this(TomTomWelneNixUserProfileJNI.new_SavedTripStoreNative(SavedTripStoreNative.getCPtr(rhs), rhs), true);
  }

}
