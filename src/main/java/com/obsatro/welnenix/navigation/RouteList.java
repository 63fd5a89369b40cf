/*
 * Exposes a native sequence of Route values through the java.util.List interface. Size, indexed
 * access and mutation are forwarded to the native bridge, while AbstractList supplies iteration
 * and the other derived methods. State is a native address plus an ownership flag. An owned list
 * frees its native storage once in delete, which finalize also calls, and the address then stays
 * zero. add, remove and removeRange bump modCount so that iterators over the list detect
 * structural changes.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Enables iterating the Routes in a RoutePlan 
 */
public class RouteList
extends AbstractList<Route>
implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the native list; the field is public, so code outside this class
   * can change which side frees it.
   */
  public transient boolean swigCMemOwn;
  
  public RouteList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(RouteList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavigationJNI.delete_RouteList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public long capacity() {
    return TomTomWelneNixNavigationJNI.RouteList_capacity(swigCPtr, this);
  }
  
  @Override
  public void clear() {
    TomTomWelneNixNavigationJNI.RouteList_clear(swigCPtr, this);
  }
  
  public RouteList(Route[] collection) {
    this();
    for (Route x : collection) add(x);
  }
  
  public RouteList(Iterable<Route> collection) {
    this();
    for (Route x : collection) add(x);
  }
  
  @Override
  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.RouteList_isEmpty(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.RouteList_reserve(swigCPtr, this, n);
  }
  
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // Raised before the native call, so an AbstractList iterator or subList in use sees the change
    // even if that call fails.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public RouteList() {
    // Allocates an empty native list and marks it owned, so delete will free it.
    this(TomTomWelneNixNavigationJNI.new_RouteList__SWIG_0(), true);
  }
  
  public RouteList(RouteList other) {
    this(TomTomWelneNixNavigationJNI.new_RouteList__SWIG_1(RouteList.getCPtr(other), other), true);
  }
  
  public RouteList(int count, Route value) {
    this(TomTomWelneNixNavigationJNI.new_RouteList__SWIG_2(count, Route.getCPtr(value), value), true);
  }
  
  public int size() {
    return doSize();
  }
  
  public Route get(int index) {
    return doGet(index);
  }
  
  public Route set(int index, Route e) {
    return doSet(index, e);
  }
  
  public boolean add(Route e) {
    // Counts as a structural change before the native append, and returns true for every element
    // passed.
    modCount++; doAdd(e); return true;
  }
  
  public void add(int index, Route e) {
    modCount++; doAdd(index, e);
  }
  
  public Route remove(int index) {
    modCount++; return doRemove(index);
  }
  
  private int doSize() {
    return TomTomWelneNixNavigationJNI.RouteList_doSize(swigCPtr, this);
  }
  
  private void doAdd(Route x) {
    TomTomWelneNixNavigationJNI.RouteList_doAdd__SWIG_0(swigCPtr, this, Route.getCPtr(x), x);
  }
  
  private void doAdd(int index, Route x) {
    TomTomWelneNixNavigationJNI.RouteList_doAdd__SWIG_1(swigCPtr, this, index, Route.getCPtr(x), x);
  }
  
  private Route doRemove(int index) {
    return new Route(TomTomWelneNixNavigationJNI.RouteList_doRemove(swigCPtr, this, index), true);
  }
  
  private Route doGet(int index) {
    // Each call wraps the native result in a new owning Route, so two get calls on the same index
    // give two distinct Java objects.
    return new Route(TomTomWelneNixNavigationJNI.RouteList_doGet(swigCPtr, this, index), true);
  }
  
  private Route doSet(int index, Route val) {
    return new Route(TomTomWelneNixNavigationJNI.RouteList_doSet(swigCPtr, this, index, Route.getCPtr(val), val), true);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.RouteList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
}
