/*
 * Wraps a native search session as a raw pointer plus an ownership flag. Session calls are
 * forwarded to native functions with that pointer. The native object is freed through delete,
 * called either directly or from finalize.
 */
package com.obsatro.welnenix.search;

public class SearchSessionNative {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SearchSessionNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchSessionNative obj) {
    // A null proxy maps to pointer 0, which is what the copy constructor passes on.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    TomTomWelneNixSearchJNI.SearchSessionNative_close(swigCPtr, this);
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag and then the pointer makes any later delete, such as the one from
        // finalize, a no-op.
        swigCMemOwn = false;
        TomTomWelneNixSearchJNI.delete_SearchSessionNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void fetchResults() {
    TomTomWelneNixSearchJNI.SearchSessionNative_fetchResults(swigCPtr, this);
  }

  public SearchResultsAvailability getResultsAvailablity() {
    return SearchResultsAvailability.swigToEnum(TomTomWelneNixSearchJNI.SearchSessionNative_getResultsAvailablity(swigCPtr, this));
  }

  public SearchSessionNative() {
    // A freshly created native session is owned, so delete frees it.
    this(TomTomWelneNixSearchJNI.new_SearchSessionNative__SWIG_0(), true);
  }

  public SearchSessionNative(SearchSessionNative other) {
    this(TomTomWelneNixSearchJNI.new_SearchSessionNative__SWIG_1(SearchSessionNative.getCPtr(other), other), true);
  }

}
