/*
 * Presents a native list of Coordinates as a mutable java.util.List. Each list operation forwards
 * to a private do* helper or straight to the JNI class, passing the native address held in
 * swigCPtr, so the elements live in native memory and Java only ever holds wrappers. Whether
 * delete frees that memory depends on swigCMemOwn. The no-argument, copy and fill constructors
 * take ownership of the pointer the JNI class returns, while the owner constructor only views
 * memory held elsewhere. Structural changes bump modCount so AbstractList iterators fail fast.
 */
package com.obsatro.welnenix.common;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CoordinatesList extends AbstractList<Coordinates> implements RandomAccess {
  /**
   * Native address of the list, passed with this on every JNI call; it becomes 0 once delete has
   * run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native list; when false the memory belongs to another object.
   */
  public transient boolean swigCMemOwn;
  /**
   * Held only so the owning object stays reachable while this view exists.
   */
  private Object swigCOwner;

  public CoordinatesList(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  private void doAdd(Coordinates x) {
    TomTomWelneNixCommonJNI.CoordinatesList_doAdd__SWIG_0(swigCPtr, this, Coordinates.getCPtr(x), x);
  }

  private Coordinates doGet(int index) {
      // Each call wraps the returned pointer in a new Coordinates that owns it, so every element
      // read carries its own native object, freed by delete or finalization.
      return new Coordinates(TomTomWelneNixCommonJNI.CoordinatesList_doGet(swigCPtr, this, index), true);
  }

  private Coordinates doRemove(int index) {
      return new Coordinates(TomTomWelneNixCommonJNI.CoordinatesList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixCommonJNI.CoordinatesList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private Coordinates doSet(int index, Coordinates x) {
    return new Coordinates(TomTomWelneNixCommonJNI.CoordinatesList_doSet(swigCPtr, this, index, Coordinates.getCPtr(x), x), true);
  }

  private int doSize() {
    // The native size arrives as a long and is narrowed to int to fit the List contract.
    return (int)TomTomWelneNixCommonJNI.CoordinatesList_doSize(swigCPtr, this);
  }

  public static long getCPtr(CoordinatesList obj) {
    // A null list maps to address 0, which is what native calls receive for a missing argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return (long)TomTomWelneNixCommonJNI.CoordinatesList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixCommonJNI.CoordinatesList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // The zero check makes delete idempotent, so a later call, including the one from finalize,
    // does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixCommonJNI.delete_CoordinatesList(swigCPtr);
      }
      // The address is cleared even for non-owning wrappers, so the wrapper stops referring to
      // memory it was only viewing.
      swigCPtr = 0;
    }
  }

  public void finalize() {
    // Lets garbage collection release an owned native list that was never deleted explicitly.
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixCommonJNI.CoordinatesList_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // modCount changes so any open iterator over this list throws ConcurrentModificationException
    // on its next step.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixCommonJNI.CoordinatesList_reserve(swigCPtr, this, n);
  }

  @Override
  public int size()
  {
    return doSize();
  }

  private void doAdd(int index, Coordinates element)
  {
    TomTomWelneNixCommonJNI.CoordinatesList_doAdd__SWIG_1(swigCPtr, this, index, Coordinates.getCPtr(element), element);
  }

  @Override
  public Coordinates get(int index)
  {
    return doGet(index);
  }

  @Override
  public Coordinates remove(int index)
  {
    modCount++;
    return doRemove(index);
  }

  @Override
  public Coordinates set(int index, Coordinates element)
  {
    // Replacing an element keeps the size, so modCount is left alone.
    return doSet(index, element);
  }

  @Override
  public boolean add(Coordinates e)
  {
    modCount++;
    doAdd(e);
    // Always true, as Collection.add requires of a list that accepts every element.
    return true;
  }

  @Override
  public void add(int index, Coordinates element)
  {
    modCount++;
    doAdd(index, element);
  }

  public CoordinatesList() {
    this(TomTomWelneNixCommonJNI.new_CoordinatesList__SWIG_0(), true);
  }

  @java.lang.SuppressWarnings("unchecked")
  public CoordinatesList(java.lang.Iterable<Coordinates> collection) {
    this();
    // Starts from the empty owned list made by this() and appends one element per native call; a
    // null collection throws NullPointerException here.
    java.util.Iterator<Coordinates> it = collection.iterator();
    while (it.hasNext()) {
      add(it.next());
    }
  }

  public CoordinatesList(Coordinates[] initializer) {
    this();
    for (Coordinates e : initializer) {
      add(e);
    }
  }

  public CoordinatesList(CoordinatesList other) {
    // A null other is sent as address 0.
    this(TomTomWelneNixCommonJNI.new_CoordinatesList__SWIG_1(CoordinatesList.getCPtr(other), other), true);
  }

  public CoordinatesList(int count, Coordinates value) {
    // Hands count and the value's address to the native constructor in one call instead of adding
    // elements one by one.
    this(TomTomWelneNixCommonJNI.new_CoordinatesList__SWIG_2(count, Coordinates.getCPtr(value), value), true);
  }

  // Wraps memory owned by another object and keeps that owner reachable.
  public CoordinatesList(long cPtr, Object swigCOwner) {
    this(cPtr, false);
    this.swigCOwner = swigCOwner;
  }

}
