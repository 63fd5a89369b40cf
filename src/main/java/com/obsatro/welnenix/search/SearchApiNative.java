/*
 * Java entry point to native search. It is built from a navigation client context or copied from
 * another instance, and it turns a SearchQuery plus either an adapter or a listener into a
 * SearchSessionNative. Every call passes this wrapper's native address and the wrapper itself to
 * the JNI bridge. The sessions and results it returns own their native objects, so their delete or
 * finalize frees that memory. close forwards to native code and leaves the address set; only
 * delete releases this object.
 */
package com.obsatro.welnenix.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

public class SearchApiNative {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SearchApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    TomTomWelneNixSearchJNI.SearchApiNative_close(swigCPtr, this);
  }

  /**
   * Builds the result natively from its parts and wraps it as owned. The type crosses as its
   * integer value, so a null type throws NullPointerException before any native call.
   */
  private static SearchResult createSearchResult(Place place, Category category, ResultType type, int relevance, int distanceInMetersFromSearchLocation) {
    return new SearchResult(TomTomWelneNixSearchJNI.SearchApiNative_createSearchResult(Place.getCPtr(place), place, Category.getCPtr(category), category, type.swigValue(), relevance, distanceInMetersFromSearchLocation), true);
  }

  /**
   * The two overloads differ only in the callback handed to the session: an adapter (addResult,
   * clear, update start and finish) or a listener (result list or error status).
   */
  public SearchSessionNative createSearchSession(SearchQuery query, SearchAdapterNative adapter) {
    // A null query or adapter crosses as address 0.
    return new SearchSessionNative(TomTomWelneNixSearchJNI.SearchApiNative_createSearchSession__SWIG_1(swigCPtr, this, SearchQuery.getCPtr(query), query, SearchAdapterNative.getCPtr(adapter), adapter), true);
  }

  public SearchSessionNative createSearchSession(SearchQuery query, SearchListenerNative listener) {
    return new SearchSessionNative(TomTomWelneNixSearchJNI.SearchApiNative_createSearchSession__SWIG_0(swigCPtr, this, SearchQuery.getCPtr(query), query, SearchListenerNative.getCPtr(listener), listener), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSearchJNI.delete_SearchApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public SearchApiNative(SearchApiNative searchApi) {
    // The native side builds a new object from searchApi's native object, and this wrapper owns
    // it.
    this(TomTomWelneNixSearchJNI.new_SearchApiNative__SWIG_1(getCPtr(searchApi), searchApi), true);
  }

  public SearchApiNative(NavClientContextNative clientContext) {
    // The client context crosses only as its native address; the new native object is owned here.
    this(TomTomWelneNixSearchJNI.new_SearchApiNative__SWIG_0(NavClientContextNative.getCPtr(clientContext), clientContext), true);
  }

}
