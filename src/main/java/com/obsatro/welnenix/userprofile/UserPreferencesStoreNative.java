/*
 * Wraps a native user preferences store behind a numeric handle and forwards get, save and close
 * to the JNI bridge, which reports results through the callback objects passed in. The handle is
 * freed at most once, by delete or finalization, and only when this wrapper owns it.
 */
package com.obsatro.welnenix.userprofile;

public class UserPreferencesStoreNative {
  /**
   * When true, delete frees the native object; it is cleared before freeing so a second delete
   * cannot free it again.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public UserPreferencesStoreNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(UserPreferencesStoreNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    TomTomWelneNixUserProfileJNI.UserPreferencesStoreNative_close(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_UserPreferencesStoreNative(swigCPtr);
      }
      // Zeroing the handle turns later delete calls into no-ops, whether or not it was owned.
      swigCPtr = 0;
    }
  }

  public void getUserPreferences(GetUserPreferencesCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.UserPreferencesStoreNative_getUserPreferences(swigCPtr, this, GetUserPreferencesCallbackNative.getCPtr(callback), callback);
  }

  public UserPreferencesStoreNative(UserPreferencesStoreNative cpy) {
    this(TomTomWelneNixUserProfileJNI.new_UserPreferencesStoreNative(UserPreferencesStoreNative.getCPtr(cpy), cpy), true);
  }

  public void saveUserPreferences(UserPreferences userPreferences, SaveUserPreferencesCallbackNative callback) {
    TomTomWelneNixUserProfileJNI.UserPreferencesStoreNative_saveUserPreferences(swigCPtr, this, UserPreferences.getCPtr(userPreferences), userPreferences, SaveUserPreferencesCallbackNative.getCPtr(callback), callback);
  }

  @Override 
  public void finalize() {
    delete();
  }

}
