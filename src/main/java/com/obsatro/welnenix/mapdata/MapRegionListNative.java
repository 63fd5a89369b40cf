/*
 * Presents a native sequence of MapRegionNative as a random-access java.util.List. Each public
 * List method forwards to a private do* native call. add, remove and removeRange also increment
 * modCount, so AbstractList iterators fail fast after a size change; set does not, since it keeps
 * the size. Elements returned by get, set and remove are wrapped without ownership. The list
 * itself is freed through delete() or finalize() only when it owns its native storage.
 */
package com.obsatro.welnenix.mapdata;

import java.util.AbstractList;
import java.util.RandomAccess;

public class MapRegionListNative extends AbstractList<MapRegionNative> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public MapRegionListNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(MapRegionNative region) {
    TomTomWelneNixMapDataJNI.MapRegionListNative_doAdd__SWIG_0(swigCPtr, this, MapRegionNative.getCPtr(region), region);
  }

  private MapRegionNative doGet(int index) {
    long cPtr = TomTomWelneNixMapDataJNI.MapRegionListNative_doGet(swigCPtr, this, index);
    // A 0 native pointer becomes null; otherwise the wrapper is created with ownership false, so
    // deleting it never frees the native element.
    return (cPtr == 0) ? null : new MapRegionNative(cPtr, false);
  }

  private MapRegionNative doRemove(int index) {
    long cPtr = TomTomWelneNixMapDataJNI.MapRegionListNative_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new MapRegionNative(cPtr, false);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapDataJNI.MapRegionListNative_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private MapRegionNative doSet(int index, MapRegionNative region) {
    long cPtr = TomTomWelneNixMapDataJNI.MapRegionListNative_doSet(swigCPtr, this, index, MapRegionNative.getCPtr(region), region);
    return (cPtr == 0) ? null : new MapRegionNative(cPtr, false);
  }

  private int doSize() {
    return TomTomWelneNixMapDataJNI.MapRegionListNative_doSize(swigCPtr, this);
  }

  public static long getCPtr(MapRegionListNative list) {
    return list == null ? 0L : list.swigCPtr;
  }

  public long capacity() {
    return TomTomWelneNixMapDataJNI.MapRegionListNative_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixMapDataJNI.MapRegionListNative_clear(swigCPtr, this);
  }

  /**
   * Idempotent: frees only when owned, then zeroes the pointer so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapDataJNI.delete_MapRegionListNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  /**
   * Asks native code directly instead of testing whether size() is 0.
   */
  public boolean isEmpty() {
    return TomTomWelneNixMapDataJNI.MapRegionListNative_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * Passes count straight to native code without touching modCount.
   */
  public void reserve(long count) {
    TomTomWelneNixMapDataJNI.MapRegionListNative_reserve(swigCPtr, this, count);
  }

  public int size() {
    return doSize();
  }

  private void doAdd(int index, MapRegionNative region) {
    TomTomWelneNixMapDataJNI.MapRegionListNative_doAdd__SWIG_1(swigCPtr, this, index, MapRegionNative.getCPtr(region), region);
  }

  public MapRegionNative get(int index) {
    return doGet(index);
  }

  public MapRegionNative remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public MapRegionNative set(int index, MapRegionNative region) {
    return doSet(index, region);
  }

  public boolean add(MapRegionNative region) {
    modCount++;
    doAdd(region);
    return true;
  }

  /**
   * Starts from an empty native list and appends in array order through add, so each append also
   * counts as a modification; a null array throws NullPointerException.
   */
  public MapRegionListNative(MapRegionNative[] regions) {
    this();
    for (MapRegionNative e : regions)
      add(e);
  }

  public void add(int index, MapRegionNative region) {
    modCount++;
    doAdd(index, region);
  }

  /**
   * Same as the array form, but follows the Iterable's own order.
   */
  public MapRegionListNative(Iterable<MapRegionNative> regions) {
    this();
    for (MapRegionNative e : regions)
      add(e);
  }

  public MapRegionListNative() {
    this(TomTomWelneNixMapDataJNI.new_MapRegionListNative__SWIG_0(), true);
  }

  public MapRegionListNative(MapRegionListNative other) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionListNative__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Passes count and region's native pointer (0 for a null region) to the native constructor and
   * owns the result.
   */
  public MapRegionListNative(int count, MapRegionNative region) {
    this(TomTomWelneNixMapDataJNI.new_MapRegionListNative__SWIG_2(count, MapRegionNative.getCPtr(region), region), true);
  }

}
