/*
 * Wraps a native guidance item that pairs a type and stage with an instruction and a route
 * segment. isValid and toString are answered by the native object. The two nested objects come
 * back as non-owning wrappers, while delete and finalize free this item's memory only when it is
 * owned.
 */
package com.obsatro.welnenix.navcl.api.guidance;

public class CombinedItem {
  public CombinedItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CombinedItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_CombinedItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CombinedItem(CombinedItem combinedItem) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_CombinedItem__SWIG_0(getCPtr(combinedItem), combinedItem), true);
  }

  public GuidanceItemType getType() {
    return GuidanceItemType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.CombinedItem_getType(swigCPtr, this));
  }

  public MessageHint.Stage getStage() {
    return MessageHint.Stage.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.CombinedItem_getStage(swigCPtr, this));
  }

  /**
   * Wrapped with ownership false, so deleting or finalizing the returned Instruction never frees
   * the native data it points to.
   */
  public Instruction getInstruction() {
    return new Instruction(TomTomWelneNixNavCLApiGuidanceJNI.CombinedItem_getInstruction(swigCPtr, this), false);
  }

  /**
   * Same non-owning wrapping as getInstruction, so the RouteSegment's delete only clears its own
   * pointer.
   */
  public RouteSegment getRouteSegment() {
    return new RouteSegment(TomTomWelneNixNavCLApiGuidanceJNI.CombinedItem_getRouteSegment(swigCPtr, this), false);
  }

  /**
   * The answer comes from the native object, so a wrapper that has already been deleted passes
   * pointer 0 here.
   */
  public boolean isValid() {
    return TomTomWelneNixNavCLApiGuidanceJNI.CombinedItem_isValid(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixNavCLApiGuidanceJNI.CombinedItem_toString(swigCPtr, this);
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
