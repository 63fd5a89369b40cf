/*
 * Presents a natively held sequence of SavedTrip values as a random-access java.util.List. Reads
 * and writes go through the JNI bridge on swigCPtr, with public methods delegating to private do*
 * helpers. Before the native call, mutators that change the length raise modCount so that
 * AbstractList iterators detect structural changes. The native storage is released at most once,
 * and only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.userprofile;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SavedTripList extends AbstractList<SavedTrip>
  implements RandomAccess {
  /**
   * Address that every bridge call in this list targets; it is zero once delete has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public SavedTripList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null becomes address zero for callers that pass a missing list to native code.
   */
  public static long getCPtr(SavedTripList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  private void doAdd(SavedTrip x) {
    TomTomWelneNixUserProfileJNI.SavedTripList_doAdd__SWIG_0(swigCPtr, this, SavedTrip.getCPtr(x), x);
  }

  private SavedTrip doGet(int index) {
    // Builds a fresh owning wrapper per call, so repeated reads of one index yield distinct Java
    // objects.
    return new SavedTrip(TomTomWelneNixUserProfileJNI.SavedTripList_doGet(swigCPtr, this, index), true);
  }

  private SavedTrip doRemove(int index) {
    return new SavedTrip(TomTomWelneNixUserProfileJNI.SavedTripList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixUserProfileJNI.SavedTripList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private SavedTrip doSet(int index, SavedTrip e) {
    return new SavedTrip(TomTomWelneNixUserProfileJNI.SavedTripList_doSet(swigCPtr, this, index, SavedTrip.getCPtr(e), e), true);
  }

  private int doSize() {
    return TomTomWelneNixUserProfileJNI.SavedTripList_doSize(swigCPtr, this);
  }

  public SavedTripList(SavedTripList other) {
    this(TomTomWelneNixUserProfileJNI.new_SavedTripList__SWIG_1(SavedTripList.getCPtr(other), other), true);
  }
  
  public long capacity() {
    return TomTomWelneNixUserProfileJNI.SavedTripList_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixUserProfileJNI.SavedTripList_clear(swigCPtr, this);
  }

  /**
   * Zeroing the address makes further calls no-ops, and clearing the flag before the free keeps
   * the native list from being released twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SavedTripList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
	
  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixUserProfileJNI.SavedTripList_isEmpty(swigCPtr, this);
  }
  
  /**
   * Raising modCount first makes iterators opened before the removal fail fast.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public void reserve(long n) {
    TomTomWelneNixUserProfileJNI.SavedTripList_reserve(swigCPtr, this, n);
  }
  
  public int size() {
    return doSize();
  }
  
  public SavedTripList() {
    this(TomTomWelneNixUserProfileJNI.new_SavedTripList__SWIG_0(), true);
  }
  
  private void doAdd(int pos, SavedTrip x) {
    TomTomWelneNixUserProfileJNI.SavedTripList_doAdd__SWIG_1(swigCPtr, this, pos, SavedTrip.getCPtr(x), x);
  }

  public SavedTrip get(int index) {
    return doGet(index);
  }
  
  public SavedTrip remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  /**
   * Replaces in place without changing the length, so modCount stays as it is.
   */
  public SavedTrip set(int index, SavedTrip e) {
    return doSet(index, e);
  }
  
  public boolean add(SavedTrip e) {
    modCount++;
    doAdd(e);
    return true;
  }
  
  /**
   * Like append, insertion changes the length, so modCount rises before the native insert.
   */
  public void add(int index, SavedTrip e) {
    modCount++;
    doAdd(index, e);
  }
  
  /**
   * Asks native code for a list of n entries built from value and takes ownership of it.
   */
  public SavedTripList(int n, SavedTrip value) {
    this(TomTomWelneNixUserProfileJNI.new_SavedTripList__SWIG_2(n, SavedTrip.getCPtr(value), value), true);
  }
  
  public SavedTripList(SavedTrip[] initialElements) {
    this();
    for (SavedTrip element : initialElements) {
      add(element);
    }
  }
  
  /**
   * Begins with an empty owned native list and appends in iteration order through add, raising
   * modCount once per element.
   */
  public SavedTripList(Iterable<SavedTrip> initialElements) {
    this();
    for (SavedTrip element : initialElements) {
      add(element);
    }
  }
  
}
