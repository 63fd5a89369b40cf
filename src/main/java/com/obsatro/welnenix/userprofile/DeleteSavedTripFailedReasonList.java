/*
 * Exposes a native sequence of trip-deletion failure reasons as a java.util.List, with every
 * operation sent by the pointer in swigCPtr to the JNI bridge. Inserts and removals raise the
 * inherited modCount, so AbstractList's iterators fail fast if the list changes mid-iteration.
 * Reasons go in by their own pointer, and get, remove and set return new wrappers owning the
 * pointer returned by the native side. delete or finalize frees the list's native storage only
 * when swigCMemOwn is set.
 */
package com.obsatro.welnenix.userprofile;

import java.util.AbstractList;
import java.util.RandomAccess;

public class DeleteSavedTripFailedReasonList extends AbstractList<DeleteSavedTripFailedReason>
  implements RandomAccess
{
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DeleteSavedTripFailedReasonList(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  private void doAdd(DeleteSavedTripFailedReason reason)
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doAdd__SWIG_0(this.swigCPtr, this, DeleteSavedTripFailedReason.getCPtr(reason), reason);
  }

  private void doAdd(int index, DeleteSavedTripFailedReason reason)
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doAdd__SWIG_1(this.swigCPtr, this, index, DeleteSavedTripFailedReason.getCPtr(reason), reason);
  }

  /**
   * A fresh owning wrapper per call means repeated get calls on one index give different objects;
   * use equals to compare them.
   */
  private DeleteSavedTripFailedReason doGet(int index)
  {
    return new DeleteSavedTripFailedReason(TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doGet(this.swigCPtr, this, index), true);
  }

  private DeleteSavedTripFailedReason doRemove(int index)
  {
    return new DeleteSavedTripFailedReason(TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doRemove(this.swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex)
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
  }

  private DeleteSavedTripFailedReason doSet(int index, DeleteSavedTripFailedReason reason) {
    return new DeleteSavedTripFailedReason(TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doSet(this.swigCPtr, this, index, DeleteSavedTripFailedReason.getCPtr(reason), reason), true);
  }

  private int doSize()
  {
    return TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_doSize(this.swigCPtr, this);
  }

  public static long getCPtr(DeleteSavedTripFailedReasonList list) {
    if (list == null)
      return 0L;
    return list.swigCPtr;
  }

  /**
   * modCount rises before the native insert, so iterators notice the change even if that insert
   * fails.
   */
  public void add(int index, DeleteSavedTripFailedReason reason)
  {
    this.modCount += 1;
    doAdd(index, reason);
  }

  /**
   * Returns true in every case, as the List.add contract demands of an accepting list.
   */
  public boolean add(DeleteSavedTripFailedReason reason)
  {
    this.modCount += 1;
    doAdd(reason);
    return true;
  }

  public long capacity()
  {
    return TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_capacity(this.swigCPtr, this);
  }

  public void clear()
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_clear(this.swigCPtr, this);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteSavedTripFailedReasonList(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public DeleteSavedTripFailedReason get(int index)
  {
    return doGet(index);
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty()
  {
    return TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_isEmpty(this.swigCPtr, this);
  }

  public DeleteSavedTripFailedReason remove(int index)
  {
    this.modCount += 1;
    return doRemove(index);
  }

  /**
   * Made public though AbstractList declares it protected; both indices go to the native side as
   * given.
   */
  public void removeRange(int fromIndex, int toIndex)
  {
    this.modCount += 1;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long newCapacity) {
    TomTomWelneNixUserProfileJNI.DeleteSavedTripFailedReasonList_reserve(this.swigCPtr, this, newCapacity);
  }

  /**
   * modCount stays as it is because replacing keeps the size; the returned wrapper owns the
   * pointer the native set gives back.
   */
  public DeleteSavedTripFailedReason set(int index, DeleteSavedTripFailedReason reason)
  {
    return doSet(index, reason);
  }

  public int size() {
    return doSize();
  }

  /**
   * Builds an empty native list and appends in array order; a null array throws
   * NullPointerException and a null element is passed as pointer 0.
   */
  public DeleteSavedTripFailedReasonList(DeleteSavedTripFailedReason[] reasons)
  {
    this();
    for (DeleteSavedTripFailedReason reason : reasons)
      add(reason);
  }

  public DeleteSavedTripFailedReasonList(Iterable<DeleteSavedTripFailedReason> reasons) {
    this();
    for (DeleteSavedTripFailedReason reason : reasons)
      add(reason);
  }

  public DeleteSavedTripFailedReasonList() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripFailedReasonList__SWIG_0(), true);
  }

  public DeleteSavedTripFailedReasonList(DeleteSavedTripFailedReasonList other) {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripFailedReasonList__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Hands count and the element's pointer, 0 for null, to a native constructor, and the new list
   * owns the result.
   */
  public DeleteSavedTripFailedReasonList(int count, DeleteSavedTripFailedReason reason)
  {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedTripFailedReasonList__SWIG_2(count, DeleteSavedTripFailedReason.getCPtr(reason), reason), true);
  }
}
