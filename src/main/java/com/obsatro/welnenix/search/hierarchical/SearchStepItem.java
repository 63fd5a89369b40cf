package com.obsatro.welnenix.search.hierarchical;

/**
 * Wrapper around the native class SearchStepItem.
 */
public class SearchStepItem {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SearchStepItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SearchStepItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership is cleared before the native delete, so a second call, explicit or from finalize,
   * never frees twice; the pointer is zeroed even when not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixHierarchicalSearchJNI.delete_SearchStepItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public SearchStepItem(SearchStepItem other) {
    // The new wrapper owns its native object; passing other alongside its pointer keeps it
    // reachable during the native call.
    this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepItem__SWIG_0(SearchStepItem.getCPtr(other), other), true);
  }

  /**
   * Returns the localized name of this item, as provided by the native layer.
   */
  public String getLocalizedName() {
    return TomTomWelneNixHierarchicalSearchJNI.SearchStepItem_getLocalizedName(swigCPtr, this);
  }

  /**
   * Returns the location input string of this item, as provided by the native layer.
   */
  public String getLocationInputString() {
    return TomTomWelneNixHierarchicalSearchJNI.SearchStepItem_getLocationInputString(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixHierarchicalSearchJNI.SearchStepItem_toString(swigCPtr, this);
  }

}
