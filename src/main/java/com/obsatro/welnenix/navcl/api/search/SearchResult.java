/*
 * Read-only view of a native search result held by pointer. Each getter asks the native object on
 * every call. equals delegates to a native comparison, while hashCode combines getter values in
 * Java. Place and Category objects from the getters do not own their native memory.
 */
package com.obsatro.welnenix.navcl.api.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Place;

/**
 * Descriptor of a search result, containing its type, place, category, relevance
 * and distance from the search location.
 */
public class SearchResult {
  public SearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchResult obj) {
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
        TomTomWelneNixNavCLApiSearchJNI.delete_SearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns false for null or any non-SearchResult; otherwise the native _equals decides.
   */
  public boolean equals(Object other) {
    if (other instanceof SearchResult)
      return _equals((SearchResult)other);
    else
      return false;
  }

  /**
   * Starts at 17 and multiplies by 31 per field, skipping a null place or category rather than
   * adding 0. For CITY (4), no place or category, relevance 10, distance 0: 17*31+4=531,
   * 531*31+10=16471, 16471*31+0=510601.
   */
  public int hashCode() {
    int hashCode = 17;
    hashCode = 31*hashCode + this.getType().swigValue();
    if (this.getPlace() != null)
      hashCode = 31*hashCode + this.getPlace().hashCode();
    if (this.getCategory() != null)
      hashCode = 31*hashCode + this.getCategory().hashCode();
    hashCode = 31*hashCode + this.getRelevance();
    hashCode = 31*hashCode + this.getDistanceInMetersFromSearchLocation();
    return hashCode;
  }

  /**
   * Creates an owned native result with native defaults.
   */
  public SearchResult() {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchResult__SWIG_0(), true);
  }

  public SearchResult(SearchResult other) {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchResult__SWIG_1(SearchResult.getCPtr(other), other), true);
  }

  /**
   * Maps the native integer back through swigToEnum, which throws IllegalArgumentException for a
   * value no ResultType has.
   */
  public ResultType getType() {
    return ResultType.swigToEnum(TomTomWelneNixNavCLApiSearchJNI.SearchResult_getType(swigCPtr, this));
  }

  /**
   * Returns null when the native pointer is 0; the Place wrapper is created without ownership, so
   * it never frees the native place.
   */
  public Place getPlace() {
    long cPtr = TomTomWelneNixNavCLApiSearchJNI.SearchResult_getPlace(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, false);
  }

  /**
   * Same non-owning wrapping as getPlace, null when there is no native category.
   */
  public Category getCategory() {
    long cPtr = TomTomWelneNixNavCLApiSearchJNI.SearchResult_getCategory(swigCPtr, this);
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }

  public int getRelevance() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResult_getRelevance(swigCPtr, this);
  }

  public int getDistanceInMetersFromSearchLocation() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResult_getDistanceInMetersFromSearchLocation(swigCPtr, this);
  }

  private boolean _equals(SearchResult b) {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResult__equals(swigCPtr, this, SearchResult.getCPtr(b), b);
  }

  /**
   * The text comes from the native object.
   */
  public String toString() {
    return TomTomWelneNixNavCLApiSearchJNI.SearchResult_toString(swigCPtr, this);
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
