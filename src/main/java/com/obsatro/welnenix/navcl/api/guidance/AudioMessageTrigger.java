/*
 * Wraps a native audio-message trigger held as a raw pointer and reads three values from it: the
 * guidance item type, its UUID string and the message stage. Each getter passes both the pointer
 * and this wrapper to the JNI bridge. Native memory is released through delete, either called
 * directly or from finalize, and only when this wrapper owns it.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class AudioMessageTrigger {
  public AudioMessageTrigger(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AudioMessageTrigger obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call zeroes the pointer, so later calls and the
   * finalizer do nothing, and a non-owning wrapper only forgets the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_AudioMessageTrigger(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The native side builds a new object from the source's pointer, and this wrapper owns the
   * result.
   */
  public AudioMessageTrigger(AudioMessageTrigger audioMessageTrigger) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_AudioMessageTrigger__SWIG_0(getCPtr(audioMessageTrigger), audioMessageTrigger), true);
  }

  public GuidanceItemType getGuidanceItemType() {
    return GuidanceItemType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.AudioMessageTrigger_getGuidanceItemType(swigCPtr, this));
  }

  public String getGuidanceItemUuid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.AudioMessageTrigger_getGuidanceItemUuid(swigCPtr, this);
  }

  public MessageHint.Stage getStage() {
    return MessageHint.Stage.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.AudioMessageTrigger_getStage(swigCPtr, this));
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
