/*
 * Holds a native query-parameter object for relevant map regions, set from Java through a search
 * center and a search radius. The wrapper stores the native pointer and a flag for Java ownership.
 * delete, reached directly or through finalize, frees the native object only when Java owns it and
 * then zeroes the pointer, so later delete calls do nothing. Equality, hashing and text all come
 * from the native object, and the copy constructor gives a native copy that the new wrapper owns.
 */
package com.obsatro.welnenix.mapdata;

import com.obsatro.welnenix.common.Coordinates;

public class RelevantMapRegionQueryParameters {
  private transient long swigCPtr;

  public transient boolean swigCMemOwn;

  public RelevantMapRegionQueryParameters(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RelevantMapRegionQueryParameters obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit delete and the finalizer cannot race to free the same pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_RelevantMapRegionQueryParameters(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The new wrapper owns the native copy, so deleting it leaves other untouched.
   */
  public RelevantMapRegionQueryParameters(RelevantMapRegionQueryParameters other) {
    this(TomTomWelneNixMapDataJNI.new_RelevantMapRegionQueryParameters__SWIG_1(RelevantMapRegionQueryParameters.getCPtr(other), other), true);
  }

  /**
   * Returns false for null or other types; otherwise the comparison is done natively on the two
   * pointers.
   */
  public boolean equals(Object other) {
    if (other instanceof RelevantMapRegionQueryParameters) {
      RelevantMapRegionQueryParameters o = (RelevantMapRegionQueryParameters) other;
      return _equals(o);
    }
    return false;
  }

  private boolean _equals(RelevantMapRegionQueryParameters other) {
    return TomTomWelneNixMapDataJNI.RelevantMapRegionQueryParameters__equals(swigCPtr, this, RelevantMapRegionQueryParameters.getCPtr(other), other);
  }

  public int hashCode() {
    return TomTomWelneNixMapDataJNI.RelevantMapRegionQueryParameters_hashCode(swigCPtr, this);
  }

  public String toString() {
    return TomTomWelneNixMapDataJNI.RelevantMapRegionQueryParameters_toString(swigCPtr, this);
  }

  /**
   * Returns this so the setters chain, e.g. new
   * RelevantMapRegionQueryParameters().setSearchCenter(c).setSearchRadius(r).
   */
  public RelevantMapRegionQueryParameters setSearchCenter(Coordinates center) {
    TomTomWelneNixMapDataJNI.RelevantMapRegionQueryParameters_setSearchCenter(swigCPtr, this, Coordinates.getCPtr(center), center);
    return this;
  }

  /**
   * The radius is passed unchanged as an int; no range check happens on the Java side.
   */
  public RelevantMapRegionQueryParameters setSearchRadius(int radius) {
    TomTomWelneNixMapDataJNI.RelevantMapRegionQueryParameters_setSearchRadius(swigCPtr, this, radius);
    return this;
  }

  public RelevantMapRegionQueryParameters() {
    this(TomTomWelneNixMapDataJNI.new_RelevantMapRegionQueryParameters__SWIG_0(), true);
  }

}
