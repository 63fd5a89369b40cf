/*
 * Exposes a natively held sequence of SavedPlace values as a java.util.List, so AbstractList can
 * supply iteration, search and equality on top of get and size. Each public method forwards to a
 * private do* helper or straight to the JNI bridge, always passing the native address in swigCPtr.
 * Before reaching native code, the mutators that change the length raise modCount so that open
 * AbstractList iterators can detect the change. Whether delete frees the native storage depends on
 * swigCMemOwn.
 */
package com.obsatro.welnenix.userprofile;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SavedPlaceList extends AbstractList<SavedPlace>
  implements RandomAccess {
  /**
   * Native address that every bridge call targets; it becomes zero after delete.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address as is; cMemoryOwn decides whether delete later frees it.
   */
  public SavedPlaceList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null list maps to address zero, so callers can hand a missing list to the bridge without a
   * null check.
   */
  public static long getCPtr(SavedPlaceList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  private void doAdd(SavedPlace x) {
    TomTomWelneNixUserProfileJNI.SavedPlaceList_doAdd__SWIG_0(swigCPtr, this, SavedPlace.getCPtr(x), x);
  }

  private SavedPlace doGet(int index) {
    // A new wrapper is built on every call with its owning flag set, so two get calls for one
    // index return two distinct Java objects.
    return new SavedPlace(TomTomWelneNixUserProfileJNI.SavedPlaceList_doGet(swigCPtr, this, index), true);
  }

  private SavedPlace doRemove(int index) {
    return new SavedPlace(TomTomWelneNixUserProfileJNI.SavedPlaceList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixUserProfileJNI.SavedPlaceList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private SavedPlace doSet(int index, SavedPlace e) {
    return new SavedPlace(TomTomWelneNixUserProfileJNI.SavedPlaceList_doSet(swigCPtr, this, index, SavedPlace.getCPtr(e), e), true);
  }

  private int doSize() {
    return TomTomWelneNixUserProfileJNI.SavedPlaceList_doSize(swigCPtr, this);
  }

  public SavedPlaceList(SavedPlaceList other) {
    this(TomTomWelneNixUserProfileJNI.new_SavedPlaceList__SWIG_1(SavedPlaceList.getCPtr(other), other), true);
  }
  
  public long capacity() {
    return TomTomWelneNixUserProfileJNI.SavedPlaceList_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixUserProfileJNI.SavedPlaceList_clear(swigCPtr, this);
  }

  /**
   * Repeated calls are harmless because the address is zeroed after the first one. Native storage
   * is freed only when owned, and the flag is cleared before the free so that no later path frees
   * it again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_SavedPlaceList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
	
  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixUserProfileJNI.SavedPlaceList_isEmpty(swigCPtr, this);
  }
  
  /**
   * modCount is raised before the native removal, so iterators opened earlier fail fast instead of
   * reading shifted positions.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public void reserve(long n) {
    TomTomWelneNixUserProfileJNI.SavedPlaceList_reserve(swigCPtr, this, n);
  }
  
  public int size() {
    return doSize();
  }
  
  public SavedPlaceList() {
    this(TomTomWelneNixUserProfileJNI.new_SavedPlaceList__SWIG_0(), true);
  }
  
  private void doAdd(int pos, SavedPlace x) {
    TomTomWelneNixUserProfileJNI.SavedPlaceList_doAdd__SWIG_1(swigCPtr, this, pos, SavedPlace.getCPtr(x), x);
  }

  public SavedPlace get(int index) {
    return doGet(index);
  }
  
  public SavedPlace remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public SavedPlace set(int index, SavedPlace e) {
    return doSet(index, e);
  }
  
  /**
   * Always reports true, as the List contract requires for an append that succeeded.
   */
  public boolean add(SavedPlace e) {
    modCount++;
    doAdd(e);
    return true;
  }
  
  public void add(int index, SavedPlace e) {
    modCount++;
    doAdd(index, e);
  }
  
  public SavedPlaceList(int n, SavedPlace value) {
    this(TomTomWelneNixUserProfileJNI.new_SavedPlaceList__SWIG_2(n, SavedPlace.getCPtr(value), value), true);
  }
  
  /**
   * Starts from an empty native list and appends elements in array order through add, so each step
   * also raises modCount.
   */
  public SavedPlaceList(SavedPlace[] initialElements) {
    this();
    for (SavedPlace element : initialElements) {
      add(element);
    }
  }
  
  public SavedPlaceList(Iterable<SavedPlace> initialElements) {
    this();
    for (SavedPlace element : initialElements) {
      add(element);
    }
  }
  
}
