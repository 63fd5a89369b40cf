/*
 * Java peer of a native listener that receives either a list of results or an error status. The
 * no-argument constructor creates an owned native object and registers this Java object with it.
 * Every call passes the native address and this object to the JNI bridge, and enum arguments cross
 * as integers. delete frees the native object only while owned, and it always leaves the address
 * at 0.
 */
package com.obsatro.welnenix.search;

public class SearchListenerNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SearchListenerNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchListenerNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Flag cleared before freeing and address zeroed after, so later calls from finalize do
        // nothing.
        swigCMemOwn = false;
        TomTomWelneNixSearchJNI.delete_SearchListenerNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public void onSearchError(SearchStatusCode statusCode) {
    // A null status code throws NullPointerException at swigValue() before reaching native code.
    TomTomWelneNixSearchJNI.SearchListenerNative_onSearchError(swigCPtr, this, statusCode.swigValue());
  }

  public void onSearchResults(SearchResultList searchResults) {
    // A null list crosses as address 0.
    TomTomWelneNixSearchJNI.SearchListenerNative_onSearchResults(swigCPtr, this, SearchResultList.getCPtr(searchResults), searchResults);
  }


  public void swigDirectorDisconnect() {
    // Ownership is cleared first, so delete only forgets the address.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    TomTomWelneNixSearchJNI.SearchListenerNative_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    TomTomWelneNixSearchJNI.SearchListenerNative_change_ownership(this, swigCPtr, true);
  }

  public SearchListenerNative() {
    this(TomTomWelneNixSearchJNI.new_SearchListenerNative(), true);
    // Runs after the address is stored, since registration needs both it and this object.
    TomTomWelneNixSearchJNI.SearchListenerNative_director_connect(this, swigCPtr, true, true);
  }

}
