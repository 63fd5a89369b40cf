/*
 * Presents a native vector of payment providers as a java.util List. Every read and write goes
 * through the native bridge, and size comes from the native side, not from a Java field. Each
 * mutating method raises modCount before the native change, so iterators inherited from
 * AbstractList fail fast if the list changes while they are in use. Elements read with get are
 * non-owning wrappers, while the elements returned by set and remove are owning wrappers.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class PaymentProviders extends AbstractList<PaymentProvider> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PaymentProviders(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(PaymentProviders obj)
  {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_PaymentProviders(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PaymentProviders() {
    this(TomTomWelneNixMapJNI.new_PaymentProviders__SWIG_0(), true);
  }

  public PaymentProviders(PaymentProviders other) {
    // Builds a new native vector from other's pointer; a null other is passed as 0. The new vector
    // is owned by this wrapper.
    this(TomTomWelneNixMapJNI.new_PaymentProviders__SWIG_1(PaymentProviders.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixMapJNI.PaymentProviders_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixMapJNI.PaymentProviders_reserve(swigCPtr, this, n);
  }

  public PaymentProviders(int n, PaymentProvider value) {
    this(TomTomWelneNixMapJNI.new_PaymentProviders__SWIG_2(n, PaymentProvider.getCPtr(value), value), true);
  }

  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.PaymentProviders_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
    TomTomWelneNixMapJNI.PaymentProviders_clear(swigCPtr, this);
  }


  public PaymentProviders(PaymentProvider[] initialElements) {
    this();
    // Each element goes through add, so modCount rises once per element. A null array throws
    // NullPointerException in the loop.
    for (PaymentProvider element : initialElements) {
      add(element);
    }
  }

  public PaymentProviders(Iterable<PaymentProvider> initialElements) {
    this();
    for (PaymentProvider element : initialElements) {
      add(element);
    }
  }

  public PaymentProvider get(int index) {
    return doGet(index);
  }

  public PaymentProvider set(int index, PaymentProvider e) {
    return doSet(index, e);
  }

  public boolean add(PaymentProvider e) {
    // modCount is raised before the native call, so it changes even if the native add fails.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, PaymentProvider e) {
    modCount++;
    doAdd(index, e);
  }

  public PaymentProvider remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    // Overridden so that a whole range is dropped in one native call instead of one remove per
    // element.
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  private PaymentProvider doGet(int index) {
    // The returned wrapper does not own its native memory, so freeing that memory stays with this
    // list.
    return new PaymentProvider(TomTomWelneNixMapJNI.PaymentProviders_doGet(swigCPtr, this, index), false);
  }

  private PaymentProvider doSet(int index, PaymentProvider e) {
    // The returned previous element owns its memory, which its finalizer or delete frees.
    return new PaymentProvider(TomTomWelneNixMapJNI.PaymentProviders_doSet(swigCPtr, this, index, PaymentProvider.getCPtr(e), e), true);
  }

  private void doAdd(PaymentProvider e) {
    TomTomWelneNixMapJNI.PaymentProviders_doAdd__SWIG_0(swigCPtr, this, PaymentProvider.getCPtr(e), e);
  }

  private void doAdd(int index, PaymentProvider e) {
    TomTomWelneNixMapJNI.PaymentProviders_doAdd__SWIG_1(swigCPtr, this, index, PaymentProvider.getCPtr(e), e);
  }

  private PaymentProvider doRemove(int index) {
    return new PaymentProvider(TomTomWelneNixMapJNI.PaymentProviders_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.PaymentProviders_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return TomTomWelneNixMapJNI.PaymentProviders_doSize(swigCPtr, this);
  }

}
