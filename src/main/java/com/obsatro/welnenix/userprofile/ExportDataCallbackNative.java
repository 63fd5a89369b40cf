/*
 * Wraps a native export callback object by its address and forwards success and failure reports to
 * native code. The default constructor creates a native instance that Java owns and links it to
 * this Java object. delete, finalize and the ownership methods decide whether Java frees that
 * object.
 */
package com.obsatro.welnenix.userprofile;

public class ExportDataCallbackNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ExportDataCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ExportDataCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_ExportDataCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onExportDataFailed(ExportDataCallbackErrorCode callbackError) {
    // The error crosses to native code as its integer; a null error throws NullPointerException
    // before any native call.
    TomTomWelneNixUserProfileJNI.ExportDataCallbackNative_onExportDataFailed(swigCPtr, this, callbackError.swigValue());
  }

  public void onExportDataSuccess() {
    TomTomWelneNixUserProfileJNI.ExportDataCallbackNative_onExportDataSuccess(swigCPtr, this);
  }

  public ExportDataCallbackNative() {
    this(TomTomWelneNixUserProfileJNI.new_ExportDataCallbackNative(), true);
    TomTomWelneNixUserProfileJNI.ExportDataCallbackNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigDirectorDisconnect() {
    // Giving up ownership first means delete only zeroes the address and leaves the native object
    // alive.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixUserProfileJNI.ExportDataCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixUserProfileJNI.ExportDataCallbackNative_change_ownership(this, swigCPtr, true);
  }

}
