/*
 * Presents a native list of lane records as a java.util.List. size, get, set, add, remove and
 * removeRange forward to native calls through the stored pointer, and AbstractList builds
 * iteration and the other List methods on top of them. Structural changes bump modCount, so
 * AbstractList iterators fail fast if the list is changed mid-walk. Ownership and delete follow
 * the same flag rule as the single-record wrapper.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LaneInformationList extends AbstractList<LaneInformation> implements RandomAccess {
  public LaneInformationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LaneInformationList obj) {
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
        TomTomWelneNixGuidanceJNI.delete_LaneInformationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LaneInformationList() {
    this(TomTomWelneNixGuidanceJNI.new_LaneInformationList__SWIG_0(), true);
  }

  public LaneInformationList(LaneInformationList other) {
    this(TomTomWelneNixGuidanceJNI.new_LaneInformationList__SWIG_1(LaneInformationList.getCPtr(other), other), true);
  }

  /**
   * Builds a native list holding count entries of value; a null value is sent as pointer 0.
   */
  public LaneInformationList(int count, LaneInformation value) {
    this(TomTomWelneNixGuidanceJNI.new_LaneInformationList__SWIG_2(count, LaneInformation.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixGuidanceJNI.LaneInformationList_doSize(swigCPtr, this);
  }

  private void doAdd(LaneInformation value) {
    TomTomWelneNixGuidanceJNI.LaneInformationList_doAdd__SWIG_0(swigCPtr, this, LaneInformation.getCPtr(value), value);
  }

  private void doAdd(int index, LaneInformation value) {
    TomTomWelneNixGuidanceJNI.LaneInformationList_doAdd__SWIG_1(swigCPtr, this, index, LaneInformation.getCPtr(value), value);
  }

  private LaneInformation doRemove(int index) {
    return new LaneInformation(TomTomWelneNixGuidanceJNI.LaneInformationList_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Each call wraps the native result in a new owning wrapper, so two get calls on one index give
   * two distinct Java objects.
   */
  private LaneInformation doGet(int index) {
    return new LaneInformation(TomTomWelneNixGuidanceJNI.LaneInformationList_doGet(swigCPtr, this, index), true);
  }

  private LaneInformation doSet(int index, LaneInformation value) {
    return new LaneInformation(TomTomWelneNixGuidanceJNI.LaneInformationList_doSet(swigCPtr, this, index, LaneInformation.getCPtr(value), value), true);
  }

  /**
   * Starts from an empty native list and appends in iteration order; a null argument throws
   * NullPointerException from the loop.
   */
  public LaneInformationList(Iterable<LaneInformation> list) {
    this();
      for (final LaneInformation value : list)
        add(value);
  }

  public LaneInformationList(LaneInformation[] list) {
    this();
      for (final LaneInformation value : list)
        add(value);
  }

  public long capacity() {
    return TomTomWelneNixGuidanceJNI.LaneInformationList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixGuidanceJNI.LaneInformationList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomWelneNixGuidanceJNI.LaneInformationList_isEmpty(swigCPtr, this);
  }

  /**
   * Public here, so callers can drop a whole slice in one native call; it counts as a single
   * structural change.
   */
  public void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixGuidanceJNI.LaneInformationList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixGuidanceJNI.LaneInformationList_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  /**
   * Always reports true, as the List contract expects from an add that changed the list.
   */
  public boolean add(LaneInformation value) {
    ++modCount;
    doAdd(value);
    return true;
  }

  public void add(int index, LaneInformation value) {
    ++modCount;
    doAdd(index, value);
  }

  public LaneInformation remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  public LaneInformation get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not a structural change, so modCount is left alone; the returned
   * wrapper owns whatever the native set hands back.
   */
  public LaneInformation set(int index, LaneInformation value) {
    return doSet(index, value);
  }

  /**
   * Passed to every native call and set to zero once delete has run.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

}
