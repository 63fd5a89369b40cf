package com.obsatro.welnenix.map;

/**
 * A group of lanes whose lane and boundary colors can be set per lane.
 */
public class LaneGroup {
  private transient long swigCPtr;
  /**
   * This flag is private; only swigSetCMemOwn changes it.
   */
  private transient boolean swigCMemOwn;
  
  public LaneGroup(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(LaneGroup obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_LaneGroup(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * This can be used to change the color used for the boundary of the lane.
   * 
   * @param laneIndex
   *          Index of the lane.
   * @param color
   *          Color for the lane boundary.
   */
  public void setBoundaryColor(long laneIndex, Color color) {
    // A null color is passed to native code as pointer 0.
    TomTomWelneNixMapJNI.LaneGroup_setBoundaryColor(swigCPtr, this, laneIndex, Color.getCPtr(color), color);
  }
  /**
   * This can be used to change the color of the lane.
   * 
   * @param laneIndex
   *          Index of the lane.
   * @param color
   *          Color of the lane.
   */
  public void setLaneColor(long laneIndex, Color color) {
    // laneIndex is passed unchanged to the native side.
    TomTomWelneNixMapJNI.LaneGroup_setLaneColor(swigCPtr, this, laneIndex, Color.getCPtr(color), color);
  }
  /**
   * Passing false makes delete() and finalize leave the native LaneGroup alive.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }
  /**
   * @return A string describing the LaneGroup.
   */
  public String toString() {
    // The text comes entirely from the native side.
    return TomTomWelneNixMapJNI.LaneGroup_toString(swigCPtr, this);
  }
  
  public void finalize() {
    delete();
  }

}
