/*
 * Presents a native sequence of MapRegionNative values as a random-access java.util.List, so
 * standard collection code can index, add, remove and iterate it. Each public method forwards to a
 * static native call on the JNI bridge class, passing swigCPtr together with the wrapper itself.
 * The private do* helpers hold those calls, so the public methods can update modCount before
 * delegating. Reads and removals return new MapRegionNative wrappers that own their native
 * objects, and the sequence is released by delete or finalize only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.mapdata;

public class MapRegionHierarchyNative extends java.util.AbstractList<MapRegionNative> implements java.util.RandomAccess {
  /**
   * Address of the native sequence; it is 0 after delete, and getCPtr also reports 0 for a null
   * wrapper.
   */
  private transient long swigCPtr;
  /**
   * When true, delete releases the native sequence; it is false for wrappers around memory owned
   * elsewhere.
   */
  public transient boolean swigCMemOwn;
  
  public MapRegionHierarchyNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapRegionHierarchyNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * Repeated calls do nothing, because ownership is cleared before the native delete and the
   * pointer is zeroed afterwards; this also covers finalize running after an explicit call. A
   * non-owning wrapper only drops its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionHierarchyNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void reserve(long n) {
    TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_reserve(swigCPtr, this, n);
  }
  
  public long capacity() {
    return TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_clear(swigCPtr, this);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_isEmpty(swigCPtr, this);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    // Size-changing calls bump modCount so iterators inherited from AbstractList fail fast; set
    // leaves it alone because the size stays the same.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public int size() {
    return doSize();
  }
  
  public MapRegionHierarchyNative() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionHierarchyNative__SWIG_0(), true);
  }
  
  /**
   * Starts from an empty native sequence and appends in iteration order, e.g. [a, b] gives size 2
   * with a at index 0.
   */
  public MapRegionHierarchyNative(final Iterable<MapRegionNative> items) {
    this();
    for (final MapRegionNative item : items) {
      add(item);
    }
  }
  
  public MapRegionHierarchyNative(final MapRegionNative[] items) {
    this();
    for (final MapRegionNative item : items) {
      add(item);
    }
  }
  
  public MapRegionHierarchyNative(MapRegionHierarchyNative other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionHierarchyNative__SWIG_1(MapRegionHierarchyNative.getCPtr(other), other), true);
  }
  
  public MapRegionHierarchyNative(int initialCapacity, MapRegionNative defaultValue) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionHierarchyNative__SWIG_2(initialCapacity, MapRegionNative.getCPtr(defaultValue), defaultValue), true);
  }
  
  public MapRegionNative set(int index, MapRegionNative value) {
    return doSet(index, value);
  }
  
  public void add(int index, MapRegionNative value) {
    modCount++;
    doAdd(index, value);
  }
  
  public MapRegionNative get(int index) {
    return doGet(index);
  }
  
  public MapRegionNative remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public boolean add(MapRegionNative value) {
    modCount++;
    doAdd(value);
    return true;
  }
  
  private void doAdd(MapRegionNative value) {
    TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doAdd__SWIG_0(swigCPtr, this, MapRegionNative.getCPtr(value), value);
  }
  private void doAdd(int index, MapRegionNative value) {
    TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doAdd__SWIG_1(swigCPtr, this, index, MapRegionNative.getCPtr(value), value);
  }
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  private MapRegionNative doRemove(int index) {
    // The returned wrapper is marked as owner, so its own delete or finalize releases the native
    // element it points to.
    return new MapRegionNative(TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doRemove(swigCPtr, this, index), true);
  }
  private MapRegionNative doSet(int index, MapRegionNative value) {
    return new MapRegionNative(TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doSet(swigCPtr, this, index, MapRegionNative.getCPtr(value), value), true);
  }
  private MapRegionNative doGet(int index) {
    return new MapRegionNative(TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doGet(swigCPtr, this, index), true);
  }
  private int doSize() {
    return TomTomWelneNixMapDataJNI.MapRegionHierarchyNative_doSize(swigCPtr, this);
  }
  
}
