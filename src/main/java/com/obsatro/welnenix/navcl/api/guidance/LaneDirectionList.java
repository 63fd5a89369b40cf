/*
 * Presents a native sequence of lane directions as a java.util List of LaneInformation.Direction
 * values, so ordinary collection code can read and edit it. Each read or edit goes through the
 * native bridge to the object at swigCPtr. Directions cross as their integer swigValue and come
 * back through Direction.swigToEnum. The public List methods raise modCount and then call private
 * do* helpers, which make the native calls. Whether delete frees the native sequence depends on
 * swigCMemOwn, which the constructor that built the wrapper sets.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LaneDirectionList extends AbstractList<LaneInformation.Direction> implements RandomAccess {
  /**
   * Native address of the sequence; it becomes 0 once delete has run, and every later native call
   * receives that 0.
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native sequence; views handed out by
   * LaneInformation.getDirections are built with false.
   */
  protected transient boolean swigCMemOwn;

  public LaneDirectionList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LaneDirectionList obj) {
    // A null wrapper maps to address 0, so callers can pass an absent list without a null check.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory at most once: the owner flag is cleared before the native free and the
   * pointer is zeroed after, so a second call or a later finalizer does nothing. It is
   * synchronized so an explicit call and the finalizer cannot both free the memory.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_LaneDirectionList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LaneDirectionList(LaneInformation.Direction[] list) {
    // Starts from an owned, empty native sequence and appends each element in order; a null
    // element fails on swigValue before any native call.
    this();
    for (LaneInformation.Direction arrayItem : list)
      add(arrayItem);
  }

  public LaneDirectionList(Iterable<LaneInformation.Direction> list) {
    this();
    for (LaneInformation.Direction arrayItem : list)
      add(arrayItem);
  }

  public LaneInformation.Direction get(int index) {
    return doGet(index);
  }

  public LaneInformation.Direction set(int index, LaneInformation.Direction e) {
    return doSet(index, e);
  }

  public boolean add(LaneInformation.Direction e) {
    // Raising modCount makes iterators inherited from AbstractList fail fast after a structural
    // change.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, LaneInformation.Direction e) {
    modCount++;
    doAdd(index, e);
  }

  public LaneInformation.Direction remove(int index) {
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

  public LaneDirectionList() {
    // An empty native sequence that the new wrapper owns.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneDirectionList__SWIG_0(), true);
  }

  public LaneDirectionList(LaneDirectionList other) {
    // A native copy of other, owned by the new wrapper, so deleting either list leaves the other
    // intact.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneDirectionList__SWIG_1(LaneDirectionList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_clear(swigCPtr, this);
  }

  public LaneDirectionList(int count, LaneInformation.Direction value) {
    // Fills the list with count copies of value; for example, (3, LEFT) gives [LEFT, LEFT, LEFT].
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_LaneDirectionList__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doSize(swigCPtr, this);
  }

  private void doAdd(LaneInformation.Direction x) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }

  private void doAdd(int index, LaneInformation.Direction x) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }

  private LaneInformation.Direction doRemove(int index) {
    return LaneInformation.Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doRemove(swigCPtr, this, index));
  }

  private LaneInformation.Direction doGet(int index) {
    // The native side returns an integer code, and swigToEnum maps it back, throwing if no
    // constant matches.
    return LaneInformation.Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doGet(swigCPtr, this, index));
  }

  private LaneInformation.Direction doSet(int index, LaneInformation.Direction val) {
    return LaneInformation.Direction.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doSet(swigCPtr, this, index, val.swigValue()));
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiGuidanceJNI.LaneDirectionList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
