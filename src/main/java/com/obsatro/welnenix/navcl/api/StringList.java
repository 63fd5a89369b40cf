/*
 * Presents a native list of strings as a java.util.List<String>, with public List methods
 * forwarding through private do* methods to the JNI class. Additions and removals bump modCount so
 * that AbstractList's iterators notice changes. Strings pass through without unboxing, so null
 * elements reach native code unchanged. Besides owned lists, the class can hold a non-owning view
 * tied to an owner object, which delete never frees.
 */
package com.obsatro.welnenix.navcl.api;

public class StringList extends java.util.AbstractList<String> implements java.util.RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  /**
   * Null except in a wrapper built by the owner constructor; the reference is only held, never
   * read.
   */
  private Object swigCOwner;

  public StringList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiJNI.delete_StringList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiJNI.StringList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixNavCLApiJNI.StringList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiJNI.StringList_isEmpty(swigCPtr, this);
  }

  public void removeRange(int var_fromIndex, int var_toIndex) {
    modCount++;
    doRemoveRange(var_fromIndex, var_toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiJNI.StringList_reserve(swigCPtr, this, n);
  }

  private void doAdd(String value) {
    TomTomWelneNixNavCLApiJNI.StringList_doAdd__SWIG_0(swigCPtr, this, value);
  }

  private String doGet(int var_index) {
    return TomTomWelneNixNavCLApiJNI.StringList_doGet(swigCPtr, this, var_index);
  }

  private String doRemove(int var_index) {
    return TomTomWelneNixNavCLApiJNI.StringList_doRemove(swigCPtr, this, var_index);
  }

  private void doRemoveRange(int var_fromIndex, int var_toIndex) {
    TomTomWelneNixNavCLApiJNI.StringList_doRemoveRange(swigCPtr, this, var_fromIndex, var_toIndex);
  }

  private String doSet(int var_index, String value) {
    return TomTomWelneNixNavCLApiJNI.StringList_doSet(swigCPtr, this, var_index, value);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiJNI.StringList_doSize(swigCPtr, this);
  }

  public StringList() {
    this(TomTomWelneNixNavCLApiJNI.new_StringList__SWIG_0(), true);
  }

  public StringList(StringList other) {
    this(TomTomWelneNixNavCLApiJNI.new_StringList__SWIG_1(StringList.getCPtr(other), other), true);
  }

  /**
   * Asks native code for a list of var_count copies of value; the wrapper owns the result.
   */
  public StringList(int var_count, String value) {
    this(TomTomWelneNixNavCLApiJNI.new_StringList__SWIG_2(var_count, value), true);
  }

  public int size() {
    return doSize();
  }

  private void doAdd(int var_index, String value) {
    TomTomWelneNixNavCLApiJNI.StringList_doAdd__SWIG_1(swigCPtr, this, var_index, value);
  }

  public String get(int var_index) {
    return doGet(var_index);
  }

  public String remove(int var_index) {
    modCount++;
    return doRemove(var_index);
  }

  /**
   * Keeps the length, so modCount is not changed; the value goes to native code as given,
   * including null.
   */
  public String set(int var_index, String value) {
    return doSet(var_index, value);
  }

  /**
   * Always returns true, and each call raises modCount by one.
   */
  public boolean add(String value) {
    modCount++;
    doAdd(value);
    return true;
  }

  /**
   * For {"a", "b"}, this makes an empty owned list, then appends "a" and "b"; a null array throws
   * NullPointerException.
   */
  public StringList(String[] sourceArray) {
    this();
    for (String value : sourceArray) {
      add(value);
    }
  }

  public void add(int var_index, String value) {
    modCount++;
    doAdd(var_index, value);
  }

  public StringList(Iterable<String> sourceList) {
    this();
    // Elements go in the Iterable's order, and null elements are passed on as is.
    for (String value : sourceList) {
      add(value);
    }
  }

  // Non-owning view; keeps the owning object reachable while this list is in use
  public StringList(long cPtr, Object owner) {
    // Marks the wrapper as non-owning, so delete only clears the pointer and never frees the
    // native list.
    this(cPtr, false);
    // Holding this reference stops the garbage collector from reclaiming the owner before this
    // wrapper.
    swigCOwner = owner;
  }

}
