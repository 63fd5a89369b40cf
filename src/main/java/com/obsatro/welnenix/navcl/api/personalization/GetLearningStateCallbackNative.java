/*
 * Java side of a native callback that receives the learning state. The no-argument constructor
 * creates a native object and links it to this one. onLearningState forwards a LearningState to
 * native code as its int. Ownership follows swigCMemOwn, and both ownership methods also report it
 * to the native side.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public class GetLearningStateCallbackNative {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public GetLearningStateCallbackNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GetLearningStateCallbackNative obj) {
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
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_GetLearningStateCallbackNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Dropping ownership first means the native object is left alone and only the pointer is
    // cleared.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiPersonalizationJNI.GetLearningStateCallbackNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiPersonalizationJNI.GetLearningStateCallbackNative_change_ownership(this, swigCPtr, true);
  }

  public void onLearningState(LearningState state) {
    // ENABLED crosses as 0 and DISABLED as 1, the ints that LearningState assigns them.
    TomTomWelneNixNavCLApiPersonalizationJNI.GetLearningStateCallbackNative_onLearningState(swigCPtr, this, state.swigValue());
  }

  public GetLearningStateCallbackNative() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_GetLearningStateCallbackNative(), true);
    TomTomWelneNixNavCLApiPersonalizationJNI.GetLearningStateCallbackNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
