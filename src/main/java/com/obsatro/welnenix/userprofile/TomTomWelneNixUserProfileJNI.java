/*
 * Declares the JNI entry points that connect the user-profile layer's Java classes to native C++
 * objects, plus the static dispatch methods that native code calls back into. Each native method
 * takes the raw address of a C++ object as a long, together with the Java proxy that holds it. It
 * returns addresses, strings or primitives, and enum-typed values cross as plain ints. Store and
 * manager operations return nothing and report their outcome through a callback object. When
 * native code completes one, it calls a SwigDirector_ method at the end of this class, which wraps
 * the raw result in a new owning proxy or maps an int to its error enum, then invokes the matching
 * method on the Java callback. Class initialization loads the native libraries and runs the module
 * initializer, and that must succeed before any native method here is usable.
 */
package com.obsatro.welnenix.userprofile;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.common.Polyline;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;
import com.obsatro.welnenix.navcl.api.StringList;

import app.support.Log2;

/**
 * Holds only static members. JNI binds each native method to a C symbol built from this package,
 * this class name and the method name, so renaming or moving any of them leaves the method
 * unbound, and its first call then throws UnsatisfiedLinkError. Throughout, a long jargN is the
 * address of a native C++ object, and the jargN_ beside it is the Java proxy that holds that
 * address.
 */
public class TomTomWelneNixUserProfileJNI {
  static {
    // Runs once, during class initialization, so every native method below becomes callable only
    // after all three loads have gone through. The first use of any member of this class triggers
    // this block.
    try {
      // c++_shared is the Android NDK's shared C++ runtime. Loading it before the two libraries
      // that follow makes its symbols available when they are loaded.
      System.loadLibrary("c++_shared");
      System.loadLibrary("TomTomWelneNixNavCLAndroid");
      // System.loadLibrary takes a base name and maps it to the platform file name, lib<name>.so
      // on Android, searching the app's native library directories.
      System.loadLibrary("TomTomWelneNixNavCLInteropAndroid");
    } catch (UnsatisfiedLinkError e) {
      // A failed load is not ignored. The error is handed to Log2.printAndExit with exit status
      // 1, so callers never get a half-loaded class whose natives would throw on first use.
      Log2.printAndExit( "Native code library failed to load.\n", e, System.err, 1 );
    }
    // This call has to come after the loads, because it is itself a native method. SWIG's director
    // support uses it to look up the static SwigDirector_ methods at the end of this class by name
    // and JNI signature. Changing the name, parameters or static modifier of any of those methods
    // therefore breaks the callbacks from native code.
    swig_module_init();
  }
  /**
   * Private, so the static initializer above is its only caller.
   */
  private static final native void swig_module_init();
  /**
   * Allocates a native callback object and returns its address. Every address obtained this way
   * has to be released exactly once with the matching delete_ method on the next line, by
   * whichever side owns it.
   */
  public final static native long new_DeleteSavedPlacesCallbackNative();
  public final static native void delete_DeleteSavedPlacesCallbackNative(long jarg1);
  /**
   * The boolean selects take (true) or release (false) of ownership. Under SWIG's director scheme,
   * the native director then holds the Java object by a weak or a strong global reference
   * respectively. A released callback is therefore kept alive by the native object that refers to
   * it.
   */
  public final static native void DeleteSavedPlacesCallbackNative_change_ownership(DeleteSavedPlacesCallbackNative jarg1, long jarg2, boolean jarg3);
  /**
   * Connects the new native director to this Java proxy, so native calls to its virtual methods
   * reach the Java override through the SwigDirector_ methods below. It has to run after
   * new_DeleteSavedPlacesCallbackNative and before the callback is handed to any store. The two
   * flags are, in order, whether the proxy owns the native memory and whether the Java object is
   * held by a weak global reference.
   */
  public final static native void DeleteSavedPlacesCallbackNative_director_connect(DeleteSavedPlacesCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Invokes onSavedPlacesDeleted on the native object at jarg1. The proxy is passed so that it
   * stays reachable while the call runs. The same address-and-proxy pairing applies to every
   * object argument in this class.
   */
  public final static native void DeleteSavedPlacesCallbackNative_onSavedPlacesDeleted(long jarg1, DeleteSavedPlacesCallbackNative jarg1_);
  /**
   * In the failure variant, jarg2 and jarg2_ carry the list of failure reasons by address and
   * proxy, rather than one reason.
   */
  public final static native void DeleteSavedPlacesCallbackNative_onDeleteSavedPlacesFailed(long jarg1, DeleteSavedPlacesCallbackNative jarg1_, long jarg2, DeleteSavedPlaceFailedReasonList jarg2_);
  public final static native long new_DeleteSavedTripsCallbackNative();
  public final static native void delete_DeleteSavedTripsCallbackNative(long jarg1);
  public final static native void DeleteSavedTripsCallbackNative_change_ownership(DeleteSavedTripsCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void DeleteSavedTripsCallbackNative_director_connect(DeleteSavedTripsCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void DeleteSavedTripsCallbackNative_onSavedTripsDeleted(long jarg1, DeleteSavedTripsCallbackNative jarg1_);
  /**
   * Mirrors the saved-place delete family above, with DeleteSavedTripFailedReasonList as the
   * reason list.
   */
  public final static native void DeleteSavedTripsCallbackNative_onDeleteSavedTripsFailed(long jarg1, DeleteSavedTripsCallbackNative jarg1_, long jarg2, DeleteSavedTripFailedReasonList jarg2_);
  public final static native long new_GetSavedPlaceCallbackNative();
  public final static native void delete_GetSavedPlaceCallbackNative(long jarg1);
  public final static native void GetSavedPlaceCallbackNative_change_ownership(GetSavedPlaceCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void GetSavedPlaceCallbackNative_director_connect(GetSavedPlaceCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Error results cross as a plain int. The SwigDirector_ method for this callback turns that int
   * into a GetSavedPlaceCallbackErrorCode with swigToEnum.
   */
  public final static native void GetSavedPlaceCallbackNative_onGetFailed(long jarg1, GetSavedPlaceCallbackNative jarg1_, int jarg2);
  /**
   * A successful lookup passes the SavedPlace as an address and its proxy, not as a copy made in
   * Java.
   */
  public final static native void GetSavedPlaceCallbackNative_onGetResult(long jarg1, GetSavedPlaceCallbackNative jarg1_, long jarg2, SavedPlace jarg2_);
  public final static native long new_GetSavedTripCallbackNative();
  public final static native void delete_GetSavedTripCallbackNative(long jarg1);
  public final static native void GetSavedTripCallbackNative_change_ownership(GetSavedTripCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void GetSavedTripCallbackNative_director_connect(GetSavedTripCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void GetSavedTripCallbackNative_onGetFailed(long jarg1, GetSavedTripCallbackNative jarg1_, int jarg2);
  public final static native void GetSavedTripCallbackNative_onGetResult(long jarg1, GetSavedTripCallbackNative jarg1_, long jarg2, SavedTrip jarg2_);
  public final static native long new_CreateSavedTripCallbackNative();
  public final static native void delete_CreateSavedTripCallbackNative(long jarg1);
  public final static native void CreateSavedTripCallbackNative_change_ownership(CreateSavedTripCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void CreateSavedTripCallbackNative_director_connect(CreateSavedTripCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void CreateSavedTripCallbackNative_onSavedTripCreated(long jarg1, CreateSavedTripCallbackNative jarg1_, long jarg2, SavedTrip jarg2_);
  public final static native void CreateSavedTripCallbackNative_onCreateSavedTripFailed(long jarg1, CreateSavedTripCallbackNative jarg1_, int jarg2);
  public final static native long new_UpdateSavedTripCallbackNative();
  public final static native void delete_UpdateSavedTripCallbackNative(long jarg1);
  public final static native void UpdateSavedTripCallbackNative_change_ownership(UpdateSavedTripCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void UpdateSavedTripCallbackNative_director_connect(UpdateSavedTripCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void UpdateSavedTripCallbackNative_onSavedTripUpdated(long jarg1, UpdateSavedTripCallbackNative jarg1_, long jarg2, SavedTrip jarg2_);
  /**
   * Unlike the create variant, a failed update carries the SavedTrip it concerns alongside the int
   * error code.
   */
  public final static native void UpdateSavedTripCallbackNative_onUpdateSavedTripFailed(long jarg1, UpdateSavedTripCallbackNative jarg1_, long jarg2, SavedTrip jarg2_, int jarg3);
  /**
   * The __SWIG_n suffixes tell the constructor overloads apart: 0 takes nothing, 1 takes a String
   * and an int, and 2 copies another reason.
   */
  public final static native long new_DeleteSavedPlaceFailedReason__SWIG_0();
  /**
   * Sets both halves at once. For example, new_DeleteSavedPlaceFailedReason__SWIG_1("a", 2) yields
   * an object whose first_get returns "a" and whose second_get returns 2.
   */
  public final static native long new_DeleteSavedPlaceFailedReason__SWIG_1(String jarg1, int jarg2);
  public final static native long new_DeleteSavedPlaceFailedReason__SWIG_2(long jarg1, DeleteSavedPlaceFailedReason jarg1_);
  /**
   * first is the String half and second the int half. The setters write the native fields in
   * place, so any proxy holding the same address sees the change.
   */
  public final static native String DeleteSavedPlaceFailedReason_first_get(long jarg1, DeleteSavedPlaceFailedReason jarg1_);
  public final static native void DeleteSavedPlaceFailedReason_first_set(long jarg1, DeleteSavedPlaceFailedReason jarg1_, String jarg2);
  public final static native int DeleteSavedPlaceFailedReason_second_get(long jarg1, DeleteSavedPlaceFailedReason jarg1_);
  public final static native void DeleteSavedPlaceFailedReason_second_set(long jarg1, DeleteSavedPlaceFailedReason jarg1_, int jarg2);
  /**
   * Frees the native pair. After this, the address is dangling and must not be passed to any other
   * method here.
   */
  public final static native void delete_DeleteSavedPlaceFailedReason(long jarg1);
  /**
   * Equality is decided on the native side for the two objects at jarg1 and jarg2. The Java
   * proxies take part only by staying reachable for the call.
   */
  public final static native boolean DeleteSavedPlaceFailedReason__equals(long jarg1, DeleteSavedPlaceFailedReason jarg1_, long jarg2, DeleteSavedPlaceFailedReason jarg2_);
  public final static native long new_DeleteSavedTripFailedReason__SWIG_0();
  public final static native long new_DeleteSavedTripFailedReason__SWIG_1(String jarg1, int jarg2);
  public final static native long new_DeleteSavedTripFailedReason__SWIG_2(long jarg1, DeleteSavedTripFailedReason jarg1_);
  public final static native String DeleteSavedTripFailedReason_first_get(long jarg1, DeleteSavedTripFailedReason jarg1_);
  public final static native void DeleteSavedTripFailedReason_first_set(long jarg1, DeleteSavedTripFailedReason jarg1_, String jarg2);
  public final static native int DeleteSavedTripFailedReason_second_get(long jarg1, DeleteSavedTripFailedReason jarg1_);
  public final static native void DeleteSavedTripFailedReason_second_set(long jarg1, DeleteSavedTripFailedReason jarg1_, int jarg2);
  public final static native void delete_DeleteSavedTripFailedReason(long jarg1);
  public final static native boolean DeleteSavedTripFailedReason__equals(long jarg1, DeleteSavedTripFailedReason jarg1_, long jarg2, DeleteSavedTripFailedReason jarg2_);
  public final static native long new_SearchSavedTripsCallbackNative();
  public final static native void delete_SearchSavedTripsCallbackNative(long jarg1);
  public final static native void SearchSavedTripsCallbackNative_change_ownership(SearchSavedTripsCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void SearchSavedTripsCallbackNative_director_connect(SearchSavedTripsCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * Search results arrive as a single SavedTripList address and proxy.
   */
  public final static native void SearchSavedTripsCallbackNative_onSearchResults(long jarg1, SearchSavedTripsCallbackNative jarg1_, long jarg2, SavedTripList jarg2_);
  public final static native void SearchSavedTripsCallbackNative_onSearchFailed(long jarg1, SearchSavedTripsCallbackNative jarg1_, int jarg2);
  /**
   * Metadata is constructed here either from a single String or by copying another Metadata.
   */
  public final static native long new_Metadata__SWIG_0(String jarg1);
  public final static native long new_Metadata__SWIG_1(long jarg1, Metadata jarg1_);
  public final static native void delete_Metadata(long jarg1);
  public final static native boolean Metadata__equals(long jarg1, Metadata jarg1_, long jarg2, Metadata jarg2_);
  /**
   * Returns only an address, which the caller wraps. Whether that wrapper owns the native value is
   * decided by how the caller builds the proxy, not by this method.
   */
  public final static native long Metadata_getDetails(long jarg1, Metadata jarg1_);
  /**
   * setDetails, setDetail, removeDetail, setLabels, addLabel, removeLabel and setName each return
   * a raw int, which this layer passes through without interpretation. setStarred and setRank
   * return nothing.
   */
  public final static native int Metadata_setDetails(long jarg1, Metadata jarg1_, long jarg2, StringToStringMap jarg2_);
  public final static native int Metadata_setDetail(long jarg1, Metadata jarg1_, String jarg2, String jarg3);
  public final static native int Metadata_removeDetail(long jarg1, Metadata jarg1_, String jarg2);
  public final static native long Metadata_getLabels(long jarg1, Metadata jarg1_);
  public final static native int Metadata_setLabels(long jarg1, Metadata jarg1_, long jarg2, StringList jarg2_);
  public final static native int Metadata_addLabel(long jarg1, Metadata jarg1_, String jarg2);
  public final static native int Metadata_removeLabel(long jarg1, Metadata jarg1_, String jarg2);
  public final static native String Metadata_getName(long jarg1, Metadata jarg1_);
  public final static native int Metadata_setName(long jarg1, Metadata jarg1_, String jarg2);
  /**
   * The starred flag crosses as an int in both directions rather than as a boolean. setRank
   * likewise takes a plain int.
   */
  public final static native int Metadata_isStarred(long jarg1, Metadata jarg1_);
  public final static native void Metadata_setStarred(long jarg1, Metadata jarg1_, int jarg2);
  public final static native int Metadata_getRank(long jarg1, Metadata jarg1_);
  public final static native void Metadata_setRank(long jarg1, Metadata jarg1_, int jarg2);
  public final static native String Metadata_toString(long jarg1, Metadata jarg1_);
  public final static native long new_DeleteProfileCallbackNative();
  public final static native void delete_DeleteProfileCallbackNative(long jarg1);
  public final static native void DeleteProfileCallbackNative_change_ownership(DeleteProfileCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void DeleteProfileCallbackNative_director_connect(DeleteProfileCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * onProfileDeleted carries one int. onDeleteProfileFailed carries two, and its director method
   * below shows that only the second is an error code.
   */
  public final static native void DeleteProfileCallbackNative_onProfileDeleted(long jarg1, DeleteProfileCallbackNative jarg1_, int jarg2);
  public final static native void DeleteProfileCallbackNative_onDeleteProfileFailed(long jarg1, DeleteProfileCallbackNative jarg1_, int jarg2, int jarg3);
  public final static native long new_GetUserPreferencesCallbackNative();
  public final static native void delete_GetUserPreferencesCallbackNative(long jarg1);
  public final static native void GetUserPreferencesCallbackNative_change_ownership(GetUserPreferencesCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void GetUserPreferencesCallbackNative_director_connect(GetUserPreferencesCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void GetUserPreferencesCallbackNative_onGetUserPreferences(long jarg1, GetUserPreferencesCallbackNative jarg1_, long jarg2, UserPreferences jarg2_);
  public final static native void GetUserPreferencesCallbackNative_onGetUserPreferencesFailed(long jarg1, GetUserPreferencesCallbackNative jarg1_, int jarg2);
  public final static native long new_CreateSavedPlaceCallbackNative();
  public final static native void delete_CreateSavedPlaceCallbackNative(long jarg1);
  public final static native void CreateSavedPlaceCallbackNative_change_ownership(CreateSavedPlaceCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void CreateSavedPlaceCallbackNative_director_connect(CreateSavedPlaceCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void CreateSavedPlaceCallbackNative_onSavedPlaceCreated(long jarg1, CreateSavedPlaceCallbackNative jarg1_, long jarg2, SavedPlace jarg2_);
  public final static native void CreateSavedPlaceCallbackNative_onCreateSavedPlaceFailed(long jarg1, CreateSavedPlaceCallbackNative jarg1_, int jarg2);
  public final static native long new_SearchSavedPlacesCallbackNative();
  public final static native void delete_SearchSavedPlacesCallbackNative(long jarg1);
  public final static native void SearchSavedPlacesCallbackNative_change_ownership(SearchSavedPlacesCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void SearchSavedPlacesCallbackNative_director_connect(SearchSavedPlacesCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void SearchSavedPlacesCallbackNative_onSearchResults(long jarg1, SearchSavedPlacesCallbackNative jarg1_, long jarg2, SavedPlaceList jarg2_);
  public final static native void SearchSavedPlacesCallbackNative_onSearchFailed(long jarg1, SearchSavedPlacesCallbackNative jarg1_, int jarg2);
  /**
   * Builds the profile manager on top of a NavClientContextNative from the navcl API package,
   * passed by address and proxy. __SWIG_1 is the copy overload.
   */
  public final static native long new_UserProfileManagerNative__SWIG_0(long jarg1, NavClientContextNative jarg1_);
  public final static native long new_UserProfileManagerNative__SWIG_1(long jarg1, UserProfileManagerNative jarg1_);
  public final static native void delete_UserProfileManagerNative(long jarg1);
  public final static native void UserProfileManagerNative_close(long jarg1, UserProfileManagerNative jarg1_);
  /**
   * Returns nothing. The outcome is reported only through the callback at jarg2, and nothing in
   * this method holds the callback's proxy after the call returns.
   */
  public final static native void UserProfileManagerNative_getActiveProfile(long jarg1, UserProfileManagerNative jarg1_, long jarg2, GetActiveProfileCallbackNative jarg2_);
  /**
   * The profile to activate is named by an int, the same type that kAnonymousProfileId_get
   * returns.
   */
  public final static native void UserProfileManagerNative_setActiveProfile(long jarg1, UserProfileManagerNative jarg1_, int jarg2, long jarg3, SetActiveProfileCallbackNative jarg3_);
  public final static native void UserProfileManagerNative_deleteProfile(long jarg1, UserProfileManagerNative jarg1_, int jarg2, long jarg3, DeleteProfileCallbackNative jarg3_);
  /**
   * The String goes to native code as is; its meaning is decided there, together with the callback
   * that reports the result.
   */
  public final static native void UserProfileManagerNative_exportData(long jarg1, UserProfileManagerNative jarg1_, String jarg2, long jarg3, ExportDataCallbackNative jarg3_);
  /**
   * Reads the native constant on every call rather than caching it in Java, so each read crosses
   * JNI.
   */
  public final static native int UserProfileManagerNative_kAnonymousProfileId_get();
  public final static native long new_UpdateSavedPlaceCallbackNative();
  public final static native void delete_UpdateSavedPlaceCallbackNative(long jarg1);
  public final static native void UpdateSavedPlaceCallbackNative_change_ownership(UpdateSavedPlaceCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void UpdateSavedPlaceCallbackNative_director_connect(UpdateSavedPlaceCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void UpdateSavedPlaceCallbackNative_onSavedPlaceUpdated(long jarg1, UpdateSavedPlaceCallbackNative jarg1_, long jarg2, SavedPlace jarg2_);
  public final static native void UpdateSavedPlaceCallbackNative_onUpdateSavedPlaceFailed(long jarg1, UpdateSavedPlaceCallbackNative jarg1_, long jarg2, SavedPlace jarg2_, int jarg3);
  /**
   * Creates an empty list. __SWIG_1 copies another list, and __SWIG_2 fills a new one with
   * repeated values.
   */
  public final static native long new_SavedPlaceList__SWIG_0();
  public final static native long new_SavedPlaceList__SWIG_1(long jarg1, SavedPlaceList jarg1_);
  /**
   * Builds a list of jarg1 copies of the given SavedPlace. For example, (3, address, proxy) yields
   * a list whose doSize is 3.
   */
  public final static native long new_SavedPlaceList__SWIG_2(int jarg1, long jarg2, SavedPlace jarg2_);
  /**
   * The size and all indexes cross as Java ints, while capacity and reserve below use long.
   */
  public final static native int SavedPlaceList_doSize(long jarg1, SavedPlaceList jarg1_);
  public final static native void SavedPlaceList_doAdd__SWIG_0(long jarg1, SavedPlaceList jarg1_, long jarg2, SavedPlace jarg2_);
  /**
   * Inserts at index jarg2 and shifts the later elements up by one; __SWIG_0 above appends at the
   * end.
   */
  public final static native void SavedPlaceList_doAdd__SWIG_1(long jarg1, SavedPlaceList jarg1_, int jarg2, long jarg3, SavedPlace jarg3_);
  /**
   * Returns the address of the element at index jarg2. The caller wraps it in a SavedPlace proxy.
   */
  public final static native long SavedPlaceList_doGet(long jarg1, SavedPlaceList jarg1_, int jarg2);
  /**
   * Replaces the element at jarg2 and returns an address for the element that was there before, so
   * the caller can hand back the old value.
   */
  public final static native long SavedPlaceList_doSet(long jarg1, SavedPlaceList jarg1_, int jarg2, long jarg3, SavedPlace jarg3_);
  /**
   * Removes the element at jarg2 and returns an address for it. Later elements shift down by one.
   */
  public final static native long SavedPlaceList_doRemove(long jarg1, SavedPlaceList jarg1_, int jarg2);
  /**
   * Removes the half-open range from jarg2 up to but not including jarg3. On a list of 5, (1, 3)
   * removes indexes 1 and 2 and leaves 3 elements.
   */
  public final static native void SavedPlaceList_doRemoveRange(long jarg1, SavedPlaceList jarg1_, int jarg2, int jarg3);
  public final static native boolean SavedPlaceList_isEmpty(long jarg1, SavedPlaceList jarg1_);
  public final static native void SavedPlaceList_clear(long jarg1, SavedPlaceList jarg1_);
  /**
   * capacity and reserve concern allocated room only; reserving more does not change doSize.
   */
  public final static native long SavedPlaceList_capacity(long jarg1, SavedPlaceList jarg1_);
  public final static native void SavedPlaceList_reserve(long jarg1, SavedPlaceList jarg1_, long jarg2);
  public final static native void delete_SavedPlaceList(long jarg1);
  /**
   * UserPreferences can only be created here by copying another instance. Other instances reach
   * Java as results of GetUserPreferencesCallbackNative.
   */
  public final static native long new_UserPreferences__SWIG_0(long jarg1, UserPreferences jarg1_);
  public final static native void delete_UserPreferences(long jarg1);
  /**
   * Each typed getter has two overloads: __SWIG_0 takes a fallback value as its last argument, and
   * __SWIG_1 takes only the key.
   */
  public final static native boolean UserPreferences_getBoolean__SWIG_0(long jarg1, UserPreferences jarg1_, String jarg2, boolean jarg3);
  public final static native boolean UserPreferences_getBoolean__SWIG_1(long jarg1, UserPreferences jarg1_, String jarg2);
  public final static native double UserPreferences_getDouble__SWIG_0(long jarg1, UserPreferences jarg1_, String jarg2, double jarg3);
  public final static native double UserPreferences_getDouble__SWIG_1(long jarg1, UserPreferences jarg1_, String jarg2);
  public final static native long UserPreferences_getLong__SWIG_0(long jarg1, UserPreferences jarg1_, String jarg2, long jarg3);
  public final static native long UserPreferences_getLong__SWIG_1(long jarg1, UserPreferences jarg1_, String jarg2);
  public final static native String UserPreferences_getString__SWIG_0(long jarg1, UserPreferences jarg1_, String jarg2, String jarg3);
  public final static native String UserPreferences_getString__SWIG_1(long jarg1, UserPreferences jarg1_, String jarg2);
  /**
   * contains lets a caller test for a key before using one of the getters that take no fallback.
   */
  public final static native boolean UserPreferences_contains(long jarg1, UserPreferences jarg1_, String jarg2);
  public final static native void UserPreferences_setBoolean(long jarg1, UserPreferences jarg1_, String jarg2, boolean jarg3);
  public final static native void UserPreferences_setDouble(long jarg1, UserPreferences jarg1_, String jarg2, double jarg3);
  public final static native void UserPreferences_setLong(long jarg1, UserPreferences jarg1_, String jarg2, long jarg3);
  public final static native void UserPreferences_setString(long jarg1, UserPreferences jarg1_, String jarg2, String jarg3);
  /**
   * remove takes only the key and reports nothing back, the same as the typed setters above it.
   */
  public final static native void UserPreferences_remove(long jarg1, UserPreferences jarg1_, String jarg2);
  /**
   * CostModel has a default constructor and a copy constructor. Its computation policy and
   * planning type both cross as ints.
   */
  public final static native long new_CostModel__SWIG_0();
  public final static native long new_CostModel__SWIG_1(long jarg1, CostModel jarg1_);
  public final static native void delete_CostModel(long jarg1);
  public final static native void CostModel_setComputationPolicy(long jarg1, CostModel jarg1_, int jarg2);
  public final static native int CostModel_getComputationPolicy(long jarg1, CostModel jarg1_);
  public final static native void CostModel_setPlanningType(long jarg1, CostModel jarg1_, int jarg2);
  public final static native int CostModel_getPlanningType(long jarg1, CostModel jarg1_);
  /**
   * The Polyline comes from the common package and is passed by address and proxy, like every
   * other object argument.
   */
  public final static native void CostModel_setPolyline(long jarg1, CostModel jarg1_, long jarg2, Polyline jarg2_);
  public final static native long CostModel_getPolyline(long jarg1, CostModel jarg1_);
  /**
   * setAvoids and setForbids each take a whole AvoidCategoryList. addAvoid and addForbid take a
   * single category as an int, the same element type that AvoidCategoryList stores.
   */
  public final static native void CostModel_setAvoids(long jarg1, CostModel jarg1_, long jarg2, AvoidCategoryList jarg2_);
  /**
   * The getters are named getAvoidPreferences and getForbidPreferences, not getAvoids and
   * getForbids. Each one returns an address.
   */
  public final static native long CostModel_getAvoidPreferences(long jarg1, CostModel jarg1_);
  public final static native void CostModel_setForbids(long jarg1, CostModel jarg1_, long jarg2, AvoidCategoryList jarg2_);
  public final static native long CostModel_getForbidPreferences(long jarg1, CostModel jarg1_);
  public final static native void CostModel_addAvoid(long jarg1, CostModel jarg1_, int jarg2);
  public final static native void CostModel_addForbid(long jarg1, CostModel jarg1_, int jarg2);
  public final static native boolean CostModel__equals(long jarg1, CostModel jarg1_, long jarg2, CostModel jarg2_);
  public final static native String CostModel_toString(long jarg1, CostModel jarg1_);
  public final static native long new_SetActiveProfileCallbackNative();
  public final static native void delete_SetActiveProfileCallbackNative(long jarg1);
  public final static native void SetActiveProfileCallbackNative_change_ownership(SetActiveProfileCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void SetActiveProfileCallbackNative_director_connect(SetActiveProfileCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  /**
   * A successful activation hands back the now-active profile as a UserProfileNative address and
   * proxy.
   */
  public final static native void SetActiveProfileCallbackNative_onProfileActivated(long jarg1, SetActiveProfileCallbackNative jarg1_, long jarg2, UserProfileNative jarg2_);
  public final static native void SetActiveProfileCallbackNative_onSetActiveProfileFailed(long jarg1, SetActiveProfileCallbackNative jarg1_, int jarg2);
  /**
   * The only constructor for the trip store here copies another store, given by address and proxy.
   */
  public final static native long new_SavedTripStoreNative(long jarg1, SavedTripStoreNative jarg1_);
  public final static native void delete_SavedTripStoreNative(long jarg1);
  public final static native void SavedTripStoreNative_close(long jarg1, SavedTripStoreNative jarg1_);
  public final static native void SavedTripStoreNative_getSavedTrip(long jarg1, SavedTripStoreNative jarg1_, String jarg2, long jarg3, GetSavedTripCallbackNative jarg3_);
  /**
   * Creating a saved trip takes the Trip and its Metadata separately, each as an address and
   * proxy, followed by the callback.
   */
  public final static native void SavedTripStoreNative_createSavedTrip(long jarg1, SavedTripStoreNative jarg1_, long jarg2, Trip jarg2_, long jarg3, Metadata jarg3_, long jarg4, CreateSavedTripCallbackNative jarg4_);
  public final static native void SavedTripStoreNative_updateSavedTrip(long jarg1, SavedTripStoreNative jarg1_, long jarg2, SavedTrip jarg2_, long jarg3, UpdateSavedTripCallbackNative jarg3_);
  /**
   * Trips are deleted as a batch, identified by the id strings in a StringList. Failures come back
   * as a DeleteSavedTripFailedReasonList through the callback.
   */
  public final static native void SavedTripStoreNative_deleteSavedTrips(long jarg1, SavedTripStoreNative jarg1_, long jarg2, StringList jarg2_, long jarg3, DeleteSavedTripsCallbackNative jarg3_);
  /**
   * searchSavedTrips takes no query, only the callback that receives the results.
   */
  public final static native void SavedTripStoreNative_searchSavedTrips(long jarg1, SavedTripStoreNative jarg1_, long jarg2, SearchSavedTripsCallbackNative jarg2_);
  public final static native long new_DeleteSavedTripFailedReasonList__SWIG_0();
  public final static native long new_DeleteSavedTripFailedReasonList__SWIG_1(long jarg1, DeleteSavedTripFailedReasonList jarg1_);
  public final static native long new_DeleteSavedTripFailedReasonList__SWIG_2(int jarg1, long jarg2, DeleteSavedTripFailedReason jarg2_);
  public final static native int DeleteSavedTripFailedReasonList_doSize(long jarg1, DeleteSavedTripFailedReasonList jarg1_);
  public final static native void DeleteSavedTripFailedReasonList_doAdd__SWIG_0(long jarg1, DeleteSavedTripFailedReasonList jarg1_, long jarg2, DeleteSavedTripFailedReason jarg2_);
  public final static native void DeleteSavedTripFailedReasonList_doAdd__SWIG_1(long jarg1, DeleteSavedTripFailedReasonList jarg1_, int jarg2, long jarg3, DeleteSavedTripFailedReason jarg3_);
  public final static native long DeleteSavedTripFailedReasonList_doGet(long jarg1, DeleteSavedTripFailedReasonList jarg1_, int jarg2);
  public final static native long DeleteSavedTripFailedReasonList_doSet(long jarg1, DeleteSavedTripFailedReasonList jarg1_, int jarg2, long jarg3, DeleteSavedTripFailedReason jarg3_);
  public final static native long DeleteSavedTripFailedReasonList_doRemove(long jarg1, DeleteSavedTripFailedReasonList jarg1_, int jarg2);
  /**
   * Same half-open range rule as for SavedPlaceList: jarg3 is exclusive.
   */
  public final static native void DeleteSavedTripFailedReasonList_doRemoveRange(long jarg1, DeleteSavedTripFailedReasonList jarg1_, int jarg2, int jarg3);
  public final static native boolean DeleteSavedTripFailedReasonList_isEmpty(long jarg1, DeleteSavedTripFailedReasonList jarg1_);
  public final static native void DeleteSavedTripFailedReasonList_clear(long jarg1, DeleteSavedTripFailedReasonList jarg1_);
  public final static native long DeleteSavedTripFailedReasonList_capacity(long jarg1, DeleteSavedTripFailedReasonList jarg1_);
  public final static native void DeleteSavedTripFailedReasonList_reserve(long jarg1, DeleteSavedTripFailedReasonList jarg1_, long jarg2);
  public final static native void delete_DeleteSavedTripFailedReasonList(long jarg1);
  /**
   * The saved-place store follows the trip store's pattern: get by String id, create from a Place
   * plus Metadata, update, batch delete by StringList, and search with no query.
   */
  public final static native void SavedPlaceStoreNative_updateSavedPlace(long jarg1, SavedPlaceStoreNative jarg1_, long jarg2, SavedPlace jarg2_, long jarg3, UpdateSavedPlaceCallbackNative jarg3_);
  public final static native void SavedPlaceStoreNative_close(long jarg1, SavedPlaceStoreNative jarg1_);
  public final static native void SavedPlaceStoreNative_getSavedPlace(long jarg1, SavedPlaceStoreNative jarg1_, String jarg2, long jarg3, GetSavedPlaceCallbackNative jarg3_);
  public final static native void SavedPlaceStoreNative_searchSavedPlaces(long jarg1, SavedPlaceStoreNative jarg1_, long jarg2, SearchSavedPlacesCallbackNative jarg2_);
  public final static native void SavedPlaceStoreNative_createSavedPlace(long jarg1, SavedPlaceStoreNative jarg1_, long jarg2, Place jarg2_, long jarg3, Metadata jarg3_, long jarg4, CreateSavedPlaceCallbackNative jarg4_);
  public final static native void SavedPlaceStoreNative_deleteSavedPlaces(long jarg1, SavedPlaceStoreNative jarg1_, long jarg2, StringList jarg2_, long jarg3, DeleteSavedPlacesCallbackNative jarg3_);
  public final static native long new_SavedPlaceStoreNative(long jarg1, SavedPlaceStoreNative jarg1_);
  public final static native void delete_SavedPlaceStoreNative(long jarg1);
  /**
   * SavedPlace is copy-constructed only. Fresh instances reach Java through the store callbacks
   * handled at the end of this class.
   */
  public final static native long new_SavedPlace__SWIG_0(long jarg1, SavedPlace jarg1_);
  public final static native void delete_SavedPlace(long jarg1);
  /**
   * The id has a getter but no setter, unlike the place and the metadata.
   */
  public final static native String SavedPlace_getId(long jarg1, SavedPlace jarg1_);
  public final static native void SavedPlace_setPlace(long jarg1, SavedPlace jarg1_, long jarg2, Place jarg2_);
  public final static native long SavedPlace_getPlace(long jarg1, SavedPlace jarg1_);
  public final static native void SavedPlace_setMetadata(long jarg1, SavedPlace jarg1_, long jarg2, Metadata jarg2_);
  public final static native long SavedPlace_getMetadata(long jarg1, SavedPlace jarg1_);
  /**
   * The creation source comes back as an address rather than an int, so at this layer it is an
   * object, not an enum.
   */
  public final static native long SavedPlace_getCreationSource(long jarg1, SavedPlace jarg1_);
  public final static native String SavedPlace_toString(long jarg1, SavedPlace jarg1_);
  public final static native long new_SavedTrip__SWIG_0(long jarg1, SavedTrip jarg1_);
  public final static native void delete_SavedTrip(long jarg1);
  public final static native String SavedTrip_getId(long jarg1, SavedTrip jarg1_);
  /**
   * The Trip and the Metadata of a saved trip are set and read separately, each by address.
   */
  public final static native void SavedTrip_setTrip(long jarg1, SavedTrip jarg1_, long jarg2, Trip jarg2_);
  public final static native long SavedTrip_getTrip(long jarg1, SavedTrip jarg1_);
  public final static native void SavedTrip_setMetadata(long jarg1, SavedTrip jarg1_, long jarg2, Metadata jarg2_);
  public final static native long SavedTrip_getMetadata(long jarg1, SavedTrip jarg1_);
  public final static native String SavedTrip_toString(long jarg1, SavedTrip jarg1_);
  public final static native long new_SavedTripList__SWIG_0();
  public final static native long new_SavedTripList__SWIG_1(long jarg1, SavedTripList jarg1_);
  public final static native long new_SavedTripList__SWIG_2(int jarg1, long jarg2, SavedTrip jarg2_);
  public final static native int SavedTripList_doSize(long jarg1, SavedTripList jarg1_);
  public final static native void SavedTripList_doAdd__SWIG_0(long jarg1, SavedTripList jarg1_, long jarg2, SavedTrip jarg2_);
  public final static native void SavedTripList_doAdd__SWIG_1(long jarg1, SavedTripList jarg1_, int jarg2, long jarg3, SavedTrip jarg3_);
  public final static native long SavedTripList_doGet(long jarg1, SavedTripList jarg1_, int jarg2);
  public final static native long SavedTripList_doSet(long jarg1, SavedTripList jarg1_, int jarg2, long jarg3, SavedTrip jarg3_);
  public final static native long SavedTripList_doRemove(long jarg1, SavedTripList jarg1_, int jarg2);
  public final static native void SavedTripList_doRemoveRange(long jarg1, SavedTripList jarg1_, int jarg2, int jarg3);
  public final static native boolean SavedTripList_isEmpty(long jarg1, SavedTripList jarg1_);
  public final static native void SavedTripList_clear(long jarg1, SavedTripList jarg1_);
  public final static native long SavedTripList_capacity(long jarg1, SavedTripList jarg1_);
  public final static native void SavedTripList_reserve(long jarg1, SavedTripList jarg1_, long jarg2);
  public final static native void delete_SavedTripList(long jarg1);
  public final static native long new_AvoidCategoryList__SWIG_0();
  public final static native long new_AvoidCategoryList__SWIG_1(long jarg1, AvoidCategoryList jarg1_);
  /**
   * In AvoidCategoryList the elements are ints, so __SWIG_2(2, c) builds [c, c], and doGet, doSet
   * and doRemove return plain ints instead of addresses.
   */
  public final static native long new_AvoidCategoryList__SWIG_2(int jarg1, int jarg2);
  public final static native int AvoidCategoryList_doSize(long jarg1, AvoidCategoryList jarg1_);
  public final static native void AvoidCategoryList_doAdd__SWIG_0(long jarg1, AvoidCategoryList jarg1_, int jarg2);
  public final static native void AvoidCategoryList_doAdd__SWIG_1(long jarg1, AvoidCategoryList jarg1_, int jarg2, int jarg3);
  public final static native int AvoidCategoryList_doGet(long jarg1, AvoidCategoryList jarg1_, int jarg2);
  /**
   * doSet returns the value it replaced. On [4, 7], doSet with index 1 and value 9 returns 7 and
   * leaves [4, 9].
   */
  public final static native int AvoidCategoryList_doSet(long jarg1, AvoidCategoryList jarg1_, int jarg2, int jarg3);
  public final static native int AvoidCategoryList_doRemove(long jarg1, AvoidCategoryList jarg1_, int jarg2);
  public final static native void AvoidCategoryList_doRemoveRange(long jarg1, AvoidCategoryList jarg1_, int jarg2, int jarg3);
  public final static native boolean AvoidCategoryList_isEmpty(long jarg1, AvoidCategoryList jarg1_);
  public final static native void AvoidCategoryList_clear(long jarg1, AvoidCategoryList jarg1_);
  public final static native long AvoidCategoryList_capacity(long jarg1, AvoidCategoryList jarg1_);
  public final static native void AvoidCategoryList_reserve(long jarg1, AvoidCategoryList jarg1_, long jarg2);
  public final static native void delete_AvoidCategoryList(long jarg1);
  /**
   * StringToStringMap is reached through native iterators: begin and end return iterator
   * addresses, and find returns one for a given key. Each iterator address has to be released once
   * with delete_StringToStringMap_Iterator by whoever owns it.
   */
  public final static native long new_StringToStringMap__SWIG_0();
  public final static native long new_StringToStringMap__SWIG_1(long jarg1, StringToStringMap jarg1_);
  /**
   * putUnchecked and removeUnchecked do no checking on the Java side. removeUnchecked takes an
   * iterator rather than a key, so a caller looks the key up first with find.
   */
  public final static native void StringToStringMap_putUnchecked(long jarg1, StringToStringMap jarg1_, String jarg2, String jarg3);
  /**
   * sizeWrap returns the entry count as an int, and containsWrap is a boolean key lookup that
   * needs no iterator.
   */
  public final static native int StringToStringMap_sizeWrap(long jarg1, StringToStringMap jarg1_);
  public final static native long StringToStringMap_begin(long jarg1, StringToStringMap jarg1_);
  public final static native long StringToStringMap_end(long jarg1, StringToStringMap jarg1_);
  public final static native long StringToStringMap_find(long jarg1, StringToStringMap jarg1_, String jarg2);
  public final static native boolean StringToStringMap_containsWrap(long jarg1, StringToStringMap jarg1_, String jarg2);
  public final static native void StringToStringMap_removeUnchecked(long jarg1, StringToStringMap jarg1_, long jarg2, StringToStringMap.Iterator jarg2_);
  public final static native boolean StringToStringMap_isEmpty(long jarg1, StringToStringMap jarg1_);
  public final static native void StringToStringMap_clear(long jarg1, StringToStringMap jarg1_);
  public final static native void delete_StringToStringMap(long jarg1);
  /**
   * getKey and getValue read the entry under the iterator. setValue writes the value of that entry
   * in the map itself.
   */
  public final static native String StringToStringMap_Iterator_getKey(long jarg1, StringToStringMap.Iterator jarg1_);
  public final static native String StringToStringMap_Iterator_getValue(long jarg1, StringToStringMap.Iterator jarg1_);
  public final static native void StringToStringMap_Iterator_setValue(long jarg1, StringToStringMap.Iterator jarg1_, String jarg2);
  /**
   * Iteration starts from begin, tests isNot against end before each read, and advances with
   * getNextUnchecked, which returns the address of the next iterator.
   */
  public final static native boolean StringToStringMap_Iterator_isNot(long jarg1, StringToStringMap.Iterator jarg1_, long jarg2, StringToStringMap.Iterator jarg2_);
  public final static native long StringToStringMap_Iterator_getNextUnchecked(long jarg1, StringToStringMap.Iterator jarg1_);
  public final static native void delete_StringToStringMap_Iterator(long jarg1);
  public final static native long new_ExportDataCallbackNative();
  public final static native void delete_ExportDataCallbackNative(long jarg1);
  public final static native void ExportDataCallbackNative_change_ownership(ExportDataCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void ExportDataCallbackNative_director_connect(ExportDataCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void ExportDataCallbackNative_onExportDataSuccess(long jarg1, ExportDataCallbackNative jarg1_);
  public final static native void ExportDataCallbackNative_onExportDataFailed(long jarg1, ExportDataCallbackNative jarg1_, int jarg2);
  /**
   * Same shape as DeleteSavedTripFailedReasonList, but holding DeleteSavedPlaceFailedReason items.
   */
  public final static native long new_DeleteSavedPlaceFailedReasonList__SWIG_0();
  public final static native long new_DeleteSavedPlaceFailedReasonList__SWIG_1(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_);
  public final static native long new_DeleteSavedPlaceFailedReasonList__SWIG_2(int jarg1, long jarg2, DeleteSavedPlaceFailedReason jarg2_);
  public final static native int DeleteSavedPlaceFailedReasonList_doSize(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_);
  public final static native void DeleteSavedPlaceFailedReasonList_doAdd__SWIG_0(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, long jarg2, DeleteSavedPlaceFailedReason jarg2_);
  public final static native void DeleteSavedPlaceFailedReasonList_doAdd__SWIG_1(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, int jarg2, long jarg3, DeleteSavedPlaceFailedReason jarg3_);
  public final static native long DeleteSavedPlaceFailedReasonList_doGet(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, int jarg2);
  public final static native long DeleteSavedPlaceFailedReasonList_doSet(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, int jarg2, long jarg3, DeleteSavedPlaceFailedReason jarg3_);
  public final static native long DeleteSavedPlaceFailedReasonList_doRemove(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, int jarg2);
  public final static native void DeleteSavedPlaceFailedReasonList_doRemoveRange(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, int jarg2, int jarg3);
  public final static native boolean DeleteSavedPlaceFailedReasonList_isEmpty(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_);
  public final static native void DeleteSavedPlaceFailedReasonList_clear(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_);
  public final static native long DeleteSavedPlaceFailedReasonList_capacity(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_);
  public final static native void DeleteSavedPlaceFailedReasonList_reserve(long jarg1, DeleteSavedPlaceFailedReasonList jarg1_, long jarg2);
  public final static native void delete_DeleteSavedPlaceFailedReasonList(long jarg1);
  /**
   * The only constructor here is a copy; other profile instances come from the profile callbacks.
   */
  public final static native long new_UserProfileNative__SWIG_0(long jarg1, UserProfileNative jarg1_);
  public final static native void delete_UserProfileNative(long jarg1);
  /**
   * The profile id is an int, the same type that setActiveProfile and deleteProfile take.
   */
  public final static native int UserProfileNative_getId(long jarg1, UserProfileNative jarg1_);
  /**
   * Each store accessor returns a bare address for one of the profile's stores. They cover
   * favorite places and trips, recent destinations, home and work places, and local and
   * synchronized preferences.
   */
  public final static native long UserProfileNative_favoritePlaceStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native long UserProfileNative_favoriteTripStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native long UserProfileNative_recentDestinationStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native long UserProfileNative_homePlaceStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native long UserProfileNative_workPlaceStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native long UserProfileNative_localUserPreferencesStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native long UserProfileNative_synchronizedUserPreferencesStoreNative(long jarg1, UserProfileNative jarg1_);
  public final static native String UserProfileNative_toString(long jarg1, UserProfileNative jarg1_);
  public final static native boolean UserProfileNative__equals(long jarg1, UserProfileNative jarg1_, long jarg2, UserProfileNative jarg2_);
  /**
   * A Trip is built from a single Place or copied from another Trip. Its departure, destination
   * and waypoints are then read or replaced through the accessors below.
   */
  public final static native long new_Trip__SWIG_0(long jarg1, Place jarg1_);
  public final static native long new_Trip__SWIG_1(long jarg1, Trip jarg1_);
  public final static native void delete_Trip(long jarg1);
  /**
   * The personal trip id has only a getter.
   */
  public final static native String Trip_getPersonalTripId(long jarg1, Trip jarg1_);
  public final static native void Trip_setCostModel(long jarg1, Trip jarg1_, long jarg2, CostModel jarg2_);
  public final static native long Trip_getCostModel(long jarg1, Trip jarg1_);
  public final static native long Trip_getDeparture(long jarg1, Trip jarg1_);
  public final static native void Trip_setDeparture(long jarg1, Trip jarg1_, long jarg2, Place jarg2_);
  public final static native long Trip_getDestination(long jarg1, Trip jarg1_);
  public final static native void Trip_setDestination(long jarg1, Trip jarg1_, long jarg2, Place jarg2_);
  /**
   * removeDeparture takes no Place. It is the only way here to drop a departure rather than
   * replace it.
   */
  public final static native void Trip_removeDeparture(long jarg1, Trip jarg1_);
  public final static native long Trip_getWaypoints(long jarg1, Trip jarg1_);
  public final static native void Trip_setWaypoints(long jarg1, Trip jarg1_, long jarg2, PlaceList jarg2_);
  public final static native String Trip_toString(long jarg1, Trip jarg1_);
  /**
   * compareTrip has a different name from the __equals methods of the other types, but the same
   * two address-and-proxy pairs.
   */
  public final static native boolean Trip_compareTrip(long jarg1, Trip jarg1_, long jarg2, Trip jarg2_);
  /**
   * The recent-destination store reuses the saved-place callback types for delete, create and
   * search. Its results therefore arrive as SavedPlace values and SavedPlaceList.
   */
  public final static native void RecentDestinationStoreNative_deleteRecentDestinations(long jarg1, RecentDestinationStoreNative jarg1_, long jarg2, StringList jarg2_, long jarg3, DeleteSavedPlacesCallbackNative jarg3_);
  public final static native void RecentDestinationStoreNative_createRecentDestination(long jarg1, RecentDestinationStoreNative jarg1_, long jarg2, Place jarg2_, long jarg3, Metadata jarg3_, long jarg4, CreateSavedPlaceCallbackNative jarg4_);
  public final static native void RecentDestinationStoreNative_searchRecentDestinations(long jarg1, RecentDestinationStoreNative jarg1_, long jarg2, SearchSavedPlacesCallbackNative jarg2_);
  public final static native long new_RecentDestinationStoreNative(long jarg1, RecentDestinationStoreNative jarg1_);
  public final static native void delete_RecentDestinationStoreNative(long jarg1);
  /**
   * Preferences are saved and loaded as a whole UserPreferences object, and each operation reports
   * through its own callback type.
   */
  public final static native void UserPreferencesStoreNative_close(long jarg1, UserPreferencesStoreNative jarg1_);
  public final static native void UserPreferencesStoreNative_saveUserPreferences(long jarg1, UserPreferencesStoreNative jarg1_, long jarg2, UserPreferences jarg2_, long jarg3, SaveUserPreferencesCallbackNative jarg3_);
  public final static native void UserPreferencesStoreNative_getUserPreferences(long jarg1, UserPreferencesStoreNative jarg1_, long jarg2, GetUserPreferencesCallbackNative jarg2_);
  public final static native long new_UserPreferencesStoreNative(long jarg1, UserPreferencesStoreNative jarg1_);
  public final static native void delete_UserPreferencesStoreNative(long jarg1);
  public final static native long new_SaveUserPreferencesCallbackNative();
  public final static native void delete_SaveUserPreferencesCallbackNative(long jarg1);
  public final static native void SaveUserPreferencesCallbackNative_change_ownership(SaveUserPreferencesCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void SaveUserPreferencesCallbackNative_director_connect(SaveUserPreferencesCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void SaveUserPreferencesCallbackNative_onSaveUserPreferences(long jarg1, SaveUserPreferencesCallbackNative jarg1_);
  public final static native void SaveUserPreferencesCallbackNative_onSaveUserPreferencesFailed(long jarg1, SaveUserPreferencesCallbackNative jarg1_, int jarg2);
  public final static native long new_GetActiveProfileCallbackNative();
  public final static native void delete_GetActiveProfileCallbackNative(long jarg1);
  public final static native void GetActiveProfileCallbackNative_change_ownership(GetActiveProfileCallbackNative jarg1, long jarg2, boolean jarg3);
  public final static native void GetActiveProfileCallbackNative_director_connect(GetActiveProfileCallbackNative jarg1, long jarg2, boolean jarg3, boolean jarg4);
  public final static native void GetActiveProfileCallbackNative_onGetActiveProfile(long jarg1, GetActiveProfileCallbackNative jarg1_, long jarg2, UserProfileNative jarg2_);
  public final static native void GetActiveProfileCallbackNative_onGetActiveProfileFailed(long jarg1, GetActiveProfileCallbackNative jarg1_, int jarg2);

  /**
   * Called by native code when the C++ side invokes onCreateSavedPlaceFailed on a director
   * connected to jself. The raw int is mapped by swigToEnum, and the Java override runs
   * synchronously on the thread that made the native call.
   */
  public static void SwigDirector_CreateSavedPlaceCallbackNative_onCreateSavedPlaceFailed(CreateSavedPlaceCallbackNative jself, int jarg1) {
    jself.onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode.swigToEnum(jarg1));
  }
  /**
   * The true flag gives the new SavedPlace proxy ownership of the native object at jarg1, so
   * releasing the proxy frees that object. The callback may keep the proxy beyond this call.
   */
  public static void SwigDirector_CreateSavedPlaceCallbackNative_onSavedPlaceCreated(CreateSavedPlaceCallbackNative jself, long jarg1) {
    jself.onSavedPlaceCreated(new SavedPlace(jarg1, true));
  }
  public static void SwigDirector_CreateSavedTripCallbackNative_onCreateSavedTripFailed(CreateSavedTripCallbackNative jself, int jarg1) {
    jself.onCreateSavedTripFailed(CreateSavedTripCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_CreateSavedTripCallbackNative_onSavedTripCreated(CreateSavedTripCallbackNative jself, long jarg1) {
    jself.onSavedTripCreated(new SavedTrip(jarg1, true));
  }
  /**
   * The first int, jarg1, is passed on unchanged; only jarg2 goes through DeleteProfileErrorCode.
   */
  public static void SwigDirector_DeleteProfileCallbackNative_onDeleteProfileFailed(DeleteProfileCallbackNative jself, int jarg1, int jarg2) {
    jself.onDeleteProfileFailed(jarg1, DeleteProfileErrorCode.swigToEnum(jarg2));
  }
  public static void SwigDirector_DeleteProfileCallbackNative_onProfileDeleted(DeleteProfileCallbackNative jself, int jarg1) {
    jself.onProfileDeleted(jarg1);
  }
  /**
   * The reason list is wrapped as an owning proxy, just as single objects are.
   */
  public static void SwigDirector_DeleteSavedPlacesCallbackNative_onDeleteSavedPlacesFailed(DeleteSavedPlacesCallbackNative jself, long jarg1) {
    jself.onDeleteSavedPlacesFailed(new DeleteSavedPlaceFailedReasonList(jarg1, true));
  }
  /**
   * Success callbacks with no payload receive only jself.
   */
  public static void SwigDirector_DeleteSavedPlacesCallbackNative_onSavedPlacesDeleted(DeleteSavedPlacesCallbackNative jself) {
    jself.onSavedPlacesDeleted();
  }
  public static void SwigDirector_DeleteSavedTripsCallbackNative_onDeleteSavedTripsFailed(DeleteSavedTripsCallbackNative jself, long jarg1) {
    jself.onDeleteSavedTripsFailed(new DeleteSavedTripFailedReasonList(jarg1, true));
  }
  public static void SwigDirector_DeleteSavedTripsCallbackNative_onSavedTripsDeleted(DeleteSavedTripsCallbackNative jself) {
    jself.onSavedTripsDeleted();
  }
  public static void SwigDirector_ExportDataCallbackNative_onExportDataFailed(ExportDataCallbackNative jself, int jarg1) {
    jself.onExportDataFailed(ExportDataCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_ExportDataCallbackNative_onExportDataSuccess(ExportDataCallbackNative jself) {
    jself.onExportDataSuccess();
  }
  /**
   * Wraps the active profile in an owning UserProfileNative. A callback that keeps the proxy keeps
   * that native profile alive until the proxy is released.
   */
  public static void SwigDirector_GetActiveProfileCallbackNative_onGetActiveProfile(GetActiveProfileCallbackNative jself, long jarg1) {
    jself.onGetActiveProfile(new UserProfileNative(jarg1, true));
  }
  public static void SwigDirector_GetActiveProfileCallbackNative_onGetActiveProfileFailed(GetActiveProfileCallbackNative jself, int jarg1) {
    jself.onGetActiveProfileFailed(GetActiveProfileErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_GetSavedPlaceCallbackNative_onGetFailed(GetSavedPlaceCallbackNative jself, int jarg1) {
    jself.onGetFailed(GetSavedPlaceCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_GetSavedPlaceCallbackNative_onGetResult(GetSavedPlaceCallbackNative jself, long jarg1) {
    jself.onGetResult(new SavedPlace(jarg1, true));
  }
  public static void SwigDirector_GetSavedTripCallbackNative_onGetFailed(GetSavedTripCallbackNative jself, int jarg1) {
    jself.onGetFailed(GetSavedTripCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_GetSavedTripCallbackNative_onGetResult(GetSavedTripCallbackNative jself, long jarg1) {
    jself.onGetResult(new SavedTrip(jarg1, true));
  }
  /**
   * Loaded preferences arrive as an owning UserPreferences, which is how instances other than
   * copies reach Java.
   */
  public static void SwigDirector_GetUserPreferencesCallbackNative_onGetUserPreferences(GetUserPreferencesCallbackNative jself, long jarg1) {
    jself.onGetUserPreferences(new UserPreferences(jarg1, true));
  }
  public static void SwigDirector_GetUserPreferencesCallbackNative_onGetUserPreferencesFailed(GetUserPreferencesCallbackNative jself, int jarg1) {
    jself.onGetUserPreferencesFailed(GetUserPreferencesCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_SaveUserPreferencesCallbackNative_onSaveUserPreferences(SaveUserPreferencesCallbackNative jself) {
    jself.onSaveUserPreferences();
  }
  public static void SwigDirector_SaveUserPreferencesCallbackNative_onSaveUserPreferencesFailed(SaveUserPreferencesCallbackNative jself, int jarg1) {
    jself.onSaveUserPreferencesFailed(SaveUserPreferencesCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_SearchSavedPlacesCallbackNative_onSearchFailed(SearchSavedPlacesCallbackNative jself, int jarg1) {
    jself.onSearchFailed(SearchSavedPlacesCallbackErrorCode.swigToEnum(jarg1));
  }
  /**
   * The whole result set arrives as one owning SavedPlaceList, not as one call per place.
   */
  public static void SwigDirector_SearchSavedPlacesCallbackNative_onSearchResults(SearchSavedPlacesCallbackNative jself, long jarg1) {
    jself.onSearchResults(new SavedPlaceList(jarg1, true));
  }
  public static void SwigDirector_SearchSavedTripsCallbackNative_onSearchFailed(SearchSavedTripsCallbackNative jself, int jarg1) {
    jself.onSearchFailed(SearchSavedTripsCallbackErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_SearchSavedTripsCallbackNative_onSearchResults(SearchSavedTripsCallbackNative jself, long jarg1) {
    jself.onSearchResults(new SavedTripList(jarg1, true));
  }
  /**
   * Like onGetActiveProfile above, the activated profile is wrapped as an owning
   * UserProfileNative.
   */
  public static void SwigDirector_SetActiveProfileCallbackNative_onProfileActivated(SetActiveProfileCallbackNative jself, long jarg1) {
    jself.onProfileActivated(new UserProfileNative(jarg1, true));
  }
  public static void SwigDirector_SetActiveProfileCallbackNative_onSetActiveProfileFailed(SetActiveProfileCallbackNative jself, int jarg1) {
    jself.onSetActiveProfileFailed(SetActiveProfileErrorCode.swigToEnum(jarg1));
  }
  public static void SwigDirector_UpdateSavedPlaceCallbackNative_onSavedPlaceUpdated(UpdateSavedPlaceCallbackNative jself, long jarg1) {
    jself.onSavedPlaceUpdated(new SavedPlace(jarg1, true));
  }
  /**
   * A failed update wraps the SavedPlace it concerns as an owning proxy and maps the error int, so
   * the callback receives both.
   */
  public static void SwigDirector_UpdateSavedPlaceCallbackNative_onUpdateSavedPlaceFailed(UpdateSavedPlaceCallbackNative jself, long jarg1, int jarg2) {
    jself.onUpdateSavedPlaceFailed(new SavedPlace(jarg1, true), UpdateSavedPlaceCallbackErrorCode.swigToEnum(jarg2));
  }
  public static void SwigDirector_UpdateSavedTripCallbackNative_onSavedTripUpdated(UpdateSavedTripCallbackNative jself, long jarg1) {
    jself.onSavedTripUpdated(new SavedTrip(jarg1, true));
  }
  /**
   * The trip variant follows the place variant above: the SavedTrip and the mapped
   * UpdateSavedTripCallbackErrorCode are passed together.
   */
  public static void SwigDirector_UpdateSavedTripCallbackNative_onUpdateSavedTripFailed(UpdateSavedTripCallbackNative jself, long jarg1, int jarg2) {
    jself.onUpdateSavedTripFailed(new SavedTrip(jarg1, true), UpdateSavedTripCallbackErrorCode.swigToEnum(jarg2));
  }
}
