/*
 * Exposes a native list of Locale objects as a java.util.List with random access. The public List
 * methods delegate to private do* methods, which call the JNI class with this list's handle. Each
 * mutator bumps modCount first, so the iterators inherited from AbstractList fail fast on
 * concurrent change. Elements are not held in Java: each get builds a new wrapper around the
 * native element. The array and Iterable constructors first create an empty owned list, then
 * append the elements in iteration order.
 */
package com.obsatro.welnenix.navcl.api.settings;

/**
** List of Locale.
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class LocaleList extends java.util.AbstractList<Locale> implements java.util.RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public LocaleList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LocaleList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiSettingsJNI.delete_LocaleList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }


  public LocaleList(final Locale[] initialElements) {
    this();
    // A null array or Iterable throws NullPointerException here, after the empty native list has
    // already been created.
    for (Locale element : initialElements) {
      add(element);
    }
  }

  public LocaleList(final Iterable<Locale> initialElements) {
    this();
    for (Locale element : initialElements) {
      add(element);
    }
  }


  public Locale get(int index) {
    return doGet(index);
  }

  public Locale set(int index, Locale e) {
    return doSet(index, e);
  }

  // Always returns true, as Collection.add requires when the list changes; a null element reaches
  // native code as handle 0.
  public boolean add(Locale e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Locale e) {
    modCount++;
    doAdd(index, e);
  }

  public Locale remove(int index) {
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

  public LocaleList() {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_LocaleList__SWIG_0(), true);
  }

  public LocaleList(LocaleList other) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_LocaleList__SWIG_1(LocaleList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiSettingsJNI.LocaleList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleList_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiSettingsJNI.LocaleList_isEmpty(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleList_clear(swigCPtr, this);
  }

  public LocaleList(int count, Locale value) {
    this(TomTomWelneNixNavCLApiSettingsJNI.new_LocaleList__SWIG_2(count, Locale.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doSize(swigCPtr, this);
  }

  private void doAdd(Locale value) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doAdd__SWIG_0(swigCPtr, this, Locale.getCPtr(value), value);
  }

  private void doAdd(int index, Locale value) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doAdd__SWIG_1(swigCPtr, this, index, Locale.getCPtr(value), value);
  }

  // The removed element comes back in a wrapper that owns its native object, so delete or
  // finalization frees it.
  private Locale doRemove(int index) {
    return new Locale(TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doRemove(swigCPtr, this, index), true);
  }

  // Unlike doRemove and doSet, this wrapper is built with ownership false, so its delete and
  // finalization never free the native element.
  private Locale doGet(int index) {
    return new Locale(TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doGet(swigCPtr, this, index), false);
  }

  // The returned native object is wrapped with ownership, so the caller's wrapper frees it on
  // delete or finalization.
  private Locale doSet(int index, Locale val) {
    return new Locale(TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doSet(swigCPtr, this, index, Locale.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiSettingsJNI.LocaleList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
