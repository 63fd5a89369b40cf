/*
 * Presents a native vector of locales as a java.util List. AbstractList builds iteration,
 * contains, indexOf and the other list operations from get, size and the overridden mutators, and
 * each of those forwards to one native call. add, remove and removeRange increment modCount, so
 * AbstractList iterators throw ConcurrentModificationException if the list changes size while they
 * are in use. get, remove and set each return a new Locale wrapper that owns the native address it
 * was given.
 */
package com.obsatro.welnenix.settings;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LocaleList extends AbstractList<Locale> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public LocaleList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LocaleList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The native storage capacity, returned as a long. It is separate from size().
   */
  public long capacity() {
    return TomTomWelneNixSettingsJNI.LocaleList_capacity(swigCPtr, this);
  }

  public void clear() {
    // Overrides AbstractList.clear, so the whole native vector is emptied in one call rather than
    // element by element.
    TomTomWelneNixSettingsJNI.LocaleList_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixSettingsJNI.delete_LocaleList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return TomTomWelneNixSettingsJNI.LocaleList_isEmpty(swigCPtr, this);
  }

  /**
   * Widens the protected AbstractList hook to public. subList(a, b).clear() reaches this method.
   * The indices are passed to native code unchecked.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixSettingsJNI.LocaleList_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  private void doAdd(Locale x) {
    TomTomWelneNixSettingsJNI.LocaleList_doAdd__SWIG_0(swigCPtr, this, Locale.getCPtr(x), x);
  }

  private void doAdd(int index, Locale x) {
    TomTomWelneNixSettingsJNI.LocaleList_doAdd__SWIG_1(swigCPtr, this, index, Locale.getCPtr(x), x);
  }

  private Locale doGet(int index) {
    // Every call creates a new owning wrapper, so two get(0) calls return two distinct Java
    // objects, and each one frees its own native address on delete or finalize.
    return new Locale(TomTomWelneNixSettingsJNI.LocaleList_doGet(swigCPtr, this, index), true);
  }

  private Locale doRemove(int index) {
    // The removed element comes back as an owning wrapper, as in get.
    return new Locale(TomTomWelneNixSettingsJNI.LocaleList_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixSettingsJNI.LocaleList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Does not change modCount, because replacing an element leaves the size unchanged.
   */
  private Locale doSet(int index, Locale val) {
    return new Locale(TomTomWelneNixSettingsJNI.LocaleList_doSet(swigCPtr, this, index, Locale.getCPtr(val), val), true);
  }

  private int doSize() {
    return TomTomWelneNixSettingsJNI.LocaleList_doSize(swigCPtr, this);
  }

  public Locale get(int index) {
    return doGet(index);
  }

  public Locale remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public Locale set(int index, Locale val) {
    return doSet(index, val);
  }

  public boolean add(Locale e) {
    modCount++;
    doAdd(e);
    // Always returns true, as the Collection contract requires for a list that accepted the
    // element.
    return true;
  }

  public LocaleList(Locale[] initialElements) {
    // Starts from an empty native list and appends with add, one native call per element. A null
    // array throws NullPointerException, and a null element is passed as address 0.
    this();
    for (Locale element : initialElements) {
      add(element);
    }
  }

  public void add(int index, Locale e) {
    modCount++;
    doAdd(index, e);
  }

  public LocaleList(Iterable<Locale> initialElements) {
    // Same as the array form. Any Iterable, including another LocaleList, is copied element by
    // element.
    this();
    for (Locale element : initialElements) {
      add(element);
    }
  }

  public LocaleList() {
    this(TomTomWelneNixSettingsJNI.new_LocaleList__SWIG_0(), true);
  }

  public LocaleList(LocaleList list) {
    // Copies in a single native call rather than element by element. A null list is passed as
    // address 0.
    this(TomTomWelneNixSettingsJNI.new_LocaleList__SWIG_1(getCPtr(list), list), true);
  }

  public LocaleList(int size, Locale value) {
    // Creates size copies of value. For example, (3, en) gives a list of three elements.
    this(TomTomWelneNixSettingsJNI.new_LocaleList__SWIG_2(size, Locale.getCPtr(value), value), true);
  }

}
