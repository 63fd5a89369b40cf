package com.obsatro.welnenix.navcl.api.search.hierarchical;

import com.obsatro.welnenix.common.BoundingBox;

/**
 * Describes a step of the hierarchical search.
 */
public class SearchStepDescription {
  /**
   * When true, delete() frees the native description.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  
  public SearchStepDescription(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(SearchStepDescription obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call more than once. The native description is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchStepDescription(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The only public constructors take a native pointer or copy an existing description.
   */
  public SearchStepDescription(SearchStepDescription other) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepDescription__SWIG_0(SearchStepDescription.getCPtr(other), other), true);
  }

  /**
   * @return the localized name of this step.
   */
  public String getLocalizedName() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_getLocalizedName(swigCPtr, this);
  }

  /**
   * @return the localized name of the selection made in this step.
   */
  public String getSelectionLocalizedName() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_getSelectionLocalizedName(swigCPtr, this);
  }

  /**
   * The user input corresponding to the selection of this step.
   * 
   * @return String
   */
  public String getSelectionLocationInputString() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_getSelectionLocationInputString(swigCPtr, this);
  }

  /**
   * @return the type of this step.
   */
  public SearchStepType getType() {
    // Maps the native integer to its SearchStepType constant.
    return SearchStepType.swigToEnum(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_getType(swigCPtr, this));
  }

  /**
   * @return the bounding box of this step.
   */
  public BoundingBox getBoundingBox() {
    // Does not own the box. It points into this description and must not outlive it.
    return new BoundingBox(TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_getBoundingBox(swigCPtr, this), false);
  }

  /**
   * @return the search criteria of this step.
   */
  public String getCriteria() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_getCriteria(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepDescription_toString(swigCPtr, this);
  }

}
