/*
 * Builds a native search query. Each setter or adder forwards its argument to the native query
 * through the JNI bridge and returns this, so calls chain. Java keeps only the native address and
 * the ownership flag; every criterion lives on the native side. A finished query goes to
 * SearchApiNative.createSearchSession. Enum arguments cross as integers, Category, Coordinates and
 * Location cross as native addresses, and strings and numbers cross directly.
 */
package com.obsatro.welnenix.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.CategoryType;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Location;

public class SearchQuery {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SearchQuery(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchQuery obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SearchQuery addCategory(Category category) {
    // A null category crosses as address 0.
    TomTomWelneNixSearchJNI.SearchQuery_addCategory(swigCPtr, this, Category.getCPtr(category), category);
    return this;
  }

  public SearchQuery addCategoryType(CategoryType categoryType) {
    // A null enum throws NullPointerException at swigValue() before any native call, and the same
    // holds in addResultType, addSearchOption and setMaximumResultCountForType.
    TomTomWelneNixSearchJNI.SearchQuery_addCategoryType(swigCPtr, this, categoryType.swigValue());
    return this;
  }

  public SearchQuery addCountryCode(String countryCode) {
    TomTomWelneNixSearchJNI.SearchQuery_addCountryCode(swigCPtr, this, countryCode);
    return this;
  }

  public SearchQuery addResultType(ResultType resultType) {
    TomTomWelneNixSearchJNI.SearchQuery_addResultType(swigCPtr, this, resultType.swigValue());
    return this;
  }

  public SearchQuery addSearchOption(SearchOption searchOption) {
    TomTomWelneNixSearchJNI.SearchQuery_addSearchOption(swigCPtr, this, searchOption.swigValue());
    return this;
  }

  public SearchQuery addStateCode(String countryCode, String stateCode) {
    // The state code is sent together with its country code.
    TomTomWelneNixSearchJNI.SearchQuery_addStateCode(swigCPtr, this, countryCode, stateCode);
    return this;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Freed only while owned; the address is zeroed either way, so repeat calls do nothing.
        TomTomWelneNixSearchJNI.delete_SearchQuery(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public SearchQuery setMaximumResultCount(long maxResults) {
    // No range check is made in Java; the long is passed as given.
    TomTomWelneNixSearchJNI.SearchQuery_setMaximumResultCount(swigCPtr, this, maxResults);
    return this;
  }

  public SearchQuery setMaximumResultCountForType(ResultType resultType, long maxResults) {
    // Sets a cap for one result type, separate from the overall cap above.
    TomTomWelneNixSearchJNI.SearchQuery_setMaximumResultCountForType(swigCPtr, this, resultType.swigValue(), maxResults);
    return this;
  }

  public SearchQuery setPageSize(long pageSize) {
    // Like the counts, the page size is passed without a Java check.
    TomTomWelneNixSearchJNI.SearchQuery_setPageSize(swigCPtr, this, pageSize);
    return this;
  }

  public SearchQuery setSearchBox(Coordinates topLeft, Coordinates bottomRight) {
    // Both overloads set the same box. This one takes Coordinates wrappers by native address; the
    // other takes raw latitude and longitude, top-left first.
    TomTomWelneNixSearchJNI.SearchQuery_setSearchBox__SWIG_1(swigCPtr, this, Coordinates.getCPtr(topLeft), topLeft, Coordinates.getCPtr(bottomRight), bottomRight);
    return this;
  }

  public SearchQuery setSearchBox(double topLeftLatitude, double topLeftLongitude, double bottomRightLatitude, double bottomRightLongitude) {
    TomTomWelneNixSearchJNI.SearchQuery_setSearchBox__SWIG_0(swigCPtr, this, topLeftLatitude, topLeftLongitude, bottomRightLatitude, bottomRightLongitude);
    return this;
  }

  public SearchQuery setSearchCenter(Coordinates center) {
    // Coordinates overload; the overload below takes latitude then longitude.
    TomTomWelneNixSearchJNI.SearchQuery_setSearchCenter__SWIG_1(swigCPtr, this, Coordinates.getCPtr(center), center);
    return this;
  }

  public SearchQuery setSearchCenter(double latitude, double longitude) {
    TomTomWelneNixSearchJNI.SearchQuery_setSearchCenter__SWIG_0(swigCPtr, this, latitude, longitude);
    return this;
  }

  public SearchQuery setSearchCircle(Coordinates center, long radiusInMeters) {
    // The radius is a long in meters and is passed unchecked; a null center crosses as address 0.
    TomTomWelneNixSearchJNI.SearchQuery_setSearchCircle__SWIG_1(swigCPtr, this, Coordinates.getCPtr(center), center, radiusInMeters);
    return this;
  }

  public SearchQuery setSearchCircle(double latitude, double longitude, long radiusInMeters) {
    TomTomWelneNixSearchJNI.SearchQuery_setSearchCircle__SWIG_0(swigCPtr, this, latitude, longitude, radiusInMeters);
    return this;
  }

  public SearchQuery setSearchLocation(Location location) {
    // The location crosses as its native address, or 0 when null.
    TomTomWelneNixSearchJNI.SearchQuery_setSearchLocation(swigCPtr, this, Location.getCPtr(location), location);
    return this;
  }

  public SearchQuery setSearchString(String searchString) {
    TomTomWelneNixSearchJNI.SearchQuery_setSearchString(swigCPtr, this, searchString);
    return this;
  }

  public SearchQuery() {
    // A new empty native query owned here, so delete or finalize frees it.
    this(TomTomWelneNixSearchJNI.new_SearchQuery__SWIG_0(), true);
  }

  public SearchQuery(SearchQuery other) {
    // The native side constructs a new query from other's native object, and this wrapper owns it.
    this(TomTomWelneNixSearchJNI.new_SearchQuery__SWIG_1(getCPtr(other), other), true);
  }

}
