/*
 * Holds a native pair of a string and a trip-deletion error code behind the pointer in swigCPtr;
 * each accessor passes both the pointer and this object to the JNI bridge, keeping the wrapper
 * reachable during the call. delete and finalize share one path that frees the native pair only
 * when swigCMemOwn is true and always zeroes the pointer. equals asks the native side, while
 * hashCode mixes the two fields in Java.
 */
package com.obsatro.welnenix.userprofile;

public class DeleteSavedTripFailedReason {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DeleteSavedTripFailedReason(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  private boolean _equals(DeleteSavedTripFailedReason reason) {
    return TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReason__equals(this.swigCPtr, this, getCPtr(reason), reason);
  }

  public static long getCPtr(DeleteSavedTripFailedReason reason) {
    if (reason == null)
      return 0L;
    return reason.swigCPtr;
  }

  public boolean equals(Object other) {
    if ((other instanceof DeleteSavedTripFailedReason))
      return _equals((DeleteSavedTripFailedReason)other);
    return false;
  }

  /**
   * Synchronized, and the flag drops before the native free, so the pair is freed at most once
   * however many times delete runs.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteSavedTripFailedReason(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void finalize() {
    delete();
  }

  public String getFirst() {
    return TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReason_first_get(this.swigCPtr, this);
  }

  public DeleteSavedTripsCallbackErrorCode getSecond() {
    return DeleteSavedTripsCallbackErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReason_second_get(this.swigCPtr, this));
  }

  public int hashCode() {
    // With first "a" (hash 97): 97 + 527 = 624, times 31 is 19344, plus the enum's identity hash,
    // which is not stable across runs.
    return 31 * (getFirst().hashCode() + 527) + getSecond().hashCode();
  }

  public void setFirst(String first) {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReason_first_set(this.swigCPtr, this, first);
  }

  public void setSecond(DeleteSavedTripsCallbackErrorCode errorCode) {
    // A null errorCode fails with NullPointerException before reaching native code.
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReason_second_set(this.swigCPtr, this, errorCode.swigValue());
  }

  public DeleteSavedTripFailedReason() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripFailedReason__SWIG_0(), true);
  }

  public DeleteSavedTripFailedReason(String first, DeleteSavedTripsCallbackErrorCode errorCode) {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripFailedReason__SWIG_1(first, errorCode.swigValue()), true);
  }

  public DeleteSavedTripFailedReason(DeleteSavedTripFailedReason other) {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripFailedReason__SWIG_2(getCPtr(other), other), true);
  }
}
