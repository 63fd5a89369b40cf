/*
 * Exposes a native list of payment type enum values as a java.util.List. Values cross the native
 * boundary as ints: writes send swigValue() and reads decode with PaymentType.swigToEnum, so Java
 * never holds pointers to single elements. AbstractList supplies iteration on top of size and get,
 * and structural changes bump modCount for fail-fast iterators. delete frees the native list only
 * when this wrapper owns it.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class PaymentTypeList extends AbstractList<TollPaymentInfo.PaymentType> implements RandomAccess {
  public PaymentTypeList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PaymentTypeList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixGuidanceJNI.delete_PaymentTypeList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PaymentTypeList() {
    this(TomTomWelneNixGuidanceJNI.new_PaymentTypeList__SWIG_0(), true);
  }

  public PaymentTypeList(PaymentTypeList other) {
    this(TomTomWelneNixGuidanceJNI.new_PaymentTypeList__SWIG_1(PaymentTypeList.getCPtr(other), other), true);
  }

  /**
   * value must be non-null, because its swigValue() is read before the native call.
   */
  public PaymentTypeList(int count, TollPaymentInfo.PaymentType value) {
    this(TomTomWelneNixGuidanceJNI.new_PaymentTypeList__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
    return TomTomWelneNixGuidanceJNI.PaymentTypeList_doSize(swigCPtr, this);
  }

  /**
   * A null value throws NullPointerException here, before anything reaches native code.
   */
  private void doAdd(TollPaymentInfo.PaymentType value) {
    TomTomWelneNixGuidanceJNI.PaymentTypeList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
  }

  private void doAdd(int index, TollPaymentInfo.PaymentType value) {
    TomTomWelneNixGuidanceJNI.PaymentTypeList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
  }

  private TollPaymentInfo.PaymentType doRemove(int index) {
    return TollPaymentInfo.PaymentType.swigToEnum(TomTomWelneNixGuidanceJNI.PaymentTypeList_doRemove(swigCPtr, this, index));
  }

  /**
   * If the native list holds an int that matches no PaymentType constant, swigToEnum throws
   * IllegalArgumentException instead of returning null.
   */
  private TollPaymentInfo.PaymentType doGet(int index) {
    return TollPaymentInfo.PaymentType.swigToEnum(TomTomWelneNixGuidanceJNI.PaymentTypeList_doGet(swigCPtr, this, index));
  }

  /**
   * Returns the decoded value that the native set hands back.
   */
  private TollPaymentInfo.PaymentType doSet(int index, TollPaymentInfo.PaymentType value) {
    return TollPaymentInfo.PaymentType.swigToEnum(TomTomWelneNixGuidanceJNI.PaymentTypeList_doSet(swigCPtr, this, index, value.swigValue()));
  }

  /**
   * Appends each value in iteration order into a fresh native list. A null element stops the loop
   * with NullPointerException, and the values before it stay added.
   */
  public PaymentTypeList(Iterable<TollPaymentInfo.PaymentType> list) {
    this();
      for (final TollPaymentInfo.PaymentType value : list)
        add(value);
  }

  public PaymentTypeList(TollPaymentInfo.PaymentType[] list) {
    this();
      for (final TollPaymentInfo.PaymentType value : list)
        add(value);
  }

  public long capacity() {
    return TomTomWelneNixGuidanceJNI.PaymentTypeList_capacity(swigCPtr, this);
  }

  public void clear() {
    TomTomWelneNixGuidanceJNI.PaymentTypeList_clear(swigCPtr, this);
  }

  public boolean isEmpty() {
    return TomTomWelneNixGuidanceJNI.PaymentTypeList_isEmpty(swigCPtr, this);
  }

  /**
   * One native call removes the whole range, and it counts as a single structural change.
   */
  public void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixGuidanceJNI.PaymentTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public void reserve(long n) {
    TomTomWelneNixGuidanceJNI.PaymentTypeList_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public boolean add(TollPaymentInfo.PaymentType value) {
    ++modCount;
    doAdd(value);
    return true;
  }

  public void add(int index, TollPaymentInfo.PaymentType value) {
    ++modCount;
    doAdd(index, value);
  }

  public TollPaymentInfo.PaymentType remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  public TollPaymentInfo.PaymentType get(int index) {
    return doGet(index);
  }

  /**
   * Not a structural change, so modCount stays as it is.
   */
  public TollPaymentInfo.PaymentType set(int index, TollPaymentInfo.PaymentType value) {
    return doSet(index, value);
  }

  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

}
