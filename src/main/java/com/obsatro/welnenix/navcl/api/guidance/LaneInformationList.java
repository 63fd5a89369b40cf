/*
 * Presents a native sequence of lane records as a java.util List of LaneInformation wrappers. The
 * public List methods update modCount and call private do* helpers. Those helpers forward the list
 * address and each element's address from LaneInformation.getCPtr to the native bridge. Ownership
 * of returned elements depends on the operation: get returns a view with ownership off, while
 * remove and set return wrappers that own what they hold. LaneGuidance.getLanes returns instances
 * of this class with ownership off.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LaneInformationList extends AbstractList<LaneInformation> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * When false, delete only clears the pointer and never frees the native sequence.
   */
  protected transient boolean swigCMemOwn;

  public LaneInformationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LaneInformationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the owner flag before the native free and zeroes the pointer, so a repeated call or the
   * finalizer does nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_LaneInformationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LaneInformationList(LaneInformation[] list) {
    // Starts with an owned, empty native sequence and appends each element in order.
    this();
    for (LaneInformation arrayItem : list)
      add(arrayItem);
  }

  public LaneInformationList(Iterable<LaneInformation> list) {
    this();
    for (LaneInformation arrayItem : list)
      add(arrayItem);
  }

  public LaneInformation get(int index) {
    return doGet(index);
  }

  public LaneInformation set(int index, LaneInformation e) {
    return doSet(index, e);
  }

  public boolean add(LaneInformation e) {
    // Raising modCount lets iterators from AbstractList detect structural changes and fail fast.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, LaneInformation e) {
    modCount++;
    doAdd(index, e);
  }

  public LaneInformation remove(int index) {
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

  public LaneInformationList() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneInformationList__SWIG_0(), true);
  }

  public LaneInformationList(LaneInformationList other) {
    // A native copy of other that the new wrapper owns.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneInformationList__SWIG_1(LaneInformationList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_clear(swigCPtr, this);
  }

  public LaneInformationList(int count, LaneInformation value) {
    // Builds count entries from value's native record; a null value passes address 0.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneInformationList__SWIG_2(count, LaneInformation.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doSize(swigCPtr, this);
  }

  private void doAdd(LaneInformation x) {
    // Each element crosses as its native address, together with the wrapper object.
    TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doAdd__SWIG_0(swigCPtr, this, LaneInformation.getCPtr(x), x);
  }

  private void doAdd(int index, LaneInformation x) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doAdd__SWIG_1(swigCPtr, this, index, LaneInformation.getCPtr(x), x);
  }

  private LaneInformation doRemove(int index) {
    // The removed record is wrapped as owned, so this wrapper's delete or finalizer frees it.
    return new LaneInformation(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doRemove(swigCPtr, this, index), true);
  }

  private LaneInformation doGet(int index) {
    // Ownership is off: the returned wrapper points into the list's storage and never frees it.
    return new LaneInformation(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doGet(swigCPtr, this, index), false);
  }

  private LaneInformation doSet(int index, LaneInformation val) {
    // The replaced record comes back in a wrapper that owns it.
    return new LaneInformation(TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doSet(swigCPtr, this, index, LaneInformation.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneInformationList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
