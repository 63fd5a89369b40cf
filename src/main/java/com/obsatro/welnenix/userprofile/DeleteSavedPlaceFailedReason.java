/*
 * Wraps a native pair of a string and a deletion error code through the raw pointer in swigCPtr,
 * which every accessor hands to the JNI bridge along with this object, so the wrapper stays
 * reachable for the whole call. delete, also run by finalize, frees the native pair only when
 * swigCMemOwn is set, then zeroes the pointer. Equality is decided on the native side, while the
 * hash is built in Java from both fields.
 */
package com.obsatro.welnenix.userprofile;

public class DeleteSavedPlaceFailedReason {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DeleteSavedPlaceFailedReason(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  private boolean _equals(DeleteSavedPlaceFailedReason reason) {
    return TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReason__equals(this.swigCPtr, this, getCPtr(reason), reason);
  }

  public static long getCPtr(DeleteSavedPlaceFailedReason reason) {
    if (reason == null)
      return 0L;
    return reason.swigCPtr;
  }

  public boolean equals(Object other) {
    if ((other instanceof DeleteSavedPlaceFailedReason))
      return _equals((DeleteSavedPlaceFailedReason)other);
    return false;
  }

  /**
   * Synchronized, with the flag cleared before the native free, so repeated or concurrent calls
   * free the native pair at most once.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteSavedPlaceFailedReason(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void finalize() {
    delete();
  }

  public String getFirst() {
    return TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReason_first_get(this.swigCPtr, this);
  }

  public DeleteSavedPlacesCallbackErrorCode getSecond() {
    return DeleteSavedPlacesCallbackErrorCode.swigToEnum(TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReason_second_get(this.swigCPtr, this));
  }

  public int hashCode() {
    // 527 is 17 times 31: a first of "a" (hash 97) gives 31 * 624 = 19344, plus the enum's
    // identity-based hash, which can differ between runs.
    return 31 * (getFirst().hashCode() + 527) + getSecond().hashCode();
  }

  public void setFirst(String first) {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReason_first_set(this.swigCPtr, this, first);
  }

  public void setSecond(DeleteSavedPlacesCallbackErrorCode errorCode) {
    // A null errorCode throws NullPointerException before any native call.
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReason_second_set(this.swigCPtr, this, errorCode.swigValue());
  }

  public DeleteSavedPlaceFailedReason() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlaceFailedReason__SWIG_0(), true);
  }

  public DeleteSavedPlaceFailedReason(String first, DeleteSavedPlacesCallbackErrorCode errorCode) {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlaceFailedReason__SWIG_1(first, errorCode.swigValue()), true);
  }

  public DeleteSavedPlaceFailedReason(DeleteSavedPlaceFailedReason other) {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlaceFailedReason__SWIG_2(getCPtr(other), other), true);
  }
}
