/*
 * Presents a native list of scale bands as a Java List. The public AbstractList methods forward to
 * private do* helpers, and each helper calls the native bridge with this list's pointer. get
 * returns a wrapper that borrows the stored element. remove and set return wrappers that own the
 * value the native call hands back. add, remove and removeRange bump modCount before their native
 * call, so iterators obtained from AbstractList fail fast after those changes.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ScaleBands extends AbstractList<ScaleBand> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ScaleBands(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ScaleBands obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_ScaleBands(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  private int doSize() {
    return TomTomWelneNixMapJNI.ScaleBands_doSize(swigCPtr, this);
  }
  
  private void doAdd(int index, ScaleBand element) {
    TomTomWelneNixMapJNI.ScaleBands_doAdd__SWIG_1(swigCPtr, this, index, ScaleBand.getCPtr(element), element);
  }
  
  private ScaleBand doRemove(int index) {
    // true: the removed element's native memory now belongs to the returned wrapper, and its
    // delete or finalize frees it.
    return new ScaleBand(TomTomWelneNixMapJNI.ScaleBands_doRemove(swigCPtr, this, index), true);
  }
  
  private ScaleBand doGet(int index) {
    // false: the wrapper points at the element inside the list's storage, so deleting the wrapper
    // does not free it.
    return new ScaleBand(TomTomWelneNixMapJNI.ScaleBands_doGet(swigCPtr, this, index), false);
  }
  
  private ScaleBand doSet(int index, ScaleBand element) {
    // As in doRemove, the returned wrapper owns the native value the call hands back for the
    // replaced slot.
    return new ScaleBand(TomTomWelneNixMapJNI.ScaleBands_doSet(swigCPtr, this, index, ScaleBand.getCPtr(element), element), true);
  }
  
  private void doAdd(ScaleBand element) {
    TomTomWelneNixMapJNI.ScaleBands_doAdd__SWIG_0(swigCPtr, this, ScaleBand.getCPtr(element), element);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.ScaleBands_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  public long capacity() {
    return TomTomWelneNixMapJNI.ScaleBands_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapJNI.ScaleBands_clear(swigCPtr, this);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.ScaleBands_isEmpty(swigCPtr, this);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    // The counter is raised before the native removal, so an open iterator fails on its next step
    // even if the native call throws.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  public void reserve(long n) {
    TomTomWelneNixMapJNI.ScaleBands_reserve(swigCPtr, this, n);
  }
  
  public ScaleBands() {
    this(TomTomWelneNixMapJNI.new_ScaleBands__SWIG_0(), true);
  }
  
  public ScaleBands(ScaleBands other) {
    // Copying passes the other list's pointer, or 0 when other is null.
    this(TomTomWelneNixMapJNI.new_ScaleBands__SWIG_1(ScaleBands.getCPtr(other), other), true);
  }
  
  public ScaleBands(int count, ScaleBand value) {
    this(TomTomWelneNixMapJNI.new_ScaleBands__SWIG_2(count, ScaleBand.getCPtr(value), value), true);
  }
  
  public int size() {
    return doSize();
  }
  
  public ScaleBands(ScaleBand[] elements) {
    // Each array element goes through add(ScaleBand), so this makes one native append per element
    // and bumps modCount each time. An empty array leaves an empty list.
    this();
    for (ScaleBand element : elements) {
      add(element);
    }    
  }
  
  public void add(int index, ScaleBand element) {
    modCount++;
    doAdd(index, element);
  }
  
  public ScaleBand remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public ScaleBand get(int index) {
    return doGet(index);
  }
  
  /**
   * Under the List contract, replacing an element is not a structural change, so modCount is left
   * as it is.
   */
  public ScaleBand set(int index, ScaleBand element) {
    return doSet(index, element);
  }
  
  public boolean add(ScaleBand element) {
    modCount++;
    doAdd(element);
    return true;
  }
  
  public ScaleBands(Iterable<ScaleBand> list) {
    // Works like the array constructor for any Iterable. Elements are appended in iteration order,
    // one native add each.
    this();
    for (ScaleBand element : list) {
      add(element);
    }    
  }
  
}
