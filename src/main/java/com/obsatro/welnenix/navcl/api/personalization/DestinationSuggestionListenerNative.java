/*
 * Java side of a native listener for destination suggestions. The no-argument constructor creates
 * a native listener and links it to this object. onDestinationsSuggested and
 * onDestinationSuggestionFailed forward results into native code through swigCPtr. delete frees
 * the listener only while swigCMemOwn is true.
 */
package com.obsatro.welnenix.navcl.api.personalization;

public class DestinationSuggestionListenerNative {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DestinationSuggestionListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DestinationSuggestionListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer means already released, so a finalizer run after an explicit delete does
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_DestinationSuggestionListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // The native side is told of the change too, so both sides agree on who frees the object;
    // swigTakeOwnership does the reverse.
    TomTomWelneNixNavCLApiPersonalizationJNI.DestinationSuggestionListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiPersonalizationJNI.DestinationSuggestionListenerNative_change_ownership(this, swigCPtr, true);
  }

  public void onDestinationsSuggested(SuggestedDestinationList destinationList) {
    // The list goes as its pointer plus the object, so a null list sends pointer 0.
    TomTomWelneNixNavCLApiPersonalizationJNI.DestinationSuggestionListenerNative_onDestinationsSuggested(swigCPtr, this, SuggestedDestinationList.getCPtr(destinationList), destinationList);
  }

  public void onDestinationSuggestionFailed(DestinationSuggestionStatusCode statusCode) {
    // The status code crosses as its int, so a null statusCode throws NullPointerException here.
    TomTomWelneNixNavCLApiPersonalizationJNI.DestinationSuggestionListenerNative_onDestinationSuggestionFailed(swigCPtr, this, statusCode.swigValue());
  }

  public DestinationSuggestionListenerNative() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_DestinationSuggestionListenerNative(), true);
    // Linking happens only after the native object exists and the fields hold its pointer and
    // ownership.
    TomTomWelneNixNavCLApiPersonalizationJNI.DestinationSuggestionListenerNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
