/*
 * Presents a native list of toll payment types as a java.util List. Each AbstractList entry point
 * delegates to a private do* method that passes the constant's swigValue to native code and
 * converts results back through PaymentType.swigToEnum. delete frees the native list only when
 * swigCMemOwn is set, and zeroes the pointer either way.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class PaymentTypeList extends AbstractList<TollPaymentInfo.PaymentType> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;
  
  public PaymentTypeList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PaymentTypeList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_PaymentTypeList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public TollPaymentInfo.PaymentType get(int index) {
    return doGet(index);
  }
  
  @Override
  public TollPaymentInfo.PaymentType set(int index, TollPaymentInfo.PaymentType e) {
    return doSet(index, e);
  }
  
  @Override
  public boolean add(TollPaymentInfo.PaymentType e) {
    // Structural changes bump modCount so iterators and sublists inherited from AbstractList fail
    // fast if the list changes under them; set leaves modCount alone because it does not change
    // the size.
    modCount++;
    doAdd(e);
    return true;
  }
  
  @Override
  public void add(int index, TollPaymentInfo.PaymentType e) {
    modCount++;
    doAdd(index, e);
  }
  
  @Override
  public TollPaymentInfo.PaymentType remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    // Reached through subList(from, to).clear() in AbstractList; removes elements from fromIndex
    // up to but not including toIndex.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  @Override
  public int size() {
    return doSize();
  }
  
  public PaymentTypeList(PaymentTypeList other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_PaymentTypeList__SWIG_1(getCPtr(other), other), true);
  }
  
  public long capacity() {
    return TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_clear(swigCPtr, this);
  }
  
  public PaymentTypeList(int count, TollPaymentInfo.PaymentType value) {
    // Builds a native list holding count copies of value; value must not be null because its
    // swigValue is read first.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_PaymentTypeList__SWIG_2(count, value.swigValue()), true);
  }
  
  public PaymentTypeList(TollPaymentInfo.PaymentType[] a) {
    // Starts from an empty owned native list and appends elements in order, so a null element
    // throws NullPointerException at e.swigValue().
    this();
    for (TollPaymentInfo.PaymentType element : a) {
      add(element);
    }
  }
  
  public PaymentTypeList(Iterable<TollPaymentInfo.PaymentType> a) {
    this();
    for (TollPaymentInfo.PaymentType element : a) {
      add(element);
    }
  }
  
  public PaymentTypeList() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_PaymentTypeList__SWIG_0(), true);
  }
  
  private int doSize() {
    return TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doSize(swigCPtr, this);
  }
  
  private void doAdd(TollPaymentInfo.PaymentType e) {
    TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doAdd__SWIG_0(swigCPtr, this, e.swigValue());
  }
  
  private void doAdd(int index, TollPaymentInfo.PaymentType e) {
    TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doAdd__SWIG_1(swigCPtr, this, index, e.swigValue());
  }
  
  private TollPaymentInfo.PaymentType doRemove(int index) {
    return TollPaymentInfo.PaymentType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doRemove(swigCPtr, this, index));
  }
  
  private TollPaymentInfo.PaymentType doGet(int index) {
    return TollPaymentInfo.PaymentType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doGet(swigCPtr, this, index));
  }
  
  private TollPaymentInfo.PaymentType doSet(int index, TollPaymentInfo.PaymentType e) {
    return TollPaymentInfo.PaymentType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doSet(swigCPtr, this, index, e.swigValue()));
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiGuidanceJNI.PaymentTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
}
