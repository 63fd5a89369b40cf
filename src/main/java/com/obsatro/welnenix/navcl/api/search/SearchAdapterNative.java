/*
 * Wraps a native search adapter through the raw pointer in swigCPtr, with swigCMemOwn recording
 * whether this Java object must free it. Each public method forwards to the native bridge with
 * that pointer and this object. The no-argument constructor also registers the object with the
 * native side through director_connect. delete frees the native object at most once and zeroes the
 * pointer.
 */
package com.obsatro.welnenix.navcl.api.search;

/**
 * Receives search results and update notifications from the native search.
 */
public class SearchAdapterNative {
  /**
   * Wraps an existing native pointer without allocating; cMemoryOwn true makes delete free it
   * later.
   */
  public SearchAdapterNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so callers pass a null native pointer rather than failing here.
   */
  public static long getCPtr(SearchAdapterNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so the finalizer and an explicit call cannot free twice; ownership is cleared
   * before the native delete and the pointer zeroed after, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSearchJNI.delete_SearchAdapterNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is dropped first, so the delete below only zeroes the pointer and leaves the native
   * object alone.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_change_ownership(this, swigCPtr, true);
  }

  public void clear() {
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_clear(swigCPtr, this);
  }

  public void addResult(SearchResult result) {
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_addResult(swigCPtr, this, SearchResult.getCPtr(result), result);
  }

  public void onUpdatesStarted() {
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_onUpdatesStarted(swigCPtr, this);
  }

  public void onUpdatesFinished() {
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_onUpdatesFinished(swigCPtr, this);
  }

  /**
   * Allocates an owned native adapter, then passes its pointer and ownership flag to
   * director_connect.
   */
  public SearchAdapterNative() {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchAdapterNative(), true);
    TomTomWelneNixNavCLApiSearchJNI.SearchAdapterNative_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
