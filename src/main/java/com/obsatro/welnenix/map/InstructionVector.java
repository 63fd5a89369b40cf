/*
 * Presents a native vector of Instruction as a java.util.List: each public List method forwards to
 * a private do method that calls JNI with the vector's handle. Structural changes (add, remove,
 * removeRange) increment modCount before the native call so that AbstractList's iterators raise
 * ConcurrentModificationException if the vector changes under them. Elements read with get are
 * wrappers that do not own their native data, while values returned by set and remove own theirs.
 * Equality and hashing are computed on the native side.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class InstructionVector extends AbstractList<Instruction> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public InstructionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(InstructionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  /**
   * Same release rule as the other wrappers: free only when owned, then zero the handle so repeat
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_InstructionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * The returned wrapper owns the native value it holds and frees it on delete or finalize.
   */
  private Instruction doSet(int index, Instruction e) {
    return new Instruction(TomTomWelneNixMapJNI.InstructionVector_doSet(swigCPtr, this, index, Instruction.getCPtr(e), e), true);
  }
  private Instruction doRemove(int index) {
    return new Instruction(TomTomWelneNixMapJNI.InstructionVector_doRemove(swigCPtr, this, index), true);
  }
  private void doAdd(int index, Instruction e) {
    TomTomWelneNixMapJNI.InstructionVector_doAdd__SWIG_1(swigCPtr, this, index, Instruction.getCPtr(e), e);
  }
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.InstructionVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  /**
   * Not owned, so deleting this wrapper leaves the vector's element in place.
   */
  private Instruction doGet(int index) {
    return new Instruction(TomTomWelneNixMapJNI.InstructionVector_doGet(swigCPtr, this, index), false);
  }
  private int doSize() {
    return TomTomWelneNixMapJNI.InstructionVector_doSize(swigCPtr, this);
  }
  private void doAdd(Instruction e) {
    TomTomWelneNixMapJNI.InstructionVector_doAdd__SWIG_0(swigCPtr, this, Instruction.getCPtr(e), e);
  }
  public InstructionVector() {
    this(TomTomWelneNixMapJNI.new_InstructionVector__SWIG_0(), true);
  }
  public InstructionVector(InstructionVector other) {
    this(TomTomWelneNixMapJNI.new_InstructionVector__SWIG_1(getCPtr(other), other), true);
  }
  public InstructionVector(int count, Instruction value) {
    this(TomTomWelneNixMapJNI.new_InstructionVector__SWIG_2(count, Instruction.getCPtr(value), value), true);
  }
  public long capacity() {
    return TomTomWelneNixMapJNI.InstructionVector_capacity(swigCPtr, this);
  }
  public void reserve(long n) {
    TomTomWelneNixMapJNI.InstructionVector_reserve(swigCPtr, this, n);
  }
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.InstructionVector_isEmpty(swigCPtr, this);
  }
  public void clear() {
    TomTomWelneNixMapJNI.InstructionVector_clear(swigCPtr, this);
  }
  /**
   * Create an instance with elements copied from the java array.
   * 
   * @param list An array to be copied.
   */
  public InstructionVector(Instruction[] list) {
    // Each element goes through add(Instruction), so modCount grows once per element; a null array
    // throws NullPointerException and an empty one gives an empty vector.
    this();
    for (Instruction e: list) add(e);
  }
  
  /**
   * Create an instance with elements copied from the java Iterable.
   * 
   * @param list A list to be copied.
   */
  public InstructionVector(Iterable<Instruction> list) {
    this();
    for (Instruction e: list) add(e);
  }
  
  /**
   * Native hash, kept consistent with the native equality used by equals.
   */
  @Override
  public int hashCode() {
    return TomTomWelneNixMapJNI.InstructionVector_hashCode(swigCPtr, this);
  }
  
  @Override
  public Instruction set(int index, Instruction element) {
    // No modCount change: replacing an element is not structural, so open iterators stay valid.
    return doSet(index, element);
  }
  
  @Override
  public Instruction remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  @Override
  public void add(int index, Instruction element) {
    modCount++;
    doAdd(index, element);
  }
  
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    // AbstractList's subList(...).clear() ends up here, so such a range is removed in one native
    // call.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  @Override
  public Instruction get(int index) {
    return doGet(index);
  }
  
  @Override
  public int size() {
    return doSize();
  }
  
  @Override
  public boolean add(Instruction element) {
    modCount++;
    doAdd(element);
    // Always true, as the Collection contract requires for a list that accepted the element.
    return true;
  }
  
  @Override
  public boolean equals(Object o) {
    // Any object that is not an InstructionVector compares unequal, even another List holding
    // equal elements.
    return (o instanceof InstructionVector) ? _equals((InstructionVector) o) : false;
  }
  
  private boolean _equals( InstructionVector other) {
    return TomTomWelneNixMapJNI.InstructionVector__equals(swigCPtr, this, getCPtr(other), other);
  }
  
  public void finalize() {
    delete();
  }

}
