/*
 * Holds the settings for a hierarchical search query behind a native pointer. The setters pass the
 * new value to the JNI bridge and return a fresh non-owning SearchQuery wrapping the pointer the
 * bridge returns, so calls can be chained, while the getters read the values back. Only a wrapper
 * created by a constructor, or one built with cMemoryOwn true, frees the native query in delete().
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.search.hierarchical.SearchOptionList;
import com.obsatro.welnenix.search.hierarchical.SearchOption;

/**
 * Query settings for the hierarchical search: search options, page size and the house number step description.
 */
public class SearchQuery {
  /**
   * True only for wrappers that must free the native query; the wrappers returned by the chained
   * setters have it false.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  
  public SearchQuery(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(SearchQuery obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees an owned native query at most once, because swigCPtr is zeroed after the first call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchQuery(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SearchQuery() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchQuery__SWIG_0(), true);
  }

  public SearchQuery(SearchQuery other) {
    // Copies other into a new owned native query; a null other is passed as pointer 0.
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchQuery__SWIG_1(SearchQuery.getCPtr(other), other), true);
  }

  public SearchQuery addOption(SearchOption opt) {
    // Sends the option's integer swigValue(), so a null opt throws NullPointerException before any
    // native call. The returned wrapper is non-owning, so keep the owning SearchQuery referenced
    // while chaining, as in new SearchQuery().addOption(o).setPageSize(20).
    return new SearchQuery(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_addOption(swigCPtr, this, opt.swigValue()), false);
  }

  public SearchQuery setPageSize(long pageSize) {
    return new SearchQuery(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_setPageSize(swigCPtr, this, pageSize), false);
  }

  public SearchOptionList getOptions() {
    // Wrapped with true: the caller's list frees its own native data in delete().
    return new SearchOptionList(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_getOptions(swigCPtr, this), true);
  }

  public long getPageSize() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_getPageSize(swigCPtr, this);
  }

  /**
   * Sets the name of the step description used for the house number step.
   * 
   * @param numberStepDescription
   */
  public SearchQuery setHouseNumberStepDescription(String numberStepDescription) {
    // The returned query does not own the native object, like the other setters.
    return new SearchQuery(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_setHouseNumberStepDescription(swigCPtr, this, numberStepDescription), false);
  }

  /**
   * @return the name of the step description used for the house number step.
   */
  public String houseNumberStepDescription() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_houseNumberStepDescription(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchQuery_toString(swigCPtr, this);
  }

}
