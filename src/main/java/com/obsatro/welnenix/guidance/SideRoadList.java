/*
 * Presents a native vector of side roads as a java.util List. Reads and writes delegate index by
 * index to private do methods that call the native bridge, and structural changes bump
 * AbstractList's modCount first so iterators fail fast. RandomAccess tells list algorithms that
 * indexed get is cheap. Elements come back as new owning SideRoad wrappers, and the list itself
 * follows the same ownership and delete rules as SideRoad.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SideRoadList extends AbstractList<SideRoad> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public SideRoadList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SideRoadList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_SideRoadList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SideRoadList(SideRoad[] initialElements) {
    // Starts from an empty owned native list and appends each element in order; a null array or
    // iterable throws NullPointerException in the for-each.
    this();
    for (SideRoad element : initialElements) {
      add(element);
    }
  }

  public SideRoadList(Iterable<SideRoad> initialElements) {
    this();
    for (SideRoad element : initialElements) {
      add(element);
    }
  }

  public SideRoad get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not a structural change, so modCount stays unchanged.
   */
  public SideRoad set(int index, SideRoad e) {
    return doSet(index, e);
  }

  public int size() {
    return doSize();
  }

  public void add(int index, SideRoad e) {
    // modCount is raised before the native insert, so any open iterator sees the change on its
    // next step.
    modCount++;
    doAdd(index, e);
  }

  public SideRoad remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public boolean add(SideRoad e) {
    modCount++;
    doAdd(e);
    // Always true, as Collection.add requires for lists that accept every element.
    return true;
  }

  public SideRoadList() {
    this(TomTomWelneNixGuidanceJNI.new_SideRoadList__SWIG_0(), true);
  }

  public SideRoadList(SideRoadList other) {
    this(TomTomWelneNixGuidanceJNI.new_SideRoadList__SWIG_1(SideRoadList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixGuidanceJNI.SideRoadList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixGuidanceJNI.SideRoadList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    // Overrides AbstractList so emptiness is read from the native list directly rather than
    // through size().
    return TomTomWelneNixGuidanceJNI.SideRoadList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixGuidanceJNI.SideRoadList_clear(swigCPtr, this);
  }

  public SideRoadList(int n, SideRoad value) {
    // Builds a native list of n entries from value, and this wrapper owns it.
    this(TomTomWelneNixGuidanceJNI.new_SideRoadList__SWIG_2(n, SideRoad.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixGuidanceJNI.SideRoadList_doSize(swigCPtr, this);
  }

  private void doAdd(SideRoad x) {
    TomTomWelneNixGuidanceJNI.SideRoadList_doAdd__SWIG_0(swigCPtr, this, SideRoad.getCPtr(x), x);
  }

  private void doAdd(int i, SideRoad x) {
    TomTomWelneNixGuidanceJNI.SideRoadList_doAdd__SWIG_1(swigCPtr, this, i, SideRoad.getCPtr(x), x);
  }

  private SideRoad doRemove(int i) {
    return new SideRoad(TomTomWelneNixGuidanceJNI.SideRoadList_doRemove(swigCPtr, this, i), true);
  }

  private SideRoad doGet(int i) {
    // Every call wraps the native result in a fresh owning SideRoad, so two get(0) calls return
    // distinct Java objects.
    return new SideRoad(TomTomWelneNixGuidanceJNI.SideRoadList_doGet(swigCPtr, this, i), true);
  }

  private SideRoad doSet(int i, SideRoad x) {
    return new SideRoad(TomTomWelneNixGuidanceJNI.SideRoadList_doSet(swigCPtr, this, i, SideRoad.getCPtr(x), x), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixGuidanceJNI.SideRoadList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
