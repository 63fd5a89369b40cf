/*
 * Presents a native vector of horizon segments as a Java random-access List, forwarding each
 * operation to the JNI class with the stored native pointer. AbstractList builds iteration,
 * contains, indexOf and similar methods on top of the get, set, add, remove and size overrides.
 * The add and remove overrides increment modCount so that AbstractList iterators can detect
 * structural changes. A wrapper either owns its native vector and frees it in delete, or only
 * holds a pointer; after delete the pointer is zero and is passed as zero to any later call.
 */
package com.obsatro.welnenix.vehiclehorizon;

import java.util.AbstractList;
import java.util.RandomAccess;

public class HorizonSegmentList extends AbstractList<HorizonSegment> implements RandomAccess {
  /**
   * Appends each element through add, so the native vector keeps the array's order; a null array
   * throws NullPointerException from the loop.
   */
  public HorizonSegmentList(HorizonSegment[] initialElements) {
    this();
    for (HorizonSegment element : initialElements) {
      add(element);
    }
  }

  /**
   * Works like the array constructor; the iterable's own iteration order sets the element order.
   */
  public HorizonSegmentList(Iterable<HorizonSegment> initialElements) {
    this();
    for (HorizonSegment element : initialElements) {
      add(element);
    }
  }

  public HorizonSegment get(int index) {
    return doGet(index);
  }

  public HorizonSegment set(int index, HorizonSegment e) {
    return doSet(index, e);
  }

  /**
   * Returns true on every call, as Collection.add requires for lists. modCount is incremented
   * before the native append.
   */
  public boolean add(HorizonSegment e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, HorizonSegment e) {
    modCount++;
    doAdd(index, e);
  }

  public HorizonSegment remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList declares this method protected and calls it from its subList views to remove a
   * range; this override widens it to public.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public HorizonSegmentList() {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_HorizonSegmentList__SWIG_0(), true);
  }

  public HorizonSegmentList(HorizonSegmentList other) {
    // Passes both the other list's pointer and the object itself to the native copy constructor,
    // and marks the new vector as owned. A null other yields pointer 0.
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_HorizonSegmentList__SWIG_1(HorizonSegmentList.getCPtr(other), other), true);
  }

  /**
   * Reports the native vector's allocated capacity, which can be larger than size(); reserve(n)
   * forwards n to the native side.
   */
  public long capacity() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_isEmpty(swigCPtr, this);
  }

  /**
   * Empties the native vector directly and, unlike add and remove, leaves modCount unchanged.
   */
  public void clear() {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_clear(swigCPtr, this);
  }

  private HorizonSegment doGet(int index) {
    // Each call builds a new wrapper over the element still owned by the native vector, keeping
    // this list reachable, so two gets of the same index return distinct Java objects; equality by
    // identity does not hold.
    return new HorizonSegment(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doGet(swigCPtr, this, index), this);
  }

  /**
   * The returned wrapper is created with the ownership flag true, so it frees its native object on
   * delete. This differs from doGet, which returns views tied to this list.
   */
  private HorizonSegment doSet(int index, HorizonSegment e) {
    return new HorizonSegment(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doSet(swigCPtr, this, index, HorizonSegment.getCPtr(e), e), true);
  }

  private void doAdd(HorizonSegment e) {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doAdd__SWIG_0(swigCPtr, this, HorizonSegment.getCPtr(e), e);
  }

  private void doAdd(int index, HorizonSegment e) {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doAdd__SWIG_1(swigCPtr, this, index, HorizonSegment.getCPtr(e), e);
  }

  /**
   * As with doSet, the removed element comes back as an owning wrapper that is separate from the
   * vector.
   */
  private HorizonSegment doRemove(int index) {
    return new HorizonSegment(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.HorizonSegmentList_doSize(swigCPtr, this);
  }

  /**
   * Passes capacity and initialElement's pointer to the native constructor; the resulting vector
   * is owned by this wrapper.
   */
  public HorizonSegmentList(int capacity, HorizonSegment initialElement) {
    this(com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.new_HorizonSegmentList__SWIG_2(capacity, HorizonSegment.getCPtr(initialElement), initialElement), true);
  }

  /**
   * When true, delete frees the native vector; when false, delete only clears the pointer.
   */
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Wraps an existing pointer without copying it; passing cMemoryOwn as true makes this wrapper
   * responsible for freeing it.
   */
  public HorizonSegmentList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so native calls receive a zero pointer instead of the Java side throwing.
   */
  public static long getCPtr(HorizonSegmentList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete when the object is collected, so owned native memory is still freed if delete is
   * never called explicitly.
   */
  @SuppressWarnings({"deprecation", "removal"})
  public void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the pointer is then zeroed, so a
   * second call, such as the finalizer after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        com.obsatro.welnenix.vehiclehorizon.TomTomWelneNixVehicleHorizonJNI.delete_HorizonSegmentList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
