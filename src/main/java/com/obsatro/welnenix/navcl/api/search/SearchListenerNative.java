/*
 * Wraps a native search listener by pointer and ownership flag, with the same delete and ownership
 * handling as the adapter. The no-argument constructor registers this object with
 * director_connect. onSearchResults and onSearchError forward to the native listener.
 */
package com.obsatro.welnenix.navcl.api.search;

/**
 * Derive from this class and pass to {@link SearchApiNative#createSearchSession} to receive search results.
 */
public class SearchListenerNative {
  public SearchListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized single release: ownership is cleared before the native delete, and the zeroed
   * pointer turns later calls into no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSearchJNI.delete_SearchListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clearing ownership first means delete only forgets the pointer.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiSearchJNI.SearchListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiSearchJNI.SearchListenerNative_change_ownership(this, swigCPtr, true);
  }

  public void onSearchResults(SearchResultList results) {
    TomTomWelneNixNavCLApiSearchJNI.SearchListenerNative_onSearchResults(swigCPtr, this, SearchResultList.getCPtr(results), results);
  }

  /**
   * The status code crosses as its swigValue, so a null code throws NullPointerException before
   * reaching native code.
   */
  public void onSearchError(SearchStatusCode code) {
    TomTomWelneNixNavCLApiSearchJNI.SearchListenerNative_onSearchError(swigCPtr, this, code.swigValue());
  }

  /**
   * Allocates an owned native listener and hands its pointer and ownership flag to
   * director_connect.
   */
  public SearchListenerNative() {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchListenerNative(), true);
    TomTomWelneNixNavCLApiSearchJNI.SearchListenerNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
