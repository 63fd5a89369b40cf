/*
 * Presents a native sequence of suggested destinations as a java.util.List. Every read and write
 * forwards to a static native function in the package's JNI class, passing the stored native
 * address together with this object, so the Java side holds no copy of the elements. The native
 * list is released in delete, at most once and only when this wrapper owns it, and finalize calls
 * delete as a fallback.
 */
package com.obsatro.welnenix.navcl.api.personalization;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess tells generic list algorithms to use indexed loops rather than iterators; each get
 * is still one native call.
 */
public class SuggestedDestinationList extends AbstractList<SuggestedDestination> implements RandomAccess {
  /**
   * Whether this wrapper must free the native list; the no-argument, copy and count constructors
   * set it to true.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the list; 0 means released or never set, and every native call reads it.
   */
  private transient long swigCPtr;

  /**
   * Adopts an existing address as is; cMemoryOwn alone decides whether delete will free it.
   */
  public SuggestedDestinationList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null list maps to address 0.
   */
  public static long getCPtr(SuggestedDestinationList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and finalize cannot both pass the checks. The
   * ownership flag is cleared before the native free and the address zeroed afterwards, so a
   * second call does nothing, and a non-owning wrapper just drops the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiPersonalizationJNI.delete_SuggestedDestinationList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SuggestedDestinationList(SuggestedDestination[] initialElements) {
    // this() first allocates an empty owned native list, then each element is appended through add
    // and doAdd; a null array throws NullPointerException after that allocation.
    this();
    for (SuggestedDestination element : initialElements) {
      add(element);
    }
  }

  public SuggestedDestinationList(Iterable<SuggestedDestination> initialElements) {
    // Same as the array form; elements are appended in iteration order.
    this();
    for (SuggestedDestination element : initialElements) {
      add(element);
    }
  }

  @Override
  public SuggestedDestination get(int index) {
    return doGet(index);
  }

  @Override
  public SuggestedDestination set(int index, SuggestedDestination e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(SuggestedDestination e) {
    // modCount is the counter AbstractList iterators compare against to detect concurrent changes,
    // so it is bumped for every structural change.
    modCount++;
    doAdd(e);
    return true;
  }

  @Override
  public void add(int index, SuggestedDestination e) {
    modCount++;
    doAdd(index, e);
  }

  @Override
  public SuggestedDestination remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @Override
  public int size() {
    return doSize();
  }

  public SuggestedDestinationList() {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_SuggestedDestinationList__SWIG_0(), true);
  }

  public SuggestedDestinationList(SuggestedDestinationList other) {
    // getCPtr yields 0 when other is null.
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_SuggestedDestinationList__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_reserve(swigCPtr, this, n);
  }

  @Override
  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
    TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_clear(swigCPtr, this);
  }

  public SuggestedDestinationList(int count, SuggestedDestination value) {
    this(TomTomWelneNixNavCLApiPersonalizationJNI.new_SuggestedDestinationList__SWIG_2(count, SuggestedDestination.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doSize(swigCPtr, this);
  }

  private void doAdd(SuggestedDestination x) {
    TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doAdd__SWIG_0(swigCPtr, this, SuggestedDestination.getCPtr(x), x);
  }

  private void doAdd(int index, SuggestedDestination x) {
    TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doAdd__SWIG_1(swigCPtr, this, index, SuggestedDestination.getCPtr(x), x);
  }

  private SuggestedDestination doRemove(int index) {
    return new SuggestedDestination(TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doRemove(swigCPtr, this, index), true);
  }

  private SuggestedDestination doGet(int index) {
    // Wrapped with ownership false, unlike doRemove and doSet, so this wrapper is not marked as
    // owner of the returned element's memory.
    return new SuggestedDestination(TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doGet(swigCPtr, this, index), false);
  }

  private SuggestedDestination doSet(int index, SuggestedDestination val) {
    // The native result, returned to callers of set, is wrapped as owned.
    return new SuggestedDestination(TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doSet(swigCPtr, this, index, SuggestedDestination.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiPersonalizationJNI.SuggestedDestinationList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
