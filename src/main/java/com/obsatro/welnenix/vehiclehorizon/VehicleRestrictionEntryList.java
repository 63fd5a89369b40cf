/*
 * Presents a native list of restriction entries as a java.util.List, so it works with standard
 * iteration, copying and sublist code. The public List methods delegate to private do* helpers,
 * each a single native call on the same pointer. Structural changes increment modCount so
 * AbstractList iterators fail fast after a change. Element ownership differs by call: get hands
 * out borrowed wrappers, while remove and set return owning ones.
 */
package com.obsatro.welnenix.vehiclehorizon;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VehicleRestrictionEntryList extends AbstractList<VehicleRestriction.RestrictionEntry> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VehicleRestrictionEntryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VehicleRestrictionEntryList() {
    this(TomTomWelneNixVehicleHorizonJNI.new_VehicleRestrictionEntryList__SWIG_0(), true);
  }

  public VehicleRestrictionEntryList(VehicleRestrictionEntryList other) {
    this(TomTomWelneNixVehicleHorizonJNI.new_VehicleRestrictionEntryList__SWIG_1(VehicleRestrictionEntryList.getCPtr(other), other), true);
  }

  public static long getCPtr(VehicleRestrictionEntryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_VehicleRestrictionEntryList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() { delete(); }

  /**
   * Answered natively instead of through size, and clear goes straight to native without touching
   * modCount.
   */
  public boolean isEmpty() {
    return TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_clear(swigCPtr, this);
  }

  private void doAdd(VehicleRestriction.RestrictionEntry x) {
    TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doAdd__SWIG_0(swigCPtr, this, VehicleRestriction.RestrictionEntry.getCPtr(x), x);
  }

  private void doAdd(int index, VehicleRestriction.RestrictionEntry x) {
    TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doAdd__SWIG_1(swigCPtr, this, index, VehicleRestriction.RestrictionEntry.getCPtr(x), x);
  }

  private VehicleRestriction.RestrictionEntry doRemove(int index) {
    // The removed element comes back as an owning wrapper, so the caller's delete or finalization
    // frees it.
    return new VehicleRestriction.RestrictionEntry(TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * The returned entry does not own its element: its delete only zeroes the pointer and never
   * frees list memory.
   */
  private VehicleRestriction.RestrictionEntry doGet(int index) {
    // Every call returns a new non-owning wrapper, so two gets of the same index yield distinct Java
    // objects.
    return new VehicleRestriction.RestrictionEntry(TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doGet(swigCPtr, this, index), false);
  }

  private VehicleRestriction.RestrictionEntry doSet(int index, VehicleRestriction.RestrictionEntry val) {
    // Returns an owning wrapper for the value that was replaced; set is not structural, so
    // modCount is left alone.
    return new VehicleRestriction.RestrictionEntry(TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doSet(swigCPtr, this, index, VehicleRestriction.RestrictionEntry.getCPtr(val), val), true);
  }

  private int doSize() {
    return TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doSize(swigCPtr, this);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Builds the list natively from count and value in a single call.
   */
  public VehicleRestrictionEntryList(int count, VehicleRestriction.RestrictionEntry value) {
    this(TomTomWelneNixVehicleHorizonJNI.new_VehicleRestrictionEntryList__SWIG_2(count, VehicleRestriction.RestrictionEntry.getCPtr(value), value), true);
  }

  public long capacity() {
    return TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixVehicleHorizonJNI.VehicleRestrictionEntryList_reserve(swigCPtr, this, n);
  }

  public VehicleRestrictionEntryList(VehicleRestriction.RestrictionEntry[] iterable) {
    // Starts from a new empty owning list and appends in order through add; a null array throws
    // NullPointerException in the loop.
    this();
    for (VehicleRestriction.RestrictionEntry e : iterable)
      add(e);
  }

  public VehicleRestrictionEntryList(Iterable<VehicleRestriction.RestrictionEntry> iterable) {
    // Same as the array form: each element goes through add, so each bumps modCount.
    this();
    for (VehicleRestriction.RestrictionEntry e : iterable)
      add(e);
  }

  @Override
  public int size() {
    return doSize();
  }

  @Override
  public boolean add(VehicleRestriction.RestrictionEntry e) {
    // Bumped before the native call so iterators opened earlier throw
    // ConcurrentModificationException on their next step.
    modCount++;
    doAdd(e);
    return true;
  }

  @Override
  public void add(int index, VehicleRestriction.RestrictionEntry e) {
    modCount++;
    doAdd(index, e);
  }

  @Override
  public VehicleRestriction.RestrictionEntry remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @Override
  public VehicleRestriction.RestrictionEntry get(int index) {
    // Each call goes through doGet and so yields a fresh borrowed wrapper.
    return doGet(index);
  }

  @Override
  public VehicleRestriction.RestrictionEntry set(int index, VehicleRestriction.RestrictionEntry e) {
    return doSet(index, e);
  }

}
