/*
 * Java side of a native clear-data callback. The no-argument constructor creates a native object
 * and links it to this Java object. onDataCleared and onClearDataFailed forward into native code
 * through swigCPtr. Ownership follows swigCMemOwn, which the release and take methods change on
 * both sides, and delete frees the native object only while it is owned.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public class ClearDataCallbackNative {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public ClearDataCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ClearDataCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_ClearDataCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes the following delete drop the pointer without freeing the
    // native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiPersonalizationJNI.ClearDataCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiPersonalizationJNI.ClearDataCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onDataCleared() {
    TomTomWelneNixNavCLApiPersonalizationJNI.ClearDataCallbackNative_onDataCleared(swigCPtr, this);
  }

  public void onClearDataFailed(ClearDataFailedStatusCode statusCode) {
    TomTomWelneNixNavCLApiPersonalizationJNI.ClearDataCallbackNative_onClearDataFailed(swigCPtr, this, statusCode.swigValue());
  }

  public ClearDataCallbackNative() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_ClearDataCallbackNative(), true);
    // Runs after this(...), so swigCPtr and swigCMemOwn are already set when the native side is
    // linked to this object.
    TomTomWelneNixNavCLApiPersonalizationJNI.ClearDataCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
