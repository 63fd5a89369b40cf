/*
 * Presents a native list of lane dividers as a java.util.List, with random access. Each Divider is
 * stored natively as its int swigValue and turned back into the enum by swigToEnum on reads. Every
 * AbstractList operation funnels into a private doX method that calls the JNI bridge. Structural
 * changes bump modCount so that iterators inherited from AbstractList fail fast.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class DividerList extends AbstractList<LaneGuidance.Divider> implements RandomAccess {
  public DividerList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DividerList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_DividerList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from an empty owned native list through this() and appends the elements in order. A
   * null array, or a null element, throws NullPointerException when the element's swigValue is
   * read in doAdd.
   */
  public DividerList(LaneGuidance.Divider[] initialElements) {
    this();
    for (LaneGuidance.Divider element : initialElements) {
      add(element);
    }
  }

  public DividerList(Iterable<LaneGuidance.Divider> initialElements) {
    this();
    for (LaneGuidance.Divider element : initialElements) {
      add(element);
    }
  }

  public LaneGuidance.Divider get(int index) {
    return doGet(index);
  }

  public LaneGuidance.Divider set(int index, LaneGuidance.Divider e) {
    return doSet(index, e);
  }

  /**
   * modCount is raised before the native append, and the method always returns true, as the List
   * contract requires for an add that succeeds.
   */
  public boolean add(LaneGuidance.Divider e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, LaneGuidance.Divider e) {
    modCount++;
    doAdd(index, e);
  }

  public LaneGuidance.Divider remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList calls this for subList(...).clear(), and the range is removed in a single native
   * call rather than element by element.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public DividerList() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_DividerList__SWIG_0(), true);
  }

  public DividerList(DividerList other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_DividerList__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Reports the native storage capacity, which reserve can raise ahead of a run of adds; neither
   * call changes size.
   */
  public long capacity() {
    return TomTomWelneNixNavCLApiGuidanceJNI.DividerList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiGuidanceJNI.DividerList_reserve(swigCPtr, this, n);
  }

  /**
   * Asked of the native list directly rather than derived from size().
   */
  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiGuidanceJNI.DividerList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiGuidanceJNI.DividerList_clear(swigCPtr, this);
  }

  /**
   * Builds a native list holding count copies of value, for example 3 and LEFT give three LEFT
   * entries; a null value throws NullPointerException.
   */
  public DividerList(int count, LaneGuidance.Divider value) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_DividerList__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doSize(swigCPtr, this);
  }

  private void doAdd(LaneGuidance.Divider value) {
    TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
  }

  private void doAdd(int index, LaneGuidance.Divider value) {
    TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
  }

  /**
   * The native int result is mapped back through swigToEnum, which throws IllegalArgumentException
   * if no Divider has that value.
   */
  private LaneGuidance.Divider doRemove(int index) {
    return LaneGuidance.Divider.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doRemove(swigCPtr, this, index));
  }

  private LaneGuidance.Divider doGet(int index) {
    return LaneGuidance.Divider.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doGet(swigCPtr, this, index));
  }

  private LaneGuidance.Divider doSet(int index, LaneGuidance.Divider value) {
    return LaneGuidance.Divider.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doSet(swigCPtr, this, index, value.swigValue()));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiGuidanceJNI.DividerList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
}
