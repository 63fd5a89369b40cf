/*
 * Builds a native search query descriptor step by step. Every setter and adder forwards its
 * arguments to the native query and returns this, so calls chain, for example new
 * SearchQuery().setSearchCircle(52.37, 4.89, 5000).setPageSize(20). Enum arguments cross as their
 * integer swigValue and wrapper arguments as their native pointer, 0 when null. The finished query
 * is handed by pointer to SearchApiNative.createSearchSession.
 */
package com.obsatro.welnenix.navcl.api.search;

import com.obsatro.welnenix.common.Category;
import com.obsatro.welnenix.common.CategoryType;
import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Location;

/**
 * Descriptor of the search query to be executed.
 */
public class SearchQuery {
  /**
   * Wraps an existing native query; cMemoryOwn decides whether delete frees it.
   */
  public SearchQuery(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchQuery obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native query at most once; afterwards swigCPtr is 0 and the builder methods pass
   * that 0 on.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSearchJNI.delete_SearchQuery(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates an empty native query owned by this wrapper.
   */
  public SearchQuery() {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchQuery__SWIG_0(), true);
  }

  /**
   * Copies other's native query into a new owned one, so later changes to either do not touch the
   * other.
   */
  public SearchQuery(SearchQuery other) {
    this(TomTomWelneNixNavCLApiSearchJNI.new_SearchQuery__SWIG_1(SearchQuery.getCPtr(other), other), true);
  }

  public SearchQuery setSearchString(String searchString) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchString(swigCPtr, this, searchString);
    return this;
  }

  /**
   * Center is latitude then longitude in degrees; the radius is in meters.
   */
  public SearchQuery setSearchCircle(double centerLatInDegrees, double centerLonInDegrees, long radiusInMeters) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchCircle__SWIG_0(swigCPtr, this, centerLatInDegrees, centerLonInDegrees, radiusInMeters);
    return this;
  }

  /**
   * A null centerCoord crosses as pointer 0.
   */
  public SearchQuery setSearchCircle(Coordinates centerCoord, long radiusInMeters) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchCircle__SWIG_1(swigCPtr, this, Coordinates.getCPtr(centerCoord), centerCoord, radiusInMeters);
    return this;
  }

  /**
   * Edges are given as top latitude, left longitude, bottom latitude, right longitude, in that
   * order.
   */
  public SearchQuery setSearchBox(double topLatInDegrees, double leftLonInDegrees, double bottomLatInDegrees, double rightLonInDegrees) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchBox__SWIG_0(swigCPtr, this, topLatInDegrees, leftLonInDegrees, bottomLatInDegrees, rightLonInDegrees);
    return this;
  }

  /**
   * Corner pair form of the box; both corners cross as native pointers.
   */
  public SearchQuery setSearchBox(Coordinates topLeftCoord, Coordinates bottomRightCoord) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchBox__SWIG_1(swigCPtr, this, Coordinates.getCPtr(topLeftCoord), topLeftCoord, Coordinates.getCPtr(bottomRightCoord), bottomRightCoord);
    return this;
  }

  /**
   * Sets a center point only, in degrees, with no radius.
   */
  public SearchQuery setSearchCenter(double latInDegrees, double lonInDegrees) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchCenter__SWIG_0(swigCPtr, this, latInDegrees, lonInDegrees);
    return this;
  }

  public SearchQuery setSearchCenter(Coordinates searchCenter) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchCenter__SWIG_1(swigCPtr, this, Coordinates.getCPtr(searchCenter), searchCenter);
    return this;
  }

  /**
   * The Location crosses by native pointer, 0 when null.
   */
  public SearchQuery setSearchLocation(Location searchLocation) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setSearchLocation(swigCPtr, this, Location.getCPtr(searchLocation), searchLocation);
    return this;
  }

  /**
   * A null resultType throws NullPointerException from swigValue() before the native call.
   */
  public SearchQuery addResultType(ResultType resultType) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_addResultType(swigCPtr, this, resultType.swigValue());
    return this;
  }

  /**
   * Options cross as their explicit values, COMBINE_RESULTS as 1 and FETCH_PLACE_ICON_URIS as 2.
   */
  public SearchQuery addSearchOption(SearchOption searchOption) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_addSearchOption(swigCPtr, this, searchOption.swigValue());
    return this;
  }

  /**
   * The category crosses as its native pointer.
   */
  public SearchQuery addCategory(Category category) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_addCategory(swigCPtr, this, Category.getCPtr(category), category);
    return this;
  }

  public SearchQuery setPageSize(long pageSize) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setPageSize(swigCPtr, this, pageSize);
    return this;
  }

  /**
   * Caps the total result count; SearchResultsAvailability reports when a limit was reached.
   */
  public SearchQuery setMaximumResultCount(long maximumResultCount) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setMaximumResultCount(swigCPtr, this, maximumResultCount);
    return this;
  }

  /**
   * The type crosses as its position in ResultType, since those constants are numbered from 0 in
   * declaration order; CITY crosses as 4.
   */
  public SearchQuery setMaximumResultCountForType(ResultType resultType, long maximumResultCount) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_setMaximumResultCountForType(swigCPtr, this, resultType.swigValue(), maximumResultCount);
    return this;
  }

  /**
   * The CategoryType argument, named subclass, crosses as its swigValue.
   */
  public SearchQuery addCategoryType(CategoryType subclass) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_addCategoryType(swigCPtr, this, subclass.swigValue());
    return this;
  }

  public SearchQuery addCountryCode(String twoLetterCountryCode) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_addCountryCode(swigCPtr, this, twoLetterCountryCode);
    return this;
  }

  /**
   * The state code travels together with its two-letter country code.
   */
  public SearchQuery addStateCode(String twoLetterCountryCode, String stateCode) {
    TomTomWelneNixNavCLApiSearchJNI.SearchQuery_addStateCode(swigCPtr, this, twoLetterCountryCode, stateCode);
    return this;
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

}
