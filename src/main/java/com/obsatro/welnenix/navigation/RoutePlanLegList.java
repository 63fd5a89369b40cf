/*
 * Presents a native list of route plan legs as a Java random-access List whose elements are
 * themselves native objects. Each leg goes to native code as its address from RoutePlanLeg.getCPtr
 * together with its wrapper. Results come back as new RoutePlanLeg wrappers whose ownership flag
 * depends on the operation. Structural edits bump modCount before delegating to private do*
 * helpers. delete, also run from finalize, frees the list only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

public class RoutePlanLegList extends AbstractList<RoutePlanLeg> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public RoutePlanLegList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RoutePlanLegList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
      delete();
    }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RoutePlanLegList(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public RoutePlanLegList(RoutePlanLeg[] initialElements) {
    this();
    for (RoutePlanLeg element : initialElements) {
      add(element);
    }
  }

  public RoutePlanLegList(Iterable<RoutePlanLeg> initialElements) {
    this();
    for (RoutePlanLeg element : initialElements) {
      add(element);
    }
  }

  public RoutePlanLeg get(int index) {
    return doGet(index);
  }

  public RoutePlanLeg set(int index, RoutePlanLeg e) {
    return doSet(index, e);
  }

  /**
   * Bumps modCount before the native append so an iterator opened earlier fails on its next step;
   * the result is always true.
   */
  public boolean add(RoutePlanLeg e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, RoutePlanLeg e) {
    modCount++;
    doAdd(index, e);
  }

  public RoutePlanLeg remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public RoutePlanLegList() {
    this(TomTomWelneNixNavigationJNI.new_RoutePlanLegList__SWIG_0(), true);
  }

  public RoutePlanLegList(RoutePlanLegList other) {
    this(TomTomWelneNixNavigationJNI.new_RoutePlanLegList__SWIG_1(RoutePlanLegList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavigationJNI.RoutePlanLegList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.RoutePlanLegList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.RoutePlanLegList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavigationJNI.RoutePlanLegList_clear(swigCPtr, this);
  }

  /**
   * Builds a list of count entries from the leg at value's address; the ownership flag of value's
   * own wrapper is not changed.
   */
  public RoutePlanLegList(int count, RoutePlanLeg value) {
    this(TomTomWelneNixNavigationJNI.new_RoutePlanLegList__SWIG_2(count, RoutePlanLeg.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavigationJNI.RoutePlanLegList_doSize(swigCPtr, this);
  }

  private void doAdd(RoutePlanLeg x) {
    // Passing the wrapper x alongside its address keeps it reachable, so it cannot be finalized
    // and freed during the native call.
    TomTomWelneNixNavigationJNI.RoutePlanLegList_doAdd__SWIG_0(swigCPtr, this, RoutePlanLeg.getCPtr(x), x);
  }

  private void doAdd(int index, RoutePlanLeg x) {
    TomTomWelneNixNavigationJNI.RoutePlanLegList_doAdd__SWIG_1(swigCPtr, this, index, RoutePlanLeg.getCPtr(x), x);
  }

  private RoutePlanLeg doRemove(int index) {
    // The removed leg is wrapped with ownership set, so deleting or finalizing this wrapper frees
    // it.
    return new RoutePlanLeg(TomTomWelneNixNavigationJNI.RoutePlanLegList_doRemove(swigCPtr, this, index), true);
  }

  private RoutePlanLeg doGet(int index) {
    // Ownership is false, so this wrapper never frees the element, which stays held by the list.
    return new RoutePlanLeg(TomTomWelneNixNavigationJNI.RoutePlanLegList_doGet(swigCPtr, this, index), false);
  }

  private RoutePlanLeg doSet(int index, RoutePlanLeg val) {
    // Returns the leg previously at index as an owned wrapper; modCount is left unchanged because
    // the size does not change.
    return new RoutePlanLeg(TomTomWelneNixNavigationJNI.RoutePlanLegList_doSet(swigCPtr, this, index, RoutePlanLeg.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.RoutePlanLegList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
