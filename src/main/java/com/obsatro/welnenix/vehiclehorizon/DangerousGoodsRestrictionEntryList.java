/*
 * Presents a native list of dangerous-goods restriction entries as a java.util.List. Every
 * operation goes through JNI with this list's pointer, and each element goes through as its entry
 * pointer plus the entry object. Elements read with get stay owned by the native list. Removed or
 * replaced elements come back as wrappers that own and later free their native entry. Adds and
 * removes bump modCount so iterators inherited from AbstractList can detect concurrent
 * modification.
 */
package com.obsatro.welnenix.vehiclehorizon;

import java.util.AbstractList;
import java.util.RandomAccess;

public class DangerousGoodsRestrictionEntryList extends AbstractList<DangerousGoodsRestriction.DangerousGoodsRestrictionEntry> implements RandomAccess {
  /**
   * Native list address; 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * Cleared before the native free, so repeated delete or finalize frees the list only once.
   */
  public transient boolean swigCMemOwn;

  public DangerousGoodsRestrictionEntryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DangerousGoodsRestrictionEntryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixVehicleHorizonJNI.delete_DangerousGoodsRestrictionEntryList(swigCPtr);
      }
      // Cleared whether or not the list was owned, so this wrapper stops using the pointer either
      // way.
      swigCPtr = 0;
    }
  }

  public void clear() {
    TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_clear(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  /**
   * Returns true as List.add requires after appending; a null entry reaches native code as pointer
   * 0.
   */
  public boolean add(DangerousGoodsRestriction.DangerousGoodsRestrictionEntry e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public DangerousGoodsRestriction.DangerousGoodsRestrictionEntry remove(int pos) {
    modCount++;
    return doRemove(pos);
  }

  public void add(int pos, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry e) {
    modCount++;
    doAdd(pos, e);
  }

  /**
   * No modCount change, since the size stays the same.
   */
  public DangerousGoodsRestriction.DangerousGoodsRestrictionEntry set(int pos, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry e) {
    return doSet(pos, e);
  }

  public DangerousGoodsRestriction.DangerousGoodsRestrictionEntry get(int pos) {
    return doGet(pos);
  }

  public long capacity() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_capacity(swigCPtr, this);
  }

  public void reserve(long nc) {
    TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_reserve(swigCPtr, this, nc);
  }

  public boolean isEmpty() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_isEmpty(swigCPtr, this);
  }

  public DangerousGoodsRestrictionEntryList() {
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestrictionEntryList__SWIG_0(), true);
  }

  public DangerousGoodsRestrictionEntryList(DangerousGoodsRestrictionEntryList other) {
    // The copy is a separate native list owned by this wrapper.
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestrictionEntryList__SWIG_1(DangerousGoodsRestrictionEntryList.getCPtr(other), other), true);
  }

  public DangerousGoodsRestrictionEntryList(final Iterable<DangerousGoodsRestriction.DangerousGoodsRestrictionEntry> initialElements) {
    // Starts from an empty owned list and appends each element in iteration order through add, so
    // modCount rises once per element.
    this();
    for (DangerousGoodsRestriction.DangerousGoodsRestrictionEntry element : initialElements) {
      add(element);
    }
  }

  public DangerousGoodsRestrictionEntryList(final DangerousGoodsRestriction.DangerousGoodsRestrictionEntry[] initialElements) {
    this();
    for (DangerousGoodsRestriction.DangerousGoodsRestrictionEntry element : initialElements) {
      add(element);
    }
  }

  public DangerousGoodsRestrictionEntryList(int count, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry value) {
    // A null value reaches native code as pointer 0 instead of failing in Java.
    this(TomTomWelneNixVehicleHorizonJNI.new_DangerousGoodsRestrictionEntryList__SWIG_2(count, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doSize(swigCPtr, this);
  }

  private void doAdd(DangerousGoodsRestriction.DangerousGoodsRestrictionEntry e) {
    TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doAdd__SWIG_0(swigCPtr, this, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry.getCPtr(e), e);
  }

  private void doAdd(int pos, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry e) {
    TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doAdd__SWIG_1(swigCPtr, this, pos, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry.getCPtr(e), e);
  }

  private DangerousGoodsRestriction.DangerousGoodsRestrictionEntry doRemove(int pos) {
    // Marked as owner, so the removed entry's native memory is freed with the returned wrapper.
    return new DangerousGoodsRestriction.DangerousGoodsRestrictionEntry(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doRemove(swigCPtr, this, pos), true);
  }

  /**
   * The returned wrapper holds no reference to this list, so it relies on the list staying alive
   * while it is used.
   */
  private DangerousGoodsRestriction.DangerousGoodsRestrictionEntry doGet(int pos) {
    // Every call creates a new non-owning wrapper, so two gets of one index return distinct objects.
    // Compare them with equals, not ==.
    return new DangerousGoodsRestriction.DangerousGoodsRestrictionEntry(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doGet(swigCPtr, this, pos), false);
  }

  private DangerousGoodsRestriction.DangerousGoodsRestrictionEntry doSet(int pos, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry e) {
    // Returns the replaced element as an owning wrapper, so its native memory is freed with that
    // wrapper.
    return new DangerousGoodsRestriction.DangerousGoodsRestrictionEntry(TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doSet(swigCPtr, this, pos, DangerousGoodsRestriction.DangerousGoodsRestrictionEntry.getCPtr(e), e), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    // Forwards the half-open range from fromIndex to toIndex to native code; removeRange has
    // already bumped modCount.
    TomTomWelneNixVehicleHorizonJNI.DangerousGoodsRestrictionEntryList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
