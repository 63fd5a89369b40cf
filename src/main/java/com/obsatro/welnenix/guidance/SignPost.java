/*
 * Wraps a native sign-post record. Getters read the directional name, toward name, text, exit
 * numbers and road shields through the native bridge and return them as new wrappers that own
 * their native results. delete and finalize release the native object only when this wrapper owns
 * it, as in SideRoad.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.common.PrilaRiaList;
import com.obsatro.welnenix.navcl.api.StringList;

public class SignPost {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SignPost(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SignPost obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_SignPost(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SignPost(SignPost other) {
    this(TomTomWelneNixGuidanceJNI.new_SignPost__SWIG_0(SignPost.getCPtr(other), other), true);
  }

  public TextWithPhonetics getDirectionalName() {
    // Each call yields a new owning TextWithPhonetics, which is released by its own delete or
    // finalize.
    return new TextWithPhonetics(TomTomWelneNixGuidanceJNI.SignPost_getDirectionalName(swigCPtr, this), true);
  }

  public StringList getExitNumbers() {
    return new StringList(TomTomWelneNixGuidanceJNI.SignPost_getExitNumbers(swigCPtr, this), true);
  }

  public PrilaRiaList getRoadShields() {
    return new PrilaRiaList(TomTomWelneNixGuidanceJNI.SignPost_getRoadShields(swigCPtr, this), true);
  }

  public TextWithPhonetics getText() {
    return new TextWithPhonetics(TomTomWelneNixGuidanceJNI.SignPost_getText(swigCPtr, this), true);
  }

  public TextWithPhonetics getTowardName() {
    return new TextWithPhonetics(TomTomWelneNixGuidanceJNI.SignPost_getTowardName(swigCPtr, this), true);
  }

  public boolean isValid() {
    // Callers can check this before reading fields; validity is decided on the native side.
    return TomTomWelneNixGuidanceJNI.SignPost_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixGuidanceJNI.SignPost_toString(swigCPtr, this);
  }

}
