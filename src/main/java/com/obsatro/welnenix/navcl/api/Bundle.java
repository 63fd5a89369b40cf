/*
 * Wraps a native store that keeps double, int and string values under string keys, with add,
 * contains, get and remove calls for each of the three types. Every method forwards to the JNI
 * class, passing the held native pointer and the wrapper itself. The wrapper owns the native store
 * when built by the no-arg or copy constructor, or when the two-argument constructor says so, and
 * delete or the finalizer frees an owned store once.
 */
package com.obsatro.welnenix.navcl.api;

public class Bundle {
  /**
   * Address of the native store; it becomes 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native store; when false, delete only drops the pointer.
   */
  public transient boolean swigCMemOwn;

  public Bundle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null bundle, so callers can hand an absent bundle to native code without a
   * check.
   */
  public static long getCPtr(Bundle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void addDouble(java.lang.String var_key, double value) {
    TomTomWelneNixNavCLApiJNI.Bundle_addDouble(swigCPtr, this, var_key, value);
  }

  public void addInt(java.lang.String var_key, int value) {
    TomTomWelneNixNavCLApiJNI.Bundle_addInt(swigCPtr, this, var_key, value);
  }

  public void addString(java.lang.String var_key, java.lang.String value) {
    TomTomWelneNixNavCLApiJNI.Bundle_addString(swigCPtr, this, var_key, value);
  }

  public boolean containsDoubleForKey(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_containsDoubleForKey(swigCPtr, this, var_key);
  }

  public boolean containsIntForKey(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_containsIntForKey(swigCPtr, this, var_key);
  }

  public boolean containsStringForKey(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_containsStringForKey(swigCPtr, this, var_key);
  }

  /**
   * Synchronized so the finalizer and a caller cannot both free the store. The flag is cleared
   * before the free and the pointer is zeroed after it, so a second call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_Bundle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getDouble(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_getDouble(swigCPtr, this, var_key);
  }

  public int getInt(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_getInt(swigCPtr, this, var_key);
  }

  public java.lang.String getString(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_getString(swigCPtr, this, var_key);
  }

  public boolean removeDouble(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_removeDouble(swigCPtr, this, var_key);
  }

  public boolean removeInt(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_removeInt(swigCPtr, this, var_key);
  }

  public boolean removeString(java.lang.String var_key) {
    return TomTomWelneNixNavCLApiJNI.Bundle_removeString(swigCPtr, this, var_key);
  }

  public Bundle() {
    this(TomTomWelneNixNavCLApiJNI.new_Bundle__SWIG_0(), true);
  }

  /**
   * Builds a new native store from other's pointer, and the new wrapper owns it; a null other is
   * passed as pointer 0.
   */
  public Bundle(Bundle other) {
    this(TomTomWelneNixNavCLApiJNI.new_Bundle__SWIG_1(Bundle.getCPtr(other), other), true);
  }

}
