package com.obsatro.welnenix.navcl.api.guidance;

/**
 * Add this object to a {@link GuidanceMessenger} to get updates on {@link Guidance}.
 *
 */
public class GuidanceListenerNative {
  /**
   * Address of the native listener, or 0 after delete() has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public GuidanceListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(GuidanceListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the address is zeroed after, so a repeat call
   * or a later finalize does nothing. An address that is not owned is only forgotten, never freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_GuidanceListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership first makes delete() drop the address without freeing the native listener.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceListenerNative_change_ownership(this, swigCPtr, true);
  }

  /**
   * Called whenever the Guidance has changed.
   *
   * @param guidance The Guidance
   */
  public void onGuidanceChanged(Guidance guidance) {
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceListenerNative_onGuidanceChanged(swigCPtr, this, Guidance.getCPtr(guidance), guidance);
  }

  /**
   * Called when an audio message should be posted, and the GuidanceWindow has been successfully
   * opened and received an AudioMessageTrigger. Do not post the AudioMessage outside of this window,
   * since this can cause the audio message to be spoken multiple times (once for the start of
   * the previous window and another time for the start of the current window).
   *
   * @param trigger The trigger of the audio message
   */
  public void onAudioMessageTrigger(AudioMessageTrigger trigger) {
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceListenerNative_onAudioMessageTrigger(swigCPtr, this, AudioMessageTrigger.getCPtr(trigger), trigger);
  }

  /**
   * Reports guidance errors.
   *
   * @param errorCode The error-code.
   */
  public void onGuidanceError(GuidanceErrorCode errorCode) {
    // A null errorCode throws NullPointerException here, before any native call.
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceListenerNative_onGuidanceError(swigCPtr, this, errorCode.swigValue());
  }

  /**
   * Constructs a new instance of the {@link GuidanceListenerNative} class, using the default
   * constructor of the underlying class.
   */
  public GuidanceListenerNative() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_GuidanceListenerNative(), true);
    // Must follow this(...), because connecting needs swigCPtr and swigCMemOwn, which exist only
    // once the native listener has been created.
    TomTomWelneNixNavCLApiGuidanceJNI.GuidanceListenerNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
