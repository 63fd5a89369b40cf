/*
 * Wraps a native DPI bucket. The two-argument constructor allocates a bucket from a DPI value and
 * a suffix and owns it, while the pointer constructor wraps an existing object with the given
 * ownership.
 */
package com.obsatro.welnenix.map;

/** A DPI value and the asset suffix (such as "-mdpi") used for it. */
public class DpiBucket {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public DpiBucket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DpiBucket obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_DpiBucket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Buckets made here are owned and freed by delete, unlike those returned by DpiMapping.get,
   * which are not owned.
   */
  public DpiBucket(long dpi, String suffix) {
    this(TomTomWelneNixMapJNI.new_DpiBucket__SWIG_1(dpi, suffix), true);
  }
}
