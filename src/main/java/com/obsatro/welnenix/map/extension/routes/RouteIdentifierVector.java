/*
 * Presents a native vector of route identifiers as a java.util.List of BigInteger. Public List
 * methods delegate to private do* methods that call JNI, so reads and writes go to native storage
 * with no Java-side copy. add, remove and removeRange bump modCount, which AbstractList's
 * iterators check to fail fast on changes made during iteration. Constructors wrap a pointer,
 * create an empty vector, copy another vector, fill n copies of one value, or append elements from
 * an array or iterable.
 */
package com.obsatro.welnenix.map.extension.routes;

import java.math.BigInteger;

public class RouteIdentifierVector extends java.util.AbstractList<java.math.BigInteger> implements java.util.RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public RouteIdentifierVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteIdentifierVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapExtensionRoutesJNI.delete_RouteIdentifierVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }
  
  public RouteIdentifierVector(RouteIdentifierVector other) {
    // Builds a new native vector with other's contents; this wrapper owns it.
    this(TomTomWelneNixMapExtensionRoutesJNI.new_RouteIdentifierVector__SWIG_1(RouteIdentifierVector.getCPtr(other), other), true);
  }
  
  /**
   * capacity and reserve expose the native vector's allocated room; reserving before many adds
   * avoids repeated growth.
   */
  public long capacity() {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_reserve(swigCPtr, this, n);
  }
  
  /**
   * Overrides the AbstractList versions so emptiness and clearing are answered by the native
   * vector directly.
   */
  public boolean isEmpty() {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_clear(swigCPtr, this);
  }
  
  public RouteIdentifierVector() {
    this(TomTomWelneNixMapExtensionRoutesJNI.new_RouteIdentifierVector__SWIG_0(), true);
  }
  
  public RouteIdentifierVector(BigInteger[] array) {
  // Starts empty and appends in array order, so {a, b} gives size 2 with a at index 0.
  this();
  for (BigInteger element: array) {
    add(element);
  }
}
  
  public RouteIdentifierVector(Iterable<BigInteger> iterable) {
    this();
    for (BigInteger element: iterable) {
      add(element);
    }
}
  
  public RouteIdentifierVector(int size, java.math.BigInteger value) {
    // Fills size copies of value, so size 3 with value 7 gives [7, 7, 7].
    this(TomTomWelneNixMapExtensionRoutesJNI.new_RouteIdentifierVector__SWIG_2(size, value), true);
  }
  
  public java.math.BigInteger get(int index) {
    return doGet(index);
  }
  
  public java.math.BigInteger set(int index, java.math.BigInteger e) {
    return doSet(index, e);
  }
  
  public boolean add(java.math.BigInteger e) {
    // Returns true every time, as Collection.add requires when the element is accepted.
    modCount++;
    doAdd(e);
    return true;
  }
  
  public void add(int index, java.math.BigInteger e) {
    modCount++;
    doAdd(index, e);
  }
  
  public java.math.BigInteger remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    // AbstractList calls removeRange from clear() on a subList view.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public int size() {
    // The size is fetched from native code on every call, never cached.
    return doSize();
  }
  
  private int doSize() {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doSize(swigCPtr, this);
  }
  
  private void doAdd(java.math.BigInteger x) {
    TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doAdd__SWIG_0(swigCPtr, this, x);
  }
  
  private void doAdd(int index, java.math.BigInteger x) {
    TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }
  
  private java.math.BigInteger doRemove(int index) {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doRemove(swigCPtr, this, index);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
  private java.math.BigInteger doGet(int index) {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doGet(swigCPtr, this, index);
  }
  
  private java.math.BigInteger doSet(int index, java.math.BigInteger val) {
    return TomTomWelneNixMapExtensionRoutesJNI.RouteIdentifierVector_doSet(swigCPtr, this, index, val);
  }
  
}
