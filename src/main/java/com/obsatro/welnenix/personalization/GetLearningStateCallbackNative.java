/*
 * Java peer for a native callback that reports whether learning is on. onLearningState forwards
 * the native address, this object and the state's int to the JNI bridge. The address is released
 * once, through delete, and the ownership flag decides whether that release also frees the native
 * side.
 */
package com.obsatro.welnenix.personalization;

public class GetLearningStateCallbackNative {
  /**
   * When true, delete frees the native object; delete clears the flag first.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public GetLearningStateCallbackNative(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  public static long getCPtr(GetLearningStateCallbackNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Zeroing the address makes repeated calls, from finalize or elsewhere, harmless.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_GetLearningStateCallbackNative(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * A null state throws NullPointerException at swigValue(); after delete, the call passes address
   * 0.
   */
  public void onLearningState(LearningState state) {
    TomTomWelneNixPersonalizationJNI.GetLearningStateCallbackNative_onLearningState(swigCPtr, this, state.swigValue());
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    delete();
  }

  /**
   * Clears the Java flag before telling native code, so a later delete leaves the native object
   * alone.
   */
  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    TomTomWelneNixPersonalizationJNI.GetLearningStateCallbackNative_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    TomTomWelneNixPersonalizationJNI.GetLearningStateCallbackNative_change_ownership(this, this.swigCPtr, true);
  }

  /**
   * Allocates an owned native object, then links it to this instance through director_connect.
   */
  public GetLearningStateCallbackNative() {
    this(TomTomWelneNixPersonalizationJNI.new_GetLearningStateCallbackNative(), true);
    TomTomWelneNixPersonalizationJNI.GetLearningStateCallbackNative_director_connect(this, swigCPtr, true, true);
  }

}
