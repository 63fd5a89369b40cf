/*
 * Presents a native vector of integer indices as a List<Long>, unboxing on the way in and boxing
 * on the way out. Each operation is a JNI call on the stored pointer, and structural changes raise
 * modCount so AbstractList iterators fail fast. Elements are plain values, so get, remove and set
 * return new Long objects with no native ownership to manage. The owning flag controls whether
 * delete frees the vector.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class WaypointIndexVector extends AbstractList<Long> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public WaypointIndexVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(WaypointIndexVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    // The zero check and the flag cleared before the free make repeated delete calls harmless.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_WaypointIndexVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public long capacity() {
    return TomTomWelneNixMapJNI.WaypointIndexVector_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapJNI.WaypointIndexVector_clear(swigCPtr, this);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.WaypointIndexVector_isEmpty(swigCPtr, this);
  }
  
  /**
   * Widens AbstractList's protected removeRange to public.
   */
  public void removeRange(int arg0, int arg1) {
    modCount++;
    doRemoveRange(arg0, arg1);
  }
  
  public void reserve(long arg0) {
    TomTomWelneNixMapJNI.WaypointIndexVector_reserve(swigCPtr, this, arg0);
  }
  
  public WaypointIndexVector() {
    this(TomTomWelneNixMapJNI.new_WaypointIndexVector__SWIG_0(), true);
  }
  
  public WaypointIndexVector(Iterable<Long> arg0) {
    this();
    for (Long itr : arg0) add(itr);
  }
  
  public WaypointIndexVector(long[] arg0) {
    this();
    // Each primitive is boxed into add(Long), which unboxes it again for the native call.
    for (long itr : arg0) add(itr);
  }
  
  public WaypointIndexVector(WaypointIndexVector arg0) {
    this(TomTomWelneNixMapJNI.new_WaypointIndexVector__SWIG_1(WaypointIndexVector.getCPtr(arg0), arg0), true);
  }
  
  public WaypointIndexVector(int arg0, long arg1) {
    this(TomTomWelneNixMapJNI.new_WaypointIndexVector__SWIG_2(arg0, arg1), true);
  }
  
  private void doAdd(long arg0) {
    TomTomWelneNixMapJNI.WaypointIndexVector_doAdd__SWIG_0(swigCPtr, this, arg0);
  }
  
  private void doAdd(int arg0, long arg1) {
    TomTomWelneNixMapJNI.WaypointIndexVector_doAdd__SWIG_1(swigCPtr, this, arg0, arg1);
  }
  
  private long doGet(int arg0) {
    return TomTomWelneNixMapJNI.WaypointIndexVector_doGet(swigCPtr, this, arg0);
  }
  
  private long doRemove(int arg0) {
    return TomTomWelneNixMapJNI.WaypointIndexVector_doRemove(swigCPtr, this, arg0);
  }
  
  private void doRemoveRange(int arg0, int arg1) {
    TomTomWelneNixMapJNI.WaypointIndexVector_doRemoveRange(swigCPtr, this, arg0, arg1);
  }
  
  private long doSet(int arg0, long arg1) {
    return TomTomWelneNixMapJNI.WaypointIndexVector_doSet(swigCPtr, this, arg0, arg1);
  }
  
  private int doSize() {
    return TomTomWelneNixMapJNI.WaypointIndexVector_doSize(swigCPtr, this);
  }
  
  public int size() {
    return doSize();
  }
  
  public Long get(int index) {
    // Each call boxes anew. Long.valueOf caches only -128 to 127, so two gets of 500 give equal
    // but distinct objects; compare with equals.
    return Long.valueOf(doGet(index));
  }
  
  public Long remove(int index) {
    modCount++;
    return Long.valueOf(doRemove(index));
  }
  
  public Long set(int index, Long e) {
    // A null element throws NullPointerException on unboxing, so the vector cannot hold nulls; the
    // previous value is returned.
    return Long.valueOf(doSet(index, e.longValue()));
  }
  
  public boolean add(Long e) {
    modCount++;
    // Unboxing a null element throws NullPointerException before the native append.
    doAdd(e.longValue());
    return true;
  }
  
  public void add(int index, Long e) {
    modCount++;
    doAdd(index, e.longValue());
  }
  
}
