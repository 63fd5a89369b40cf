/*
 * Exposes a native vector of tile bounds as a random-access Java List. The public methods call
 * private do* helpers, and each helper passes this vector's pointer to the native bridge. Element
 * wrappers from get borrow storage inside the vector. remove and set return wrappers that take
 * ownership of the value returned natively. Adding or removing bumps modCount first, which lets
 * AbstractList's iterators detect those changes.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class TileBoundsVector extends AbstractList<TileBounds> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public TileBoundsVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TileBoundsVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_TileBoundsVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  private int doSize() {
    return TomTomWelneNixMapJNI.TileBoundsVector_doSize(swigCPtr, this);
  }
  
  private void doAdd(int index, TileBounds element) {
    TomTomWelneNixMapJNI.TileBoundsVector_doAdd__SWIG_1(swigCPtr, this, index, TileBounds.getCPtr(element), element);
  }
  
  private TileBounds doRemove(int index) {
    // true: the removed element's native memory passes to the returned wrapper, which frees it on
    // delete.
    return new TileBounds(TomTomWelneNixMapJNI.TileBoundsVector_doRemove(swigCPtr, this, index), true);
  }
  
  private TileBounds doGet(int index) {
    // false: the wrapper refers to the element held by the vector, so its delete leaves that
    // element in place.
    return new TileBounds(TomTomWelneNixMapJNI.TileBoundsVector_doGet(swigCPtr, this, index), false);
  }
  
  private TileBounds doSet(int index, TileBounds element) {
    // The returned wrapper owns the value the native set call hands back, in the same way as after
    // doRemove.
    return new TileBounds(TomTomWelneNixMapJNI.TileBoundsVector_doSet(swigCPtr, this, index, TileBounds.getCPtr(element), element), true);
  }
  
  private void doAdd(TileBounds element) {
    TomTomWelneNixMapJNI.TileBoundsVector_doAdd__SWIG_0(swigCPtr, this, TileBounds.getCPtr(element), element);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.TileBoundsVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  public long capacity() {
    return TomTomWelneNixMapJNI.TileBoundsVector_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapJNI.TileBoundsVector_clear(swigCPtr, this);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.TileBoundsVector_isEmpty(swigCPtr, this);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    // The counter changes before the native range removal, so an iterator created earlier fails on
    // its next step.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  public void reserve(long n) {
    TomTomWelneNixMapJNI.TileBoundsVector_reserve(swigCPtr, this, n);
  }
  
  public TileBoundsVector() {
    this(TomTomWelneNixMapJNI.new_TileBoundsVector__SWIG_0(), true);
  }
  
  public TileBoundsVector(TileBoundsVector other) {
    // The copy is made natively from other's pointer, or from 0 when other is null, and this new
    // wrapper owns the result.
    this(TomTomWelneNixMapJNI.new_TileBoundsVector__SWIG_1(TileBoundsVector.getCPtr(other), other), true);
  }
  
  public TileBoundsVector(int count, TileBounds value) {
    // Builds count native copies of value in one native call, rather than count Java-side appends.
    this(TomTomWelneNixMapJNI.new_TileBoundsVector__SWIG_2(count, TileBounds.getCPtr(value), value), true);
  }
  
  public int size() {
    return doSize();
  }
  
  public TileBoundsVector(TileBounds[] elements) {
    // Starts from an empty owned vector, then appends each array element with add, so every
    // element costs one native call and one modCount bump.
    this();
    for (TileBounds element : elements) {
      add(element);
    }    
  }
  
  public void add(int index, TileBounds element) {
    modCount++;
    doAdd(index, element);
  }
  
  public TileBounds remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public TileBounds get(int index) {
    return doGet(index);
  }
  
  public TileBounds set(int index, TileBounds element) {
    // set leaves modCount unchanged, because replacing an element is not a structural change under
    // the List contract.
    return doSet(index, element);
  }
  
  public boolean add(TileBounds element) {
    modCount++;
    doAdd(element);
    return true;
  }
  
  public TileBoundsVector(Iterable<TileBounds> list) {
    // Appends the iterable's elements in iteration order, one add each. An empty iterable leaves
    // the vector empty.
    this();
    for (TileBounds element : list) {
      add(element);
    }    
  }
  
}
