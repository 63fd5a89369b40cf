/*
 * Exposes a native list of predicted route trajectories as a java.util.List. Standard list
 * operations route through private do-methods to native code, so size and elements are always read
 * from the native list instead of being cached in Java. Structural changes (add, indexed add,
 * remove, removeRange) increment modCount so that iterators inherited from AbstractList detect
 * concurrent modification. get returns a non-owning view of the element, while remove and set
 * return owning objects that free their native copy on delete.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess marks indexed get as cheap, so generic algorithms loop by index rather than by
 * iterator.
 */
public class PredictedRouteTrajectoryList extends AbstractList<PredictedRouteTrajectory> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public PredictedRouteTrajectoryList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PredictedRouteTrajectoryList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_PredictedRouteTrajectoryList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from an empty native list and appends each element in order: for {a, b} that means two
   * adds, size 2 and modCount 2. A null array throws NullPointerException.
   */
  public PredictedRouteTrajectoryList(PredictedRouteTrajectory[] initialElements) {
    this();
    for (PredictedRouteTrajectory element : initialElements) {
      add(element);
    }
  }

  public PredictedRouteTrajectoryList(Iterable<PredictedRouteTrajectory> initialElements) {
    this();
    for (PredictedRouteTrajectory element : initialElements) {
      add(element);
    }
  }

  public PredictedRouteTrajectory get(int index) {
    return doGet(index);
  }

  /**
   * Not a structural change, so modCount is left alone; the previous element comes back as an
   * owning object.
   */
  public PredictedRouteTrajectory set(int index, PredictedRouteTrajectory e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, meeting the Collection.add contract for lists that accept every element.
   */
  public boolean add(PredictedRouteTrajectory e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, PredictedRouteTrajectory e) {
    modCount++;
    doAdd(index, e);
  }

  public PredictedRouteTrajectory remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList uses this for subList(...).clear(); fromIndex is inclusive and toIndex exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public PredictedRouteTrajectoryList() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PredictedRouteTrajectoryList__SWIG_0(), true);
  }

  public PredictedRouteTrajectoryList(PredictedRouteTrajectoryList other) {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PredictedRouteTrajectoryList__SWIG_1(PredictedRouteTrajectoryList.getCPtr(other), other), true);
  }

  public long capacity() {
    // Capacity is the native storage size and may exceed size(); it is returned as a long.
    return TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Answered by native code rather than by checking size() == 0 through AbstractList.
    return TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    // Empties the native list directly without going through removeRange.
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_clear(swigCPtr, this);
  }

  public PredictedRouteTrajectoryList(int count, PredictedRouteTrajectory value) {
    // Builds a list holding count copies of value, so (3, t) gives size 3.
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_PredictedRouteTrajectoryList__SWIG_2(count, PredictedRouteTrajectory.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doSize(swigCPtr, this);
  }

  private void doAdd(PredictedRouteTrajectory x) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doAdd__SWIG_0(swigCPtr, this, PredictedRouteTrajectory.getCPtr(x), x);
  }

  private void doAdd(int index, PredictedRouteTrajectory x) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doAdd__SWIG_1(swigCPtr, this, index, PredictedRouteTrajectory.getCPtr(x), x);
  }

  private PredictedRouteTrajectory doRemove(int index) {
    // The removed element is returned as owning, so its native copy is freed when it is deleted or
    // finalized.
    return new PredictedRouteTrajectory(TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doRemove(swigCPtr, this, index), true);
  }

  private PredictedRouteTrajectory doGet(int index) {
    // The element is not owned, so deleting it leaves the list's native element in place.
    return new PredictedRouteTrajectory(TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doGet(swigCPtr, this, index), false);
  }

  private PredictedRouteTrajectory doSet(int index, PredictedRouteTrajectory val) {
    return new PredictedRouteTrajectory(TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doSet(swigCPtr, this, index, PredictedRouteTrajectory.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiPersonalizationJNI.PredictedRouteTrajectoryList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
