package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.guidance.RouteSegment;

/**
 * Groups information about an instruction and an item.
 */
public class CombinedItem {
  /**
   * Ownership flag. When it is false, delete never frees the native item.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public CombinedItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CombinedItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases the native item once: the pointer is zeroed even when it is not owned, so later calls
   * return immediately.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_CombinedItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  /**
   * Returns the instruction associated with this item.
   */
  public Instruction getInstruction() {
    // Every call wraps the native result with ownership, so each returned Instruction frees its
    // own native object when deleted.
    return new Instruction(TomTomWelneNixGuidanceJNI.CombinedItem_getInstruction(swigCPtr, this), true);
  }

  public RouteSegment getRouteSegment() {
    return new RouteSegment(TomTomWelneNixGuidanceJNI.CombinedItem_getRouteSegment(swigCPtr, this), true);
  }

  /**
   * Returns the combined item's stage.
   */
  public MessageHint.Stage getStage() {
    return MessageHint.Stage.swigToEnum(TomTomWelneNixGuidanceJNI.CombinedItem_getStage(swigCPtr, this));
  }

  /**
   * Returns the type of this combined item.
   */
  public GuidanceItemType getType() {
    return GuidanceItemType.swigToEnum(TomTomWelneNixGuidanceJNI.CombinedItem_getType(swigCPtr, this));
  }

  /**
   * Returns true if the item matches a guidance item, false otherwise.
   */
  public boolean isValid() {
    // Check this before relying on the other getters.
    return TomTomWelneNixGuidanceJNI.CombinedItem_isValid(swigCPtr, this);
  }

  /**
   * Returns a human-readable string representation of this combined item.
   */
	@Override
  public String toString() {
    // The text is produced natively, so it reflects the native item's state rather than any Java
    // field.
    return TomTomWelneNixGuidanceJNI.CombinedItem_toString(swigCPtr, this);
  }

  public CombinedItem(CombinedItem const_CombinedItem) {
    this(TomTomWelneNixGuidanceJNI.new_CombinedItem__SWIG_0(getCPtr(const_CombinedItem), const_CombinedItem), true);
  }

}
