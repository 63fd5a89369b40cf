/*
 * Holds typed preferences, read and written by string key, in a native object. Each getter and
 * setter passes the key, and the value or default, straight to its own native call. There are two
 * getter families, one taking a default and one without. The class has no no-argument constructor,
 * so instances come from the pointer constructor or the copy constructor.
 */
package com.obsatro.welnenix.userprofile;

/**
 * A class that holds information about personal user preferences.
 */
public class UserPreferences {
  /**
   * Native address; it becomes 0 after delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object.
   */
  public transient boolean swigCMemOwn;
  
  public UserPreferences(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(UserPreferences obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // Repeated calls do nothing once the pointer is 0, and memory is freed only while swigCMemOwn
    // is true.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_UserPreferences(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    // Frees an owned native object at garbage collection if delete was never called.
    delete();
  }
  
  /**
   * Lets callers check for a key before using a one-argument getter, whose result for an absent
   * key is decided natively.
   */
  public boolean contains(String key) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_contains(swigCPtr, this, key);
  }
  
  public boolean getBoolean(String key, boolean dflt) {
    // The default travels with the key into the native call.
    return TomTomWelneNixUserProfileJNI.UserPreferences_getBoolean__SWIG_0(swigCPtr, this, key, dflt);
  }
  
  public double getDouble(String key, double dflt) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_getDouble__SWIG_0(swigCPtr, this, key, dflt);
  }
  
  public long getLong(String key, long dflt) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_getLong__SWIG_0(swigCPtr, this, key, dflt);
  }
  
  public String getString(String key, String dflt) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_getString__SWIG_0(swigCPtr, this, key, dflt);
  }
  
  public void remove(String key) {
    TomTomWelneNixUserProfileJNI.UserPreferences_remove(swigCPtr, this, key);
  }
  
  public void setBoolean(String key, boolean value) {
    TomTomWelneNixUserProfileJNI.UserPreferences_setBoolean(swigCPtr, this, key, value);
  }
  
  public void setDouble(String key, double value) {
    TomTomWelneNixUserProfileJNI.UserPreferences_setDouble(swigCPtr, this, key, value);
  }
  
  public void setLong(String key, long value) {
    TomTomWelneNixUserProfileJNI.UserPreferences_setLong(swigCPtr, this, key, value);
  }
  
  public void setString(String key, String value) {
    TomTomWelneNixUserProfileJNI.UserPreferences_setString(swigCPtr, this, key, value);
  }
  
  public boolean getBoolean(String key) {
    // The one-argument getters use a separate native entry point that receives no fallback value.
    return TomTomWelneNixUserProfileJNI.UserPreferences_getBoolean__SWIG_1(swigCPtr, this, key);
  }
  
  public double getDouble(String key) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_getDouble__SWIG_1(swigCPtr, this, key);
  }
  
  public long getLong(String key) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_getLong__SWIG_1(swigCPtr, this, key);
  }
  
  public String getString(String key) {
    return TomTomWelneNixUserProfileJNI.UserPreferences_getString__SWIG_1(swigCPtr, this, key);
  }
  
  public UserPreferences(UserPreferences other) {
    // Asks the native side to build a new object from other's pointer, sending 0 for a null other;
    // this wrapper owns and frees the result.
    this(TomTomWelneNixUserProfileJNI.new_UserPreferences__SWIG_0(getCPtr(other), other), true);
  }
  
}
