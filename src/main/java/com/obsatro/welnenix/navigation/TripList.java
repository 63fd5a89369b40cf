/*
 * Presents a natively held list of Trip objects as a java.util.List, so callers can index, iterate
 * and change it with the usual collection API. Each public list operation goes through a private
 * do* helper to a static native call that receives the stored pointer together with this object.
 * Operations that change the size bump the inherited modCount first, so iterators from
 * AbstractList fail fast after such a change. delete frees the native list, whether called
 * directly or from finalize, but only when this wrapper was created as its owner.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

public class TripList extends AbstractList<Trip> implements RandomAccess {
  /**
   * Address of the native list, set to 0 once delete has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TripList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TripList obj) {
    // Returns 0 for a null list, so callers can hand an absent list to a native call without
    // checking for null first.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native delete and the pointer is zeroed afterwards, so a
        // second delete, such as finalize after an explicit call, skips the native free.
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_TripList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public TripList(TripList other) {
    this(TomTomWelneNixNavigationJNI.new_TripList__SWIG_1(TripList.getCPtr(other), other), true);
  }
  
  public long capacity() {
    return TomTomWelneNixNavigationJNI.TripList_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.TripList_reserve(swigCPtr, this, n);
  }
  
  public TripList() {
    this(TomTomWelneNixNavigationJNI.new_TripList__SWIG_0(), true);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.TripList_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixNavigationJNI.TripList_clear(swigCPtr, this);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    // A single modCount bump covers the whole range, so an iterator still open over this list
    // throws ConcurrentModificationException on its next step.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public TripList(Trip[] arr) {
    // Starts from an empty native list and appends one element at a time, so an array of three
    // trips gives size 3 after three native adds.
    this();
    for (Trip item: arr) {
      add(item);
    }
  }

  public TripList(Iterable<Trip> iterable) {
    this();
    for (Trip item: iterable) {
      add(item);
    }
  }

  public TripList(int repeat, Trip element) {
    this(TomTomWelneNixNavigationJNI.new_TripList__SWIG_2(repeat, Trip.getCPtr(element), element), true);
  }

  public int size() {
    return doSize();
  }

  public void add(int index, Trip element) {
    ++modCount;
    doAdd(index, element);
  }

  public Trip remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  public boolean add(Trip obj) {
    ++modCount;
    doAdd(obj);
    // Appending always reports true, as the Collection contract expects of a list that accepts
    // every element.
    return true;
  }

  public Trip get(int index) {
    return doGet(index);
  }

  public Trip set(int index, Trip e) {
    // Replacing an element keeps the size unchanged, so modCount is left alone, in line with
    // AbstractList's rule for structural changes.
    return doSet(index, e);
  }

  private void doAdd(int index, Trip element) {
    TomTomWelneNixNavigationJNI.TripList_doAdd__SWIG_1(swigCPtr, this, index, Trip.getCPtr(element), element);
  }

  private Trip doRemove(int index) {
    return new Trip(TomTomWelneNixNavigationJNI.TripList_doRemove(swigCPtr, this, index), true);
  }

  private Trip doGet(int index) {
    // The returned Trip is created as owner of the pointer the native call hands back, so its own
    // delete releases that native object.
    return new Trip(TomTomWelneNixNavigationJNI.TripList_doGet(swigCPtr, this, index), true);
  }

  private Trip doSet(int index, Trip e) {
    return new Trip(TomTomWelneNixNavigationJNI.TripList_doSet(swigCPtr, this, index, Trip.getCPtr(e), e), true);
  }

  private int doSize() {
    return TomTomWelneNixNavigationJNI.TripList_doSize(swigCPtr, this);
  }

  private void doAdd(Trip e) {
    TomTomWelneNixNavigationJNI.TripList_doAdd__SWIG_0(swigCPtr, this, Trip.getCPtr(e), e);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.TripList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
