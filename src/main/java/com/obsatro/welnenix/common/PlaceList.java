/*
 * Adapts a native list of Place objects to java.util.List. Every element access, mutation and size
 * query calls the JNI class with the stored native address, and get, remove and set hand back
 * newly created owning Place wrappers. The list wrapper owns its native memory when built by the
 * no-argument, copy, fill, array or Iterable constructors, and only views it when built with an
 * owner object. Structural changes update modCount so AbstractList's iterators stay fail-fast.
 */
package com.obsatro.welnenix.common;

import java.util.AbstractList;
import java.util.RandomAccess;

public class PlaceList extends AbstractList<Place> implements RandomAccess {
  /**
   * Native address of the list; reset to 0 by delete.
   */
  private transient long swigCPtr;
  /**
   * true means delete must free the native list.
   */
  public transient boolean swigCMemOwn;
  /**
   * Prevents the owner of viewed memory from being collected first.
   */
  private Object swigCOwner;

  public PlaceList(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  private void doAdd(Place x) {
    TomTomWelneNixCommonJNI.PlaceList_doAdd__SWIG_0(swigCPtr, this, Place.getCPtr(x), x);
  }

  private Place doGet(int index) {
      // Wraps the pointer as an owning Place, so each read result is freed independently.
      return new Place(TomTomWelneNixCommonJNI.PlaceList_doGet(swigCPtr, this, index), true);
  }

  private Place doRemove(int index) {
      // The removed element returns as its own owning wrapper.
      return new Place(TomTomWelneNixCommonJNI.PlaceList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixCommonJNI.PlaceList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private Place doSet(int index, Place x) {
    return new Place(TomTomWelneNixCommonJNI.PlaceList_doSet(swigCPtr, this, index, Place.getCPtr(x), x), true);
  }

  private int doSize() {
    // Narrowed from the native long size to int.
    return (int)TomTomWelneNixCommonJNI.PlaceList_doSize(swigCPtr, this);
  }

  public static long getCPtr(PlaceList obj) {
    // null yields address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return (long)TomTomWelneNixCommonJNI.PlaceList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixCommonJNI.PlaceList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Non-owning views skip the native free and only drop their address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_PlaceList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    // Frees owned memory when the list is garbage-collected without an explicit delete.
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixCommonJNI.PlaceList_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // Structural change: bump modCount so iterators notice.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixCommonJNI.PlaceList_reserve(swigCPtr, this, n);
  }

  @Override
  public int size()
  {
    return doSize();
  }

  private void doAdd(int index, Place element)
  {
    TomTomWelneNixCommonJNI.PlaceList_doAdd__SWIG_1(swigCPtr, this, index, Place.getCPtr(element), element);
  }

  @Override
  public Place get(int index)
  {
    return doGet(index);
  }

  @Override
  public Place remove(int index)
  {
    modCount++;
    // Indices after the removed one shift down, so iterators must be invalidated.
    return doRemove(index);
  }

  @Override
  public Place set(int index, Place element)
  {
    // Not structural, so modCount does not change.
    return doSet(index, element);
  }

  @Override
  public boolean add(Place e)
  {
    modCount++;
    doAdd(e);
    // Returns true as the Collection contract requires for an accepted element.
    return true;
  }

  @Override
  public void add(int index, Place element)
  {
    // Inserting at an index shifts later elements, so modCount changes.
    modCount++;
    doAdd(index, element);
  }

  public PlaceList() {
    this(TomTomWelneNixCommonJNI.new_PlaceList__SWIG_0(), true);
  }

  @java.lang.SuppressWarnings("unchecked")
  public PlaceList(java.lang.Iterable<Place> collection) {
    // Begins with an empty owned native list and appends each element through add.
    this();
    java.util.Iterator<Place> it = collection.iterator();
    while (it.hasNext()) {
      add(it.next());
    }
  }

  public PlaceList(Place[] initializer) {
    this();
    for (Place e : initializer) {
      add(e);
    }
  }

  public PlaceList(PlaceList other) {
    // Passes other's address, 0 when null, and owns the resulting list.
    this(TomTomWelneNixCommonJNI.new_PlaceList__SWIG_1(PlaceList.getCPtr(other), other), true);
  }

  public PlaceList(int count, Place value) {
    // count and the value's address go to a single native constructor call.
    this(TomTomWelneNixCommonJNI.new_PlaceList__SWIG_2(count, Place.getCPtr(value), value), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public PlaceList(long cPtr, Object swigCOwner) {
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
