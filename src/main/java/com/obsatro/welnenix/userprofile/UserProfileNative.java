/*
 * Wraps one native user profile and hands out wrappers for its stores: favorite, home and work
 * places, favorite trips, recent destinations, and local and synchronized preferences. Each store
 * accessor turns a 0 handle into null and otherwise returns a wrapper that owns the new native
 * store, which UserProfile then wraps again. Equality is decided by native code, while hashing
 * uses the profile ID.
 */
package com.obsatro.welnenix.userprofile;

public class UserProfileNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public UserProfileNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserProfileNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so an explicit call and the finalizer cannot both free the handle; ownership is
   * cleared before the native delete and the handle zeroed after, so any later call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_UserProfileNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private boolean _equals(UserProfileNative obj) {
    return TomTomWelneNixUserProfileJNI.UserProfileNative__equals(swigCPtr, this, UserProfileNative.getCPtr(obj), obj);
  }

  public SavedPlaceStoreNative favoritePlaceStoreNative() {
    // Ownership true means this wrapper's delete or finalization frees the returned store; a 0
    // from native code means no store and yields null, which UserProfile would then pass straight
    // into SavedPlaceStore.
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_favoritePlaceStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new SavedPlaceStoreNative(cPtr, true);
  }

  public SavedTripStoreNative favoriteTripStoreNative() {
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_favoriteTripStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new SavedTripStoreNative(cPtr, true);
  }

  public int getId() {
    return TomTomWelneNixUserProfileJNI.UserProfileNative_getId(swigCPtr, this);
  }

  public SavedPlaceStoreNative homePlaceStoreNative() {
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_homePlaceStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new SavedPlaceStoreNative(cPtr, true);
  }

  public UserPreferencesStoreNative localUserPreferencesStoreNative() {
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_localUserPreferencesStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new UserPreferencesStoreNative(cPtr, true);
  }

  public RecentDestinationStoreNative recentDestinationStoreNative() {
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_recentDestinationStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new RecentDestinationStoreNative(cPtr, true);
  }

  public UserPreferencesStoreNative synchronizedUserPreferencesStoreNative() {
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_synchronizedUserPreferencesStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new UserPreferencesStoreNative(cPtr, true);
  }

  @Override
  public String toString() {
    return TomTomWelneNixUserProfileJNI.UserProfileNative_toString(swigCPtr, this);
  }

  public SavedPlaceStoreNative workPlaceStoreNative() {
    long cPtr = TomTomWelneNixUserProfileJNI.UserProfileNative_workPlaceStoreNative(swigCPtr, this);
    return (cPtr == 0) ? null : new SavedPlaceStoreNative(cPtr, true);
  }

  /**
   * The new wrapper owns the native copy, regardless of whether cpy owns its own object.
   */
  public UserProfileNative(UserProfileNative cpy) {
    this(TomTomWelneNixUserProfileJNI.new_UserProfileNative__SWIG_0(UserProfileNative.getCPtr(cpy), cpy), true);
  }

  @Override 
  public void finalize() {
    delete();
  }

  @Override 
  public boolean equals(Object obj) {
    if (obj instanceof UserProfileNative) {
      return _equals((UserProfileNative) obj);
    } else {
      return false;
    }
  }

  @Override 
  public int hashCode() {
    // Profiles that native code judges equal must report the same ID for hash-based sets and maps
    // to find them.
    return (int) (getId());
  }
}
