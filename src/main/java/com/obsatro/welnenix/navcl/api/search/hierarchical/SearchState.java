package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.search.hierarchical.ActiveSearchStepDescription;

/**
 * State of the search: the selections made so far, the current step and the search string.
 */
public class SearchState {
  /**
   * When true, delete() frees the native state.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  
  public SearchState(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(SearchState obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call more than once. The native state is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchState(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SearchState() {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchState__SWIG_0(), true);
  }

  public SearchState(SearchState other) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchState__SWIG_1(SearchState.getCPtr(other), other), true);
  }

  /**
   * Return the current selections.
   * 
   * @return SearchStepDescriptionList
   */
  public SearchStepDescriptionList getSelections() {
    // Does not own the list. It points into this state and must not be used after the state is
    // deleted.
    return new SearchStepDescriptionList(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchState_getSelections(swigCPtr, this), false);
  }

  /**
   * @return the current step of the search.
   */
  public ActiveSearchStepDescription getCurrentStep() {
    // Does not own the step. It is valid only while this state is alive.
    return new ActiveSearchStepDescription(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchState_getCurrentStep(swigCPtr, this), false);
  }

  /**
   * @return the search string of this state.
   */
  public String getSearchString() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchState_getSearchString(swigCPtr, this);
  }

}
