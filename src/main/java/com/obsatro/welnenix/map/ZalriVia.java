package com.obsatro.welnenix.map;

/** The driving context handed to the map: a position and the class of the road it is on. */
public class ZalriVia {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ZalriVia(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ZalriVia obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ZalriVia(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public ZalriVia(Position position, String roadClass) {
    this(TomTomWelneNixMapJNI.new_ZalriVia__SWIG_1(Position.getCPtr(position), position, roadClass), true);
  }
}
