/*
 * Presents a native sequence of place-deletion failure reasons as a java.util.List, sending every
 * read and write to the JNI bridge by the pointer in swigCPtr. Inserts and removals bump the
 * inherited modCount, so AbstractList's iterators fail fast when the list changes under them.
 * Elements cross as pointers: added reasons go in by their own pointer, and get, remove and set
 * return fresh wrappers that own whatever pointer comes back. The list's native storage is
 * released through delete or finalize when swigCMemOwn is set.
 */
package com.obsatro.welnenix.userprofile;

import java.util.AbstractList;
import java.util.RandomAccess;

public class DeleteSavedPlaceFailedReasonList extends AbstractList<DeleteSavedPlaceFailedReason>
  implements RandomAccess
{
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public DeleteSavedPlaceFailedReasonList(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  private void doAdd(DeleteSavedPlaceFailedReason reason)
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doAdd__SWIG_0(this.swigCPtr, this, DeleteSavedPlaceFailedReason.getCPtr(reason), reason);
  }

  private void doAdd(int index, DeleteSavedPlaceFailedReason reason)
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doAdd__SWIG_1(this.swigCPtr, this, index, DeleteSavedPlaceFailedReason.getCPtr(reason), reason);
  }

  /**
   * Each call builds a new owning wrapper, so two get calls on one index give distinct objects;
   * compare them with equals, not ==.
   */
  private DeleteSavedPlaceFailedReason doGet(int index)
  {
    return new DeleteSavedPlaceFailedReason(TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doGet(this.swigCPtr, this, index), true);
  }

  private DeleteSavedPlaceFailedReason doRemove(int index)
  {
    return new DeleteSavedPlaceFailedReason(TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doRemove(this.swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex)
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
  }

  private DeleteSavedPlaceFailedReason doSet(int index, DeleteSavedPlaceFailedReason reason) {
    return new DeleteSavedPlaceFailedReason(TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doSet(this.swigCPtr, this, index, DeleteSavedPlaceFailedReason.getCPtr(reason), reason), true);
  }

  private int doSize()
  {
    return TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_doSize(this.swigCPtr, this);
  }

  public static long getCPtr(DeleteSavedPlaceFailedReasonList list) {
    if (list == null)
      return 0L;
    return list.swigCPtr;
  }

  /**
   * modCount is bumped before the native call, so iterators see a change even if the native insert
   * then fails.
   */
  public void add(int index, DeleteSavedPlaceFailedReason reason)
  {
    this.modCount += 1;
    doAdd(index, reason);
  }

  /**
   * Always returns true, as List.add requires of a list that accepted the element.
   */
  public boolean add(DeleteSavedPlaceFailedReason reason)
  {
    this.modCount += 1;
    doAdd(reason);
    return true;
  }

  public long capacity()
  {
    return TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_capacity(this.swigCPtr, this);
  }

  public void clear()
  {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_clear(this.swigCPtr, this);
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        TomTomWelneNixUserProfileJNI.delete_DeleteSavedPlaceFailedReasonList(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public DeleteSavedPlaceFailedReason get(int index)
  {
    return doGet(index);
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty()
  {
    return TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_isEmpty(this.swigCPtr, this);
  }

  public DeleteSavedPlaceFailedReason remove(int index)
  {
    this.modCount += 1;
    return doRemove(index);
  }

  /**
   * Public here although AbstractList declares it protected; both indices reach the native side
   * unchanged.
   */
  public void removeRange(int fromIndex, int toIndex)
  {
    this.modCount += 1;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long newCapacity) {
    TomTomWelneNixUserProfileJNI.DeleteSavedPlaceFailedReasonList_reserve(this.swigCPtr, this, newCapacity);
  }

  /**
   * Leaves modCount alone, since replacing an element does not change the size; the returned
   * wrapper owns the pointer the native set hands back.
   */
  public DeleteSavedPlaceFailedReason set(int index, DeleteSavedPlaceFailedReason reason)
  {
    return doSet(index, reason);
  }

  public int size() {
    return doSize();
  }

  /**
   * Starts from an empty native list and appends in array order, so a null array throws
   * NullPointerException and a null element goes in as pointer 0.
   */
  public DeleteSavedPlaceFailedReasonList(DeleteSavedPlaceFailedReason[] reasons)
  {
    this();
    for (DeleteSavedPlaceFailedReason reason : reasons)
      add(reason);
  }

  public DeleteSavedPlaceFailedReasonList(Iterable<DeleteSavedPlaceFailedReason> reasons) {
    this();
    for (DeleteSavedPlaceFailedReason reason : reasons)
      add(reason);
  }

  public DeleteSavedPlaceFailedReasonList() {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlaceFailedReasonList__SWIG_0(), true);
  }

  public DeleteSavedPlaceFailedReasonList(DeleteSavedPlaceFailedReasonList other) {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlaceFailedReasonList__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Passes count and the element's pointer, or 0 for null, to a native constructor; the new list
   * owns the result.
   */
  public DeleteSavedPlaceFailedReasonList(int count, DeleteSavedPlaceFailedReason reason)
  {
    this(TomTomWelneNixUserProfileJNI.new_DeleteSavedPlaceFailedReasonList__SWIG_2(count, DeleteSavedPlaceFailedReason.getCPtr(reason), reason), true);
  }
}
