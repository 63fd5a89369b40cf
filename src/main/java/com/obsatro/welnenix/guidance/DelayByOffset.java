/*
 * Holds a native record with two fields, a delay time and an offset. Each field is read and
 * written separately through native getters and setters keyed by the stored address. The
 * no-argument constructor allocates the record and owns it. delete frees the record once while it
 * is owned, and finalize calls delete when the object is collected.
 */
package com.obsatro.welnenix.guidance;

/**
 * This class specifies the length of silence when an audio message is generated.
 */
public class DelayByOffset {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DelayByOffset(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DelayByOffset obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_DelayByOffset(swigCPtr);
      }
      // Zeroing the address makes any repeat call a no-op.
      swigCPtr = 0;
    }
  }

	@Override
  public void finalize() {
    delete();
  }

  /**
   * Returns the length of silence that is requested.
   */
  public long getDelayTime() {
    // The delay time is passed as a long and the offset as an int, matching the setters below.
    return TomTomWelneNixGuidanceJNI.DelayByOffset_delayTime_get(swigCPtr, this);
  }

  public int getOffset() {
    return TomTomWelneNixGuidanceJNI.DelayByOffset_offset_get(swigCPtr, this);
  }

  public void setDelayTime(long value) {
    TomTomWelneNixGuidanceJNI.DelayByOffset_delayTime_set(swigCPtr, this, value);
  }

  public void setOffset(int value) {
    TomTomWelneNixGuidanceJNI.DelayByOffset_offset_set(swigCPtr, this, value);
  }

  public DelayByOffset() {
    // The new record is owned by this wrapper, so it is freed by delete or finalize.
    this(TomTomWelneNixGuidanceJNI.new_DelayByOffset(), true);
  }

}
