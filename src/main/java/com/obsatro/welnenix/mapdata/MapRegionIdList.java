/*
 * Exposes a native sequence of MapRegionId values through the random-access java.util.List
 * interface. Public methods forward to static native calls, passing swigCPtr and the wrapper.
 * Size-changing methods first increment modCount and then call a private do* helper. get, set and
 * remove hand back fresh MapRegionId wrappers that own their native objects, and the sequence
 * itself is released by delete or finalize when swigCMemOwn is true.
 */
package com.obsatro.welnenix.mapdata;

public class MapRegionIdList extends java.util.AbstractList<MapRegionId> implements java.util.RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native sequence; cMemoryOwn decides whether delete will release it.
   */
  public MapRegionIdList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapRegionIdList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionIdList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void reserve(long n) {
    TomTomWelneNixMapDataJNI.MapRegionIdList_reserve(swigCPtr, this, n);
  }
  
  public long capacity() {
    return TomTomWelneNixMapDataJNI.MapRegionIdList_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapDataJNI.MapRegionIdList_clear(swigCPtr, this);
  }
  
  /**
   * Asks the native side directly instead of comparing size with zero.
   */
  public boolean isEmpty() {
    return TomTomWelneNixMapDataJNI.MapRegionIdList_isEmpty(swigCPtr, this);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public int size() {
    return doSize();
  }
  
  /**
   * Creates an empty owned sequence; the collection and array constructors start here and then
   * append each item through add.
   */
  public MapRegionIdList() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdList__SWIG_0(), true);
  }
  
  public MapRegionIdList(final Iterable<MapRegionId> items) {
    this();
    for (final MapRegionId item : items) {
      add(item);
    }
  }
  
  public MapRegionIdList(final MapRegionId[] items) {
    this();
    for (final MapRegionId item : items) {
      add(item);
    }
  }
  
  /**
   * Builds a new owned sequence from other through a native constructor; a null other is passed as
   * pointer 0.
   */
  public MapRegionIdList(MapRegionIdList other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdList__SWIG_1(MapRegionIdList.getCPtr(other), other), true);
  }
  
  public MapRegionIdList(int initialCapacity, MapRegionId defaultValue) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionIdList__SWIG_2(initialCapacity, MapRegionId.getCPtr(defaultValue), defaultValue), true);
  }
  
  /**
   * Leaves modCount unchanged because replacing an element keeps the size; the returned wrapper
   * owns the native object it points to.
   */
  public MapRegionId set(int index, MapRegionId value) {
    return doSet(index, value);
  }
  
  public void add(int index, MapRegionId value) {
    modCount++;
    doAdd(index, value);
  }
  
  public MapRegionId get(int index) {
    return doGet(index);
  }
  
  public MapRegionId remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  /**
   * Always returns true, as the List contract requires once the element is accepted; a null value
   * is passed as pointer 0.
   */
  public boolean add(MapRegionId value) {
    modCount++;
    doAdd(value);
    return true;
  }
  
  private void doAdd(MapRegionId value) {
    TomTomWelneNixMapDataJNI.MapRegionIdList_doAdd__SWIG_0(swigCPtr, this, MapRegionId.getCPtr(value), value);
  }
  private void doAdd(int index, MapRegionId value) {
    TomTomWelneNixMapDataJNI.MapRegionIdList_doAdd__SWIG_1(swigCPtr, this, index, MapRegionId.getCPtr(value), value);
  }
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapDataJNI.MapRegionIdList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  private MapRegionId doRemove(int index) {
    return new MapRegionId(TomTomWelneNixMapDataJNI.MapRegionIdList_doRemove(swigCPtr, this, index), true);
  }
  private MapRegionId doSet(int index, MapRegionId value) {
    return new MapRegionId(TomTomWelneNixMapDataJNI.MapRegionIdList_doSet(swigCPtr, this, index, MapRegionId.getCPtr(value), value), true);
  }
  private MapRegionId doGet(int index) {
    return new MapRegionId(TomTomWelneNixMapDataJNI.MapRegionIdList_doGet(swigCPtr, this, index), true);
  }
  private int doSize() {
    return TomTomWelneNixMapDataJNI.MapRegionIdList_doSize(swigCPtr, this);
  }
  
}
