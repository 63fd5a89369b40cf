/*
 * Java handle for a native recent-destination store. Each method passes swigCPtr with the native
 * addresses of its arguments to the JNI class. getCPtr turns any null argument into address 0.
 * delete frees the native store only while swigCMemOwn is true, and afterwards zeroes the handle.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.StringList;

public class RecentDestinationStoreNative {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer; cMemoryOwn decides whether delete frees it.
   */
  public RecentDestinationStoreNative(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RecentDestinationStoreNative obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the flag is cleared before the native delete and the address
   * zeroed after it, so repeated or concurrent calls free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_RecentDestinationStoreNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new RecentDestination and save the given place with the given metadata.
   */
  public void createRecentDestination(Place place, Metadata metadata, CreateSavedPlaceCallbackNative callback) {
    // Each Java argument travels beside its address, which keeps it reachable while the native
    // call runs.
    TomTomWelneNixUserProfileJNI.RecentDestinationStoreNative_createRecentDestination(swigCPtr, this, Place.getCPtr(place), place, Metadata.getCPtr(metadata), metadata, CreateSavedPlaceCallbackNative.getCPtr(callback), callback);
  }

  /**
   * Delete a list of RecentDestinations with the given ids.
   */
  public void deleteRecentDestinations(StringList ids, DeleteSavedPlacesCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.RecentDestinationStoreNative_deleteRecentDestinations(swigCPtr, this, StringList.getCPtr(ids), ids, DeleteSavedPlacesCallbackNative.getCPtr(callback), callback);
  }

  /**
   * Search all RecentDestinations.
   */
  public void searchRecentDestinations(SearchSavedPlacesCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.RecentDestinationStoreNative_searchRecentDestinations(swigCPtr, this, SearchSavedPlacesCallbackNative.getCPtr(callback), callback);
  }

  public RecentDestinationStoreNative(RecentDestinationStoreNative store) {
    // Creates a native copy of store owned by the new handle; a null store passes address 0.
    this(TomTomWelneNixUserProfileJNI.new_RecentDestinationStoreNative(getCPtr(store), store), true);
  }

}
