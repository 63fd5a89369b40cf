/*
 * Java peer of one native search result, which holds a place, category, type, relevance and
 * distance. Each getter reads from the native object on every call. Place and category come back
 * as non-owning wrappers, so deleting them never frees native memory, and null comes back when the
 * native address is 0. equals defers to a native comparison, while hashCode mixes getter values in
 * Java.
 */
package com.obsatro.welnenix.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.Place;

public class SearchResult {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SearchResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private boolean _equals(SearchResult result) {
    // Native equality check; result crosses as its address, or 0 when null.
    return TomTomWelneNixSearchJNI.SearchResult__equals(swigCPtr, this, getCPtr(result), result);
  }

  public static long getCPtr(SearchResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSearchJNI.delete_SearchResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    // Anything that is not a SearchResult, null included, is unequal without a native call.
    return (obj instanceof SearchResult) ? _equals((SearchResult)obj) : false;
  }

  @Override
  public void finalize() {
    delete();
  }

  public Category getCategory() {
    long cPtr = TomTomWelneNixSearchJNI.SearchResult_getCategory(swigCPtr, this);
    // The wrapper doesn't own the category, so the category's native memory is freed only with
    // this result's.
    return (cPtr == 0) ? null : new Category(cPtr, false);
  }

  public int getDistanceInMetersFromSearchLocation() {
    return TomTomWelneNixSearchJNI.SearchResult_getDistanceInMetersFromSearchLocation(swigCPtr, this);
  }

  public Place getPlace() {
    long cPtr = TomTomWelneNixSearchJNI.SearchResult_getPlace(swigCPtr, this);
    return (cPtr == 0) ? null : new Place(cPtr, false);
  }

  public int getRelevance() {
    return TomTomWelneNixSearchJNI.SearchResult_getRelevance(swigCPtr, this);
  }

  public ResultType getType() {
    // An integer with no ResultType constant throws IllegalArgumentException.
    return ResultType.swigToEnum(TomTomWelneNixSearchJNI.SearchResult_getType(swigCPtr, this));
  }

  /**
   * Combines fields with multiplier 31, starting from 17. A null place or category is skipped.
   */
  public int hashCode() {
    int result = 17;
    result = 31 * result + getType().swigValue();
    // Each getter crosses to native code, so a non-null place or category is fetched twice.
    // Example: type ADDRESS (3), no place or category, relevance 0 and distance 0 give
    // 31*17+3=530, then 16430, then 509330.
    if (getPlace() != null) {
        result = 31 * result + getPlace().hashCode();
    }
    if (getCategory() != null) {
        result = 31 * result + getCategory().hashCode();
    }
    result = 31 * result + getRelevance();
    result = 31 * result + getDistanceInMetersFromSearchLocation();
    return result;
  }

  public String toString() {
    // The text is produced on the native side.
    return TomTomWelneNixSearchJNI.SearchResult_toString(swigCPtr, this);
  }

  public SearchResult() {
    // Empty native result, owned here.
    this(TomTomWelneNixSearchJNI.new_SearchResult__SWIG_0(), true);
  }

  public SearchResult(SearchResult other) {
    this(TomTomWelneNixSearchJNI.new_SearchResult__SWIG_1(getCPtr(other), other), true);
  }

}
