/*
 * Presents a native vector of package-info records as a java.util List. The AbstractList methods
 * forward to private do* methods, which call the JNI bridge with the list handle. Add, remove and
 * removeRange raise modCount before the native change, so iterators from AbstractList notice
 * structural changes. RandomAccess tells callers that get by index is direct.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import java.util.AbstractList;
import java.util.RandomAccess;

public class MapDataPackageInfoList extends AbstractList<MapDataPackageInfo> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public MapDataPackageInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MapDataPackageInfoList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiMapDataJNI.delete_MapDataPackageInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Starts from an empty native list and appends the elements in array order; a null array throws
   * NullPointerException from the loop.
   */
  public MapDataPackageInfoList(MapDataPackageInfo[] initialElements) {
    this();
    for (MapDataPackageInfo element : initialElements) {
      add(element);
    }
  }

  public MapDataPackageInfoList(Iterable<MapDataPackageInfo> initialElements) {
    this();
    for (MapDataPackageInfo element : initialElements) {
      add(element);
    }
  }

  public MapDataPackageInfo get(int index) {
    return doGet(index);
  }

  public MapDataPackageInfo set(int index, MapDataPackageInfo e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, as Collection.add requires when the list grows.
   */
  public boolean add(MapDataPackageInfo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, MapDataPackageInfo e) {
    modCount++;
    doAdd(index, e);
  }

  public MapDataPackageInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList calls this for range removal, e.g. from a subList; elements from fromIndex up to
   * but not including toIndex are removed natively.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public MapDataPackageInfoList() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataPackageInfoList__SWIG_0(), true);
  }

  /**
   * The native side builds a new list from other's handle, owned by this wrapper, so the two lists
   * are freed separately.
   */
  public MapDataPackageInfoList(MapDataPackageInfoList other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataPackageInfoList__SWIG_1(MapDataPackageInfoList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_capacity(swigCPtr, this);
  }

  /**
   * Asks native storage to make room for n elements; size stays unchanged.
   */
  public void reserve(long n) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_clear(swigCPtr, this);
  }

  /**
   * Native list holding count copies of value; a null value crosses as handle 0.
   */
  public MapDataPackageInfoList(int count, MapDataPackageInfo value) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapDataPackageInfoList__SWIG_2(count, MapDataPackageInfo.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doSize(swigCPtr, this);
  }

  private void doAdd(MapDataPackageInfo x) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doAdd__SWIG_0(swigCPtr, this, MapDataPackageInfo.getCPtr(x), x);
  }

  private void doAdd(int index, MapDataPackageInfo x) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doAdd__SWIG_1(swigCPtr, this, index, MapDataPackageInfo.getCPtr(x), x);
  }

  /**
   * The removed element is wrapped as owning, so the caller's object is responsible for freeing
   * it.
   */
  private MapDataPackageInfo doRemove(int index) {
    return new MapDataPackageInfo(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * The returned wrapper does not own its native object, so delete on it frees nothing and the
   * element stays in the list; doRemove and doSet instead return owning wrappers.
   */
  private MapDataPackageInfo doGet(int index) {
    return new MapDataPackageInfo(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doGet(swigCPtr, this, index), false);
  }

  /**
   * Returns the element that was replaced, as List.set requires, wrapped as owning.
   */
  private MapDataPackageInfo doSet(int index, MapDataPackageInfo val) {
    return new MapDataPackageInfo(TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doSet(swigCPtr, this, index, MapDataPackageInfo.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiMapDataJNI.MapDataPackageInfoList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
