/*
 * Java peer of a native search adapter whose methods add results, clear them and mark the start
 * and end of updates. Each method passes the native address and this object to the JNI bridge. The
 * no-argument constructor creates an owned native object and then registers this Java object with
 * it. delete, finalize and swigDirectorDisconnect all end in delete, which frees the native object
 * only while owned and then zeroes the address.
 */
package com.obsatro.welnenix.search;

public class SearchAdapterNative {
  /**
   * True while delete must free the native object.
   */
  public transient boolean swigCMemOwn;
  /**
   * Address of the native object, or 0 once deleted.
   */
  private transient long swigCPtr;

  public SearchAdapterNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchAdapterNative obj) {
    // A null wrapper becomes address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void addResult(SearchResult result) {
    TomTomWelneNixSearchJNI.SearchAdapterNative_addResult(swigCPtr, this, SearchResult.getCPtr(result), result);
  }

  public void clear() {
    TomTomWelneNixSearchJNI.SearchAdapterNative_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag before the native delete and zeroing the address afterwards turns repeat
      // calls, such as the later one from finalize, into no-ops. Synchronization keeps two threads
      // from freeing the same object.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSearchJNI.delete_SearchAdapterNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onUpdatesFinished() {
    TomTomWelneNixSearchJNI.SearchAdapterNative_onUpdatesFinished(swigCPtr, this);
  }

  public void onUpdatesStarted() {
    TomTomWelneNixSearchJNI.SearchAdapterNative_onUpdatesStarted(swigCPtr, this);
  }


  public void swigDirectorDisconnect() {
    // Dropping ownership first means the delete below only forgets the address and leaves the
    // native object in place.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    // Updates the native record of ownership to match the flag, so after this call delete no
    // longer frees the object.
    TomTomWelneNixSearchJNI.SearchAdapterNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixSearchJNI.SearchAdapterNative_change_ownership(this, swigCPtr, true);
  }

  public SearchAdapterNative() {
    this(TomTomWelneNixSearchJNI.new_SearchAdapterNative(), true);
    // Must follow the this(...) call, because registration needs the native address already stored
    // in swigCPtr.
    TomTomWelneNixSearchJNI.SearchAdapterNative_director_connect(this, swigCPtr, true, true);
  }

}
