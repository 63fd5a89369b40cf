/*
 * Holds a native search API instance by raw pointer, created from a client context or copied from
 * another instance. createSearchSession turns a SearchQuery into a session whose results go either
 * to a SearchListenerNative or to a SearchAdapterNative. Each session and result it returns owns
 * its native object, so that object's own delete or finalizer frees it. close and both session
 * calls pass swigCPtr, which delete sets to 0.
 */
package com.obsatro.welnenix.navcl.api.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.NavClientContextNative;

/**
 * The search API in the native WelneNix.
 */
public class SearchApiNative {
  public SearchApiNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchApiNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSearchJNI.delete_SearchApiNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The context crosses as its native pointer, 0 when ctx is null; the new wrapper owns the native
   * instance.
   */
  public SearchApiNative(NavClientContextNative ctx) {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchApiNative__SWIG_0(NavClientContextNative.getCPtr(ctx), ctx), true);
  }

  /**
   * Builds a separate native instance from other's pointer; this wrapper owns it independently of
   * other.
   */
  public SearchApiNative(SearchApiNative other) {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchApiNative__SWIG_1(SearchApiNative.getCPtr(other), other), true);
  }

  public void close() {
    TomTomWelneNixNavCLApiSearchJNI.SearchApiNative_close(swigCPtr, this);
  }

  /**
   * Query and listener cross as native pointers along with their Java objects; the returned
   * session owns its native memory.
   */
  public SearchSessionNative createSearchSession(SearchQuery searchQuery, SearchListenerNative searchListener) {
    return new SearchSessionNative(TomTomWelneNixNavCLApiSearchJNI.SearchApiNative_createSearchSession__SWIG_0(swigCPtr, this, SearchQuery.getCPtr(searchQuery), searchQuery, SearchListenerNative.getCPtr(searchListener), searchListener), true);
  }

  /**
   * Same as the listener overload, but results are delivered through the adapter's clear,
   * addResult and update callbacks.
   */
  public SearchSessionNative createSearchSession(SearchQuery searchQuery, SearchAdapterNative searchAdapter) {
    return new SearchSessionNative(TomTomWelneNixNavCLApiSearchJNI.SearchApiNative_createSearchSession__SWIG_1(swigCPtr, this, SearchQuery.getCPtr(searchQuery), searchQuery, SearchAdapterNative.getCPtr(searchAdapter), searchAdapter), true);
  }

  /**
   * type crosses as its integer swigValue, so a null type throws NullPointerException before any
   * native call; the returned result owns its native copy.
   */
  private static SearchResult createSearchResult(Place place, Category category, ResultType type, int relevance, int distance) {
    return new SearchResult(TomTomWelneNixNavCLApiSearchJNI.SearchApiNative_createSearchResult(Place.getCPtr(place), place, Category.getCPtr(category), category, type.swigValue(), relevance, distance), true);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
