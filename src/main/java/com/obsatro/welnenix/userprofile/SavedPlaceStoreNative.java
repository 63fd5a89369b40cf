/*
 * Serves as a thin JNI handle to a native saved-place store. Each operation forwards to the bridge
 * with the stored address and with every argument given twice: as its native address, which is
 * zero for null, and as the Java object. The operations return void, and results arrive only
 * through the callback objects passed in. delete or finalization frees the native store once, and
 * only when this handle owns it.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.StringList;

public class SavedPlaceStoreNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;
  /**
   * Adopts an existing native address; cMemoryOwn decides whether delete frees it.
   */
  public SavedPlaceStoreNative(long cPtr, boolean cMemoryOwn) { ; swigCMemOwn = cMemoryOwn; swigCPtr = cPtr; }

  /**
   * A null store maps to address zero.
   */
  public static long getCPtr(SavedPlaceStoreNative obj) { return (obj == null) ? 0 : obj.swigCPtr; }

  public void close() { TomTomWelneNixUserProfileJNI.SavedPlaceStoreNative_close(swigCPtr, this); }

  /**
   * The callback's native address is what the native side can call back through; passing the Java
   * object alongside it is part of the bridge's calling convention.
   */
  public void createSavedPlace(Place place, Metadata metadata, CreateSavedPlaceCallbackNative callback) { TomTomWelneNixUserProfileJNI.SavedPlaceStoreNative_createSavedPlace(swigCPtr, this, Place.getCPtr(place), place, Metadata.getCPtr(metadata), metadata, CreateSavedPlaceCallbackNative.getCPtr(callback), callback); }

  /**
   * After the first call the address is zero, so later calls do nothing. The ownership flag is
   * cleared before the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SavedPlaceStoreNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void deleteSavedPlaces(StringList ids, DeleteSavedPlacesCallbackNative callback) { TomTomWelneNixUserProfileJNI.SavedPlaceStoreNative_deleteSavedPlaces(swigCPtr, this, StringList.getCPtr(ids), ids, DeleteSavedPlacesCallbackNative.getCPtr(callback), callback); }

  public void finalize() { delete(); }

  public void getSavedPlace(String id, GetSavedPlaceCallbackNative callback) { TomTomWelneNixUserProfileJNI.SavedPlaceStoreNative_getSavedPlace(swigCPtr, this, id, GetSavedPlaceCallbackNative.getCPtr(callback), callback); }

  public void searchSavedPlaces(SearchSavedPlacesCallbackNative callback) { TomTomWelneNixUserProfileJNI.SavedPlaceStoreNative_searchSavedPlaces(swigCPtr, this, SearchSavedPlacesCallbackNative.getCPtr(callback), callback); }

  public void updateSavedPlace(SavedPlace savedPlace, UpdateSavedPlaceCallbackNative callback) { TomTomWelneNixUserProfileJNI.SavedPlaceStoreNative_updateSavedPlace(swigCPtr, this, SavedPlace.getCPtr(savedPlace), savedPlace, UpdateSavedPlaceCallbackNative.getCPtr(callback), callback); }

  /**
   * Asks the bridge to build a new native object from the address of other, then wraps the result
   * with ownership set so this handle frees it.
   */
  public SavedPlaceStoreNative(SavedPlaceStoreNative other) { this(TomTomWelneNixUserProfileJNI.new_SavedPlaceStoreNative(SavedPlaceStoreNative.getCPtr(other), other), true); }

}
