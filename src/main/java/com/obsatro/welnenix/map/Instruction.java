package com.obsatro.welnenix.map;

/**
 * An instruction describes a part of the route using a length, route offset and polyline.
 */
public class Instruction {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public Instruction(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(Instruction obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_Instruction(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * Length of the instruction.
   */
  public long getLength() {
    return TomTomWelneNixMapJNI.Instruction_length_get(swigCPtr, this);
  }
  
  /**
   * The polyline describing the path covered by the instruction, or null if there is none.
   */
  public CoordinateVector getPolyline() {
    // Pointer 0 means the Instruction has no polyline, and null is returned.
    long cPtr = TomTomWelneNixMapJNI.Instruction_polyline_get(swigCPtr, this);
    // The returned vector does not own its native data, so deleting or finalizing it never frees
    // native memory.
    return (cPtr == 0) ? null : new CoordinateVector(cPtr, false);
  }
  /**
   * route offset of the start of the instruction
   */
  public long getRouteOffset() {
    return TomTomWelneNixMapJNI.Instruction_routeOffset_get(swigCPtr, this);
  }
  /**
   * Length of the instruction.
   */
  public void setLength(long value) {
    // Length and route offset are plain values that go straight to the native fields.
    TomTomWelneNixMapJNI.Instruction_length_set(swigCPtr, this, value);
  }
  /**
   * The polyline describing the path covered by the instruction.
   */
  public void setPolyline(CoordinateVector value) {
    // A null value is passed to native code as pointer 0.
    TomTomWelneNixMapJNI.Instruction_polyline_set(swigCPtr, this, CoordinateVector.getCPtr(value), value);
  }
  /**
   * route offset of the start of the instruction
   */
  public void setRouteOffset(long value) {
    TomTomWelneNixMapJNI.Instruction_routeOffset_set(swigCPtr, this, value);
  }
  /**
   * Creates a new Instruction.
   */
  public Instruction() {
    // The new native Instruction is owned by this wrapper and is freed on delete() or finalize.
    this(TomTomWelneNixMapJNI.new_Instruction(), true);
  }
  
  public void finalize() {
    delete();
  }

}
