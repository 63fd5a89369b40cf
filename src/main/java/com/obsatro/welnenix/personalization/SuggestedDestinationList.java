/*
 * Presents a native sequence of suggested destinations as a java.util.List. AbstractList builds
 * iteration, indexOf, equals and similar methods on the get and size overrides. Each element
 * access or change goes through a private do* method that calls the JNI bridge with swigCPtr. add,
 * remove and removeRange increment modCount before the native call, so AbstractList iterators fail
 * fast. Element wrappers returned by get, set and remove own their native pointers.
 */
package com.obsatro.welnenix.personalization;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess tells generic algorithms that indexed get is the way to traverse this list.
 */
public class SuggestedDestinationList extends AbstractList<SuggestedDestination> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public SuggestedDestinationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(SuggestedDestinationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixPersonalizationJNI.delete_SuggestedDestinationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }

  private void doAdd(SuggestedDestination x) {
    // Passes both the element's pointer and the Java object. A null element sends pointer 0.
    TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doAdd__SWIG_0(swigCPtr, this, SuggestedDestination.getCPtr(x), x);
  }
  
  private SuggestedDestination doGet(int index) {
    // Every call builds a separate Java wrapper with ownership true. Each wrapper frees the
    // pointer it holds on delete or finalize, so repeated get calls at the same index never share
    // a wrapper.
    return new SuggestedDestination(TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doGet(swigCPtr, this, index), true);
  }
  
  private SuggestedDestination doRemove(int index) {
    return new SuggestedDestination(TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doRemove(swigCPtr, this, index), true);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
  private SuggestedDestination doSet(int index, SuggestedDestination val) {
    // The returned wrapper owns the pointer that the native set reports. set leaves modCount alone
    // because the size does not change.
    return new SuggestedDestination(TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doSet(swigCPtr, this, index, SuggestedDestination.getCPtr(val), val), true);
  }
  
  private int doSize() {
    return TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doSize(swigCPtr, this);
  }
  
  /**
   * capacity and reserve use long, while size and the indices are int as the List interface
   * requires.
   */
  public  long capacity() {
    return TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_capacity(swigCPtr, this);
  }
  
  public  void clear() {
    TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_clear(swigCPtr, this);
  }
  
  public  boolean isEmpty() {
    return TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_isEmpty(swigCPtr, this);
  }
  
  public  void removeRange(int fromIndex, int toIndex) {
    // modCount rises before the native removal, so an open iterator throws
    // ConcurrentModificationException on its next step even if the native call fails.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public  void reserve(long n) {
    TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_reserve(swigCPtr, this, n);
  }
  
  public  int size() {
    return doSize();
  }
  
  private void doAdd(int index, SuggestedDestination val) {
    TomTomWelneNixPersonalizationJNI.SuggestedDestinationList_doAdd__SWIG_1(swigCPtr, this, index, SuggestedDestination.getCPtr(val), val);
  }
  
  public  SuggestedDestination get(int index) {
    return doGet(index);
  }
  
  public  SuggestedDestination remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public  SuggestedDestination set(int index, SuggestedDestination val) {
    return doSet(index, val);
  }
  
  public  boolean add(SuggestedDestination o) {
    modCount++;
    doAdd(o);
    // Always returns true, as Collection.add requires when the list changes.
    return true;
  }
  
  public SuggestedDestinationList(SuggestedDestination[] initialElements) {
    // Starts from an empty, owned native list and appends the elements in array order. A null
    // array throws NullPointerException in the loop.
    this();
    for (SuggestedDestination element : initialElements) {
      add(element);
    }
  }
  
  public  void add(int index, SuggestedDestination val) {
    modCount++;
    doAdd(index, val);
  }
  
  public SuggestedDestinationList(Iterable<SuggestedDestination> initialElements) {
    // Works like the array form but takes any Iterable, for example another List of wrappers. Each
    // element passes through add, so modCount rises once per element.
    this();
    for (SuggestedDestination element : initialElements) {
      add(element);
    }
  }
  
  public SuggestedDestinationList() {
    this(TomTomWelneNixPersonalizationJNI.new_SuggestedDestinationList__SWIG_0(), true);
  }
  
  public SuggestedDestinationList(SuggestedDestinationList other) {
    // Builds an owned native list from other's pointer. A null other passes pointer 0.
    this(TomTomWelneNixPersonalizationJNI.new_SuggestedDestinationList__SWIG_1(getCPtr(other), other), true);
  }
  
  public SuggestedDestinationList(int count, SuggestedDestination value) {
    // Creates count entries from value in a single native call and owns the result.
    this(TomTomWelneNixPersonalizationJNI.new_SuggestedDestinationList__SWIG_2(count, SuggestedDestination.getCPtr(value), value), true);
  }
  
}
