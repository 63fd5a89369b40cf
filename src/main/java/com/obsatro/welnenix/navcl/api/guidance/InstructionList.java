/*
 * Exposes a native list of Instruction objects as a java.util.List by forwarding every operation
 * through JNI. The public AbstractList methods delegate to private do* helpers, and the structural
 * ones (add, remove, removeRange) bump modCount first so that iterators fail fast. Each instance
 * holds a native pointer plus an ownership flag, and delete() frees the native list only when that
 * flag is set.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class InstructionList extends AbstractList<Instruction> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public InstructionList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(InstructionList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees native memory only when this wrapper owns it, then zeroes the pointer so a later
   * delete() or finalize() does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_InstructionList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Starts from an empty native list via this() and appends the elements in array order, so {a, b}
   * yields size 2 with a at index 0.
   */
  public InstructionList(Instruction[] initialElements) {
    this();
    for (Instruction element : initialElements) {
      add(element);
    }
  }

  public InstructionList(Iterable<Instruction> initialElements) {
    this();
    for (Instruction element : initialElements) {
      add(element);
    }
  }

  @Override
  public Instruction get(int index) {
    return doGet(index);
  }

  @Override
  public Instruction set(int index, Instruction e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(Instruction e) {
    // Always returns true: the native append either succeeds or fails in native code, and the Java
    // side has no rejection path.
    modCount++;
    doAdd(e);
    return true;
  }

  @Override
  public void add(int index, Instruction e) {
    modCount++;
    doAdd(index, e);
  }

  @Override
  public Instruction remove(int index) {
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

  public InstructionList() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_InstructionList__SWIG_0(), true);
  }

  public InstructionList(InstructionList other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_InstructionList__SWIG_1(InstructionList.getCPtr(other), other), true);
  }

  public long capacity() {
    return TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_reserve(swigCPtr, this, n);
  }

  @Override
  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
    TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_clear(swigCPtr, this);
  }

  /**
   * Builds a list holding count copies of value, so (3, x) gives three elements equal to x.
   */
  public InstructionList(int count, Instruction value) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_InstructionList__SWIG_2(count, Instruction.getCPtr(value), value), true);
  }

  private int doSize() {
    return TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doSize(swigCPtr, this);
  }

  private void doAdd(Instruction x) {
    TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doAdd__SWIG_0(swigCPtr, this, Instruction.getCPtr(x), x);
  }

  private void doAdd(int index, Instruction x) {
    TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doAdd__SWIG_1(swigCPtr, this, index, Instruction.getCPtr(x), x);
  }

  private Instruction doRemove(int index) {
    // The removed element is wrapped with ownership true, so this wrapper frees it on delete.
    return new Instruction(TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doRemove(swigCPtr, this, index), true);
  }

  private Instruction doGet(int index) {
    // Wrapped with ownership false, so deleting the returned Instruction never frees storage that
    // the list still holds.
    return new Instruction(TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doGet(swigCPtr, this, index), false);
  }

  private Instruction doSet(int index, Instruction val) {
    // Returns the replaced element as an owned Instruction, matching the List.set contract of
    // returning the old value.
    return new Instruction(TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doSet(swigCPtr, this, index, Instruction.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiGuidanceJNI.InstructionList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
