/*
 * Callback handle for the result of setting the learning state. The no-argument constructor
 * creates a native callback and connects it to this Java instance, so that native code can report
 * success with the resulting state or failure with a status code. The ownership methods decide
 * whether Java or native code frees the native object.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public class SetLearningStateCallbackNative {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public SetLearningStateCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SetLearningStateCallbackNative obj) {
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
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_SetLearningStateCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Dropping ownership first makes delete only zero the address without freeing native memory.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiPersonalizationJNI.SetLearningStateCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    // From this point delete and the finalizer free the native object, and the native side is told
    // of the change.
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiPersonalizationJNI.SetLearningStateCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onLearningStateSet(LearningState state) {
    // A null state throws NullPointerException before the native call.
    TomTomWelneNixNavCLApiPersonalizationJNI.SetLearningStateCallbackNative_onLearningStateSet(swigCPtr, this, state.swigValue());
  }

  public void onSetLearningStateFailed(LearningStateFailedStatusCode errorCode) {
    TomTomWelneNixNavCLApiPersonalizationJNI.SetLearningStateCallbackNative_onSetLearningStateFailed(swigCPtr, this, errorCode.swigValue());
  }

  public SetLearningStateCallbackNative() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_SetLearningStateCallbackNative(), true);
    // Needs swigCPtr already set by this(...), so it has to come after that call.
    TomTomWelneNixNavCLApiPersonalizationJNI.SetLearningStateCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
