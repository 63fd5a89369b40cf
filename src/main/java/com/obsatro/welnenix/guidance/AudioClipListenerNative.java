/*
 * Wraps a native listener that reports either a retrieved audio clip or an error code. The
 * no-argument constructor creates the native listener, owned by this wrapper, and connects it back
 * to this Java object. The forwarding methods pass this wrapper's native address together with the
 * clip's address or the error's integer code. Ownership can be moved to or from the native side,
 * and delete frees the native object only while this wrapper owns it.
 */
package com.obsatro.welnenix.guidance;

/**
 * A native interface to be notified when a message hint audio clip has been retrieved.
 */
public class AudioClipListenerNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AudioClipListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AudioClipListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_AudioClipListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  public void onAudioClip(AudioClip clip) {
    TomTomWelneNixGuidanceJNI.AudioClipListenerNative_onAudioClip(swigCPtr, this, AudioClip.getCPtr(clip), clip);
  }

  public void onError(AudioClipErrorCode errorCode) {
    // errorCode must be non-null, because its integer code is read before the native call.
    TomTomWelneNixGuidanceJNI.AudioClipListenerNative_onError(swigCPtr, this, errorCode.swigValue());
  }

  public void swigDirectorDisconnect() {
    // Clearing ownership first makes delete only forget the address, without freeing the native
    // object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixGuidanceJNI.AudioClipListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixGuidanceJNI.AudioClipListenerNative_change_ownership(this, swigCPtr, true);
  }

  public AudioClipListenerNative() {
    this(TomTomWelneNixGuidanceJNI.new_AudioClipListenerNative(), true);
    // This must run after the chained constructor, because connecting needs swigCPtr to be set.
    TomTomWelneNixGuidanceJNI.AudioClipListenerNative_director_connect(this, swigCPtr, true, true);
  }

}
