/*
 * Presents a native vector of PrilaRia as a random-access java.util.List. AbstractList builds
 * iteration, equals and search on top of the get, set, add, remove and size overrides, and each of
 * those calls the JNI class with this list's pointer. Structural changes bump modCount, so
 * AbstractList iterators fail fast. Each get, set or remove returns a new owning PrilaRia around
 * the pointer the native side hands back.
 */
package com.obsatro.welnenix.common;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * List backed by a native vector. Each element read comes back as a new PrilaRia wrapper.
 */
public class PrilaRiaList extends AbstractList<PrilaRia> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Set only by the owner constructor; holding the reference keeps the owning object reachable for
   * as long as this non-owning list is.
   */
  private Object swigCOwner;

  public PrilaRiaList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public PrilaRiaList(long cPtr, Object cOwner) {
    this(cPtr, false);
    swigCOwner = cOwner;
  }

  public static long getCPtr(PrilaRiaList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_PrilaRiaList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from an empty, owned native vector and appends each element in iteration order through
   * add(), so modCount rises once per element.
   */
  public PrilaRiaList(Iterable<PrilaRia> initialElements) {
    this();
    for (PrilaRia element : initialElements) {
      add(element);
    }
  }

  public PrilaRiaList(PrilaRia[] initialElements) {
    this();
    for (PrilaRia element : initialElements) {
      add(element);
    }
  }

  public PrilaRiaList(PrilaRiaList roadshieldlist) {
    this(TomTomWelneNixCommonJNI.new_PrilaRiaList__SWIG_1(PrilaRiaList.getCPtr(roadshieldlist), roadshieldlist), true);
  }

  public long capacity() {
    return TomTomWelneNixCommonJNI.PrilaRiaList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixCommonJNI.PrilaRiaList_reserve(swigCPtr, this, n);
  }

  public PrilaRiaList(int n, PrilaRia value) {
    this(TomTomWelneNixCommonJNI.new_PrilaRiaList__SWIG_2(n, PrilaRia.getCPtr(value), value), true);
  }

  public PrilaRiaList() {
    this(TomTomWelneNixCommonJNI.new_PrilaRiaList__SWIG_0(), true);
  }

  public boolean isEmpty() {
    return TomTomWelneNixCommonJNI.PrilaRiaList_isEmpty(swigCPtr, this);
  }

  /**
   * Empties the native vector in one call rather than going through removeRange.
   */
  public void clear() {
    TomTomWelneNixCommonJNI.PrilaRiaList_clear(swigCPtr, this);
  }

  private PrilaRia doGet(int index) {
    // The wrapper is built as owner, so its own delete() or finalization releases the pointer
    // returned here.
    return new PrilaRia(TomTomWelneNixCommonJNI.PrilaRiaList_doGet(swigCPtr, this, index), true);
  }

  private PrilaRia doSet(int index, PrilaRia e) {
    return new PrilaRia(TomTomWelneNixCommonJNI.PrilaRiaList_doSet(swigCPtr, this, index, PrilaRia.getCPtr(e), e), true);
  }

  private void doAdd(PrilaRia e) {
    TomTomWelneNixCommonJNI.PrilaRiaList_doAdd__SWIG_0(swigCPtr, this, PrilaRia.getCPtr(e), e);
  }

  private void doAdd(int index, PrilaRia e) {
    TomTomWelneNixCommonJNI.PrilaRiaList_doAdd__SWIG_1(swigCPtr, this, index, PrilaRia.getCPtr(e), e);
  }

  private PrilaRia doRemove(int index) {
    return new PrilaRia(TomTomWelneNixCommonJNI.PrilaRiaList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixCommonJNI.PrilaRiaList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return TomTomWelneNixCommonJNI.PrilaRiaList_doSize(swigCPtr, this);
  }

  public int hashCode() {
    return TomTomWelneNixCommonJNI.PrilaRiaList_hashCode(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    // AbstractList routes subList clearing through here, and bumping modCount makes open iterators
    // fail fast.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public PrilaRia get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not a structural change, so modCount is left as it is.
   */
  public PrilaRia set(int index, PrilaRia e) {
    return doSet(index, e);
  }

  public boolean add(PrilaRia e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, PrilaRia e) {
    modCount++;
    doAdd(index, e);
  }

  public PrilaRia remove(int index) {
    modCount++;
    return doRemove(index);
  }

}
