/*
 * Java peer for a native destination-suggestion listener. It holds the native object's address and
 * an ownership flag, and it frees that object at most once through delete, which finalize also
 * calls. Both callback methods pass the address, this object and each enum's int to the JNI
 * bridge. The ownership methods flip the flag and then report the change to native code.
 */
package com.obsatro.welnenix.personalization;

public class DestinationSuggestionListenerNative {
  /**
   * When true, delete frees the native object; the flag is cleared before the free, so a repeated
   * delete cannot free it twice.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DestinationSuggestionListenerNative(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  public static long getCPtr(DestinationSuggestionListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized and safe to repeat: the address is zeroed whether or not it was owned, so later
   * callbacks pass 0 to native code.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_DestinationSuggestionListenerNative(this.swigCPtr);
      }
      this.swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onDestinationSuggestionFailed(DestinationSuggestionStatusCode status_code) {
    TomTomWelneNixPersonalizationJNI.DestinationSuggestionListenerNative_onDestinationSuggestionFailed(swigCPtr, this, status_code.swigValue());
  }

  /**
   * A null list is sent as address 0, but a null source or status code throws NullPointerException
   * at swigValue().
   */
  public void onDestinationsSuggested(PredictionEngineSource source, SuggestedDestinationList list) {
    TomTomWelneNixPersonalizationJNI.DestinationSuggestionListenerNative_onDestinationsSuggested(swigCPtr, this, source.swigValue(), SuggestedDestinationList.getCPtr(list), list);
  }

  public void swigDirectorDisconnect() {
    this.swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    this.swigCMemOwn = false;
    TomTomWelneNixPersonalizationJNI.DestinationSuggestionListenerNative_change_ownership(this, this.swigCPtr, false);
  }

  public void swigTakeOwnership() {
    this.swigCMemOwn = true;
    TomTomWelneNixPersonalizationJNI.DestinationSuggestionListenerNative_change_ownership(this, this.swigCPtr, true);
  }

  /**
   * The chained constructor must store the new address first, because director_connect receives it
   * here.
   */
  public DestinationSuggestionListenerNative() {
    this(TomTomWelneNixPersonalizationJNI.new_DestinationSuggestionListenerNative(), true);
    TomTomWelneNixPersonalizationJNI.DestinationSuggestionListenerNative_director_connect(this, swigCPtr, true, true);
  }

}
