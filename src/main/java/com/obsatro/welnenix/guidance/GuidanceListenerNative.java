/*
 * Listener for native guidance events. The no-argument constructor allocates a native listener and
 * links it to this Java object through director_connect. The three event methods forward audio
 * triggers, guidance changes and errors to native handlers, converting arguments to native
 * addresses or int codes. swigReleaseOwnership and swigTakeOwnership update both the Java flag and
 * the native side. swigDirectorDisconnect drops ownership before deleting.
 */
package com.obsatro.welnenix.guidance;

public class GuidanceListenerNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public GuidanceListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(GuidanceListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_GuidanceListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onAudioMessageTrigger(AudioMessageTrigger trigger) {
    TomTomWelneNixGuidanceJNI.GuidanceListenerNative_onAudioMessageTrigger(swigCPtr, this, AudioMessageTrigger.getCPtr(trigger), trigger);
  }

  public void onGuidanceChanged(Guidance guidance) {
    TomTomWelneNixGuidanceJNI.GuidanceListenerNative_onGuidanceChanged(swigCPtr, this, Guidance.getCPtr(guidance), guidance);
  }

  public void onGuidanceError(GuidanceErrorCode errorCode) {
    // A null errorCode throws NullPointerException before reaching native code.
    TomTomWelneNixGuidanceJNI.GuidanceListenerNative_onGuidanceError(swigCPtr, this, errorCode.swigValue());
  }

  public GuidanceListenerNative() {
    this(TomTomWelneNixGuidanceJNI.new_GuidanceListenerNative(), true);
    // The connect call must come after this() returns, because swigCPtr is only set at that point.
    TomTomWelneNixGuidanceJNI.GuidanceListenerNative_director_connect(this, swigCPtr, true, true);
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The native side is told the same ownership state that swigCMemOwn now holds.
    TomTomWelneNixGuidanceJNI.GuidanceListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixGuidanceJNI.GuidanceListenerNative_change_ownership(this, swigCPtr, true);
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes the following delete only zero the pointer, without freeing
    // native memory.
    swigCMemOwn = false;
    delete();
  }

}
