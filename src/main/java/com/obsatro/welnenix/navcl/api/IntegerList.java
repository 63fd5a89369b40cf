/*
 * Presents a native list of int values as a java.util.List<Integer>, so ordinary collection code
 * can read and edit it. Public List methods box or unbox values and call private do* methods, each
 * of which forwards to the JNI class with the native pointer. Calls that change the length bump
 * AbstractList's modCount, which lets AbstractList's iterators detect changes made during
 * iteration. Building from an array or an Iterable creates an empty owned list, then appends each
 * element in order.
 */
package com.obsatro.welnenix.navcl.api;

public class IntegerList extends java.util.AbstractList<Integer> implements java.util.RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IntegerList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IntegerList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_IntegerList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Reports native storage capacity as a long; it is separate from size().
   */
  public long capacity() {
    return TomTomWelneNixNavCLApiJNI.IntegerList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiJNI.IntegerList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiJNI.IntegerList_isEmpty(swigCPtr, this);
  }

  /**
   * Made public instead of protected. Any range counts as one structural change.
   */
  public void removeRange(int var_fromIndex, int var_toIndex) {
    modCount++;
    doRemoveRange(var_fromIndex, var_toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiJNI.IntegerList_reserve(swigCPtr, this, n);
  }

  private void doAdd(int value) {
    TomTomWelneNixNavCLApiJNI.IntegerList_doAdd__SWIG_0(swigCPtr, this, value);
  }

  private int doGet(int var_index) {
    return TomTomWelneNixNavCLApiJNI.IntegerList_doGet(swigCPtr, this, var_index);
  }

  private int doRemove(int var_index) {
    return TomTomWelneNixNavCLApiJNI.IntegerList_doRemove(swigCPtr, this, var_index);
  }

  private void doRemoveRange(int var_fromIndex, int var_toIndex) {
    TomTomWelneNixNavCLApiJNI.IntegerList_doRemoveRange(swigCPtr, this, var_fromIndex, var_toIndex);
  }

  private int doSet(int var_index, int value) {
    return TomTomWelneNixNavCLApiJNI.IntegerList_doSet(swigCPtr, this, var_index, value);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiJNI.IntegerList_doSize(swigCPtr, this);
  }

  public IntegerList() {
    this(TomTomWelneNixNavCLApiJNI.new_IntegerList__SWIG_0(), true);
  }

  public IntegerList(IntegerList other) {
    this(TomTomWelneNixNavCLApiJNI.new_IntegerList__SWIG_1(IntegerList.getCPtr(other), other), true);
  }

  public IntegerList(int var_count, int value) {
    this(TomTomWelneNixNavCLApiJNI.new_IntegerList__SWIG_2(var_count, value), true);
  }

  public int size() {
    return doSize();
  }

  private void doAdd(int var_index, int value) {
    TomTomWelneNixNavCLApiJNI.IntegerList_doAdd__SWIG_1(swigCPtr, this, var_index, value);
  }

  public Integer get(int var_index) {
    return doGet(var_index);
  }

  public Integer remove(int var_index) {
    modCount++;
    return doRemove(var_index);
  }

  /**
   * Unboxes value, so a null throws NullPointerException before native code runs. modCount is left
   * alone because the length does not change.
   */
  public Integer set(int var_index, Integer value) {
    return doSet(var_index, value);
  }

  /**
   * Always returns true; a null value throws NullPointerException when it is unboxed for doAdd.
   */
  public boolean add(Integer value) {
    modCount++;
    doAdd(value);
    return true;
  }

  /**
   * For {4, 5}, this starts from an empty list and adds 4 then 5, leaving modCount at 2; a null
   * array throws NullPointerException.
   */
  public IntegerList(int[] sourceArray) {
    this();
    for (int value : sourceArray) {
      add(value);
    }
  }

  public void add(int var_index, Integer value) {
    modCount++;
    doAdd(var_index, value);
  }

  /**
   * Each element is unboxed into an int, so a null element throws NullPointerException, and the
   * elements before it stay added.
   */
  public IntegerList(Iterable<Integer> sourceList) {
    this();
    for (int value : sourceList) {
      add(value);
    }
  }

}
