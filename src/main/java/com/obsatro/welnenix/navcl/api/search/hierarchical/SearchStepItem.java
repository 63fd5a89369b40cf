/*
 * Wraps one native search step item behind a raw pointer and reads its localized name, location
 * input string and text form through native getters. delete, called directly or from finalize,
 * frees the native object only when this wrapper owns it; SearchStepItemList returns non-owning
 * wrappers from get and owning ones from remove and set.
 */
package com.obsatro.welnenix.navcl.api.search.hierarchical;

public class SearchStepItem {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public SearchStepItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchStepItem obj) {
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
        TomTomWelneNixNavCLApiHierarchicalSearchJNI.delete_SearchStepItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a new owned native item from the pointer of move; how move's contents are treated is
   * decided on the native side.
   */
  public SearchStepItem(SearchStepItem move) {
    this(TomTomWelneNixNavCLApiHierarchicalSearchJNI.new_SearchStepItem__SWIG_0(SearchStepItem.getCPtr(move), move), true);
  }

  public String getLocalizedName() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItem_getLocalizedName(swigCPtr, this);
  }

  public String getLocationInputString() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItem_getLocationInputString(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiHierarchicalSearchJNI.SearchStepItem_toString(swigCPtr, this);
  }

}
