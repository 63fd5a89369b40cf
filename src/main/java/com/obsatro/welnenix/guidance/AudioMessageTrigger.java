package com.obsatro.welnenix.guidance;

/**
 * Provides information to identify the guidance item and message that requested an audio guidance clip.
 */
public class AudioMessageTrigger {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * When cMemoryOwn is true, delete or finalize frees the native trigger. When it is false, they
   * only drop the pointer.
   */
  public AudioMessageTrigger(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AudioMessageTrigger obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native trigger only if owned and zeroes the pointer, so repeated delete and finalize
   * calls are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_AudioMessageTrigger(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  /**
   * Returns the type of the item that requested this audio clip.
   */
  public GuidanceItemType getGuidanceItemType() {
    // The native layer returns a plain integer, which is mapped to the Java constant here.
    return GuidanceItemType.swigToEnum(TomTomWelneNixGuidanceJNI.AudioMessageTrigger_getGuidanceItemType(swigCPtr, this));
  }

  /**
   * Returns the uuid of the item that requested an audio clip.
   */
  public String getGuidanceItemUuid() {
    return TomTomWelneNixGuidanceJNI.AudioMessageTrigger_getGuidanceItemUuid(swigCPtr, this);
  }

  /**
   * Returns the stage of the message that requested this audio clip.
   */
  public MessageHint.Stage getStage() {
    return MessageHint.Stage.swigToEnum(TomTomWelneNixGuidanceJNI.AudioMessageTrigger_getStage(swigCPtr, this));
  }

  public AudioMessageTrigger(AudioMessageTrigger const_AudioMessageTrigger) {
    // Copies the source into a new native trigger owned by this wrapper.
    this(TomTomWelneNixGuidanceJNI.new_AudioMessageTrigger__SWIG_0(getCPtr(const_AudioMessageTrigger), const_AudioMessageTrigger), true);
  }

}
