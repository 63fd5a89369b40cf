/*
 * Presents a native list of long values as a java.util.List<Long>. Each public List method boxes
 * or unboxes values and reaches native code through a private do* method that passes the native
 * pointer. Adds and removes increment modCount so that AbstractList's iterators fail fast; set
 * does not, since it keeps the length. Array and Iterable constructors start from an empty owned
 * list and append each element.
 */
package com.obsatro.welnenix.navcl.api;

public class LongList extends java.util.AbstractList<Long> implements java.util.RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LongList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LongList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_LongList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Reports native storage capacity as a long, which may differ from size().
   */
  public long capacity() {
    return TomTomWelneNixNavCLApiJNI.LongList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiJNI.LongList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiJNI.LongList_isEmpty(swigCPtr, this);
  }

  /**
   * Public here, though protected in AbstractList; the whole range is one modCount step.
   */
  public void removeRange(int var_fromIndex, int var_toIndex) {
    modCount++;
    doRemoveRange(var_fromIndex, var_toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiJNI.LongList_reserve(swigCPtr, this, n);
  }

  private void doAdd(long value) {
    TomTomWelneNixNavCLApiJNI.LongList_doAdd__SWIG_0(swigCPtr, this, value);
  }

  private long doGet(int var_index) {
    return TomTomWelneNixNavCLApiJNI.LongList_doGet(swigCPtr, this, var_index);
  }

  private long doRemove(int var_index) {
    return TomTomWelneNixNavCLApiJNI.LongList_doRemove(swigCPtr, this, var_index);
  }

  private void doRemoveRange(int var_fromIndex, int var_toIndex) {
    TomTomWelneNixNavCLApiJNI.LongList_doRemoveRange(swigCPtr, this, var_fromIndex, var_toIndex);
  }

  private long doSet(int var_index, long value) {
    return TomTomWelneNixNavCLApiJNI.LongList_doSet(swigCPtr, this, var_index, value);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiJNI.LongList_doSize(swigCPtr, this);
  }

  public LongList() {
    this(TomTomWelneNixNavCLApiJNI.new_LongList__SWIG_0(), true);
  }

  public LongList(LongList other) {
    this(TomTomWelneNixNavCLApiJNI.new_LongList__SWIG_1(LongList.getCPtr(other), other), true);
  }

  public LongList(int var_count, long value) {
    this(TomTomWelneNixNavCLApiJNI.new_LongList__SWIG_2(var_count, value), true);
  }

  public int size() {
    return doSize();
  }

  private void doAdd(int var_index, long value) {
    TomTomWelneNixNavCLApiJNI.LongList_doAdd__SWIG_1(swigCPtr, this, var_index, value);
  }

  public Long get(int var_index) {
    return doGet(var_index);
  }

  public Long remove(int var_index) {
    modCount++;
    return doRemove(var_index);
  }

  /**
   * A null value throws NullPointerException on unboxing, before any native call.
   */
  public Long set(int var_index, Long value) {
    return doSet(var_index, value);
  }

  /**
   * Always returns true; a null element fails on unboxing before doAdd runs.
   */
  public boolean add(Long value) {
    modCount++;
    doAdd(value);
    return true;
  }

  /**
   * For {7L, 9L}, two add calls append 7 then 9, so size() gives 2 and modCount is 2.
   */
  public LongList(long[] sourceArray) {
    this();
    for (long value : sourceArray) {
      add(value);
    }
  }

  public void add(int var_index, Long value) {
    modCount++;
    doAdd(var_index, value);
  }

  /**
   * A null element throws NullPointerException on unboxing, after the earlier elements are already
   * appended.
   */
  public LongList(Iterable<Long> sourceList) {
    this();
    for (long value : sourceList) {
      add(value);
    }
  }

}
