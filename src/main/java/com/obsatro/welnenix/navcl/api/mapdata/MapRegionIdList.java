/*
 * Exposes a native vector of MapRegionId values as a java.util.List, so standard list code can
 * read and edit it through the JNI bridge class. Each Java object holds a native address and an
 * ownership flag. Public List methods raise modCount where the list's size changes, then forward
 * to private do* helpers that pass that address to the bridge. The native memory is released by
 * delete, called directly or from finalize, and only when this object owns it.
 */
package com.obsatro.welnenix.navcl.api.mapdata;

import java.util.AbstractList;
import java.util.RandomAccess;

public class MapRegionIdList extends AbstractList<MapRegionId> implements RandomAccess
{
  /**
   * Wraps an existing native address; with cMemoryOwn false, delete only forgets the address and
   * never frees it.
   */
  public MapRegionIdList(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapRegionIdList obj)
  {
    // A null list maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize()
  {
    delete();
  }

  public synchronized void delete()
  {
    // Zeroing the address after the first call makes later calls, including the one from finalize,
    // do nothing. The method is synchronized so two callers cannot both pass this check.
    if (swigCPtr != 0)
      {
        if (swigCMemOwn)
          {
            swigCMemOwn = false;
            TomTomWelneNixNavCLApiMapDataJNI.delete_MapRegionIdList(swigCPtr);
          }
        swigCPtr = 0;
      }
  }

  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  public MapRegionIdList(MapRegionId [] copyFrom)
  {
    // Starts from a new empty native list and appends each element in array order; a null array
    // throws NullPointerException in the loop.
    this();
    for (MapRegionId e : copyFrom)
            add(e);
  }

  public MapRegionIdList(Iterable<MapRegionId> copyFrom)
  {
    this();
    for (MapRegionId e : copyFrom)
            add(e);
  }

  public MapRegionId get(int index)
  {
    return this.doGet(index);
  }

  public MapRegionId set(int index, MapRegionId e)
  {
    return this.doSet(index, e);
  }

  public boolean add(MapRegionId e)
  {
    // AbstractList iterators compare modCount to detect changes made during iteration, so each
    // size-changing method raises it before the native call.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, MapRegionId e)
  {
    modCount++;
    doAdd(index, e);
  }

  public MapRegionId remove(int index)
  {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList calls this from subList(from, to).clear(). The range is half-open, so (1, 3)
   * drops the elements at indexes 1 and 2.
   */
  protected void removeRange(int fromIndex, int toIndex)
  {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size()
  {
    return doSize();
  }

  public MapRegionIdList() {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdList__SWIG_0(), true);
  }

  public MapRegionIdList(MapRegionIdList other) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdList__SWIG_1(MapRegionIdList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_clear(swigCPtr, this);
  }

  public MapRegionIdList(int count, MapRegionId value) {
    this(TomTomWelneNixNavCLApiMapDataJNI.new_MapRegionIdList__SWIG_2(count, MapRegionId.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doSize(swigCPtr, this);
  }

  private void doAdd(MapRegionId x) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doAdd__SWIG_0(swigCPtr, this, MapRegionId.getCPtr(x), x);
  }

  private void doAdd(int index, MapRegionId x) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doAdd__SWIG_1(swigCPtr, this, index, MapRegionId.getCPtr(x), x);
  }

  private MapRegionId doRemove(int index) {
    // The wrapper from doRemove is built with ownership true, and doSet also passes true for the
    // value it returns, whereas doGet passes false.
    return new MapRegionId(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doRemove(swigCPtr, this, index), true);
  }

  private MapRegionId doGet(int index) {
    return new MapRegionId(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doGet(swigCPtr, this, index), false);
  }

  private MapRegionId doSet(int index, MapRegionId val) {
    return new MapRegionId(TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doSet(swigCPtr, this, index, MapRegionId.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiMapDataJNI.MapRegionIdList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
