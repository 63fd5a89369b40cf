/*
 * Exposes a native vector of tile identifiers as a Java random-access List, so the elements live
 * in native memory and every list operation is a JNI call on the stored pointer. The public add,
 * remove and removeRange methods raise modCount before delegating to a private do* method, which
 * lets AbstractList iterators detect structural changes, while get and set leave it unchanged. The
 * owning flag decides whether delete frees the native vector, and finalize calls delete as a
 * fallback.
 */
package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

public class TileIdentifierVector extends AbstractList<TileIdentifier> implements RandomAccess {
  /**
   * Native address of the vector; set to zero by delete.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector; wrappers built around a borrowed pointer pass false
   * here.
   */
  public transient boolean swigCMemOwn;
  
  public TileIdentifierVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(TileIdentifierVector obj) {
    // A null wrapper maps to handle 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag before the native free, and zeroing the pointer after, turns a second
        // delete, including the one from finalize, into a no-op.
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_TileIdentifierVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public long capacity() {
    return TomTomWelneNixMapJNI.TileIdentifierVector_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixMapJNI.TileIdentifierVector_clear(swigCPtr, this);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.TileIdentifierVector_isEmpty(swigCPtr, this);
  }
  
  /**
   * Widens AbstractList's protected removeRange to public.
   */
  public void removeRange(int arg0, int arg1) {
    modCount++;
    doRemoveRange(arg0, arg1);
  }
  
  public void reserve(long arg0) {
    TomTomWelneNixMapJNI.TileIdentifierVector_reserve(swigCPtr, this, arg0);
  }
  
  public TileIdentifierVector() {
    this(TomTomWelneNixMapJNI.new_TileIdentifierVector__SWIG_0(), true);
  }
  
  /**
   * Copies one element at a time through add, so each goes through the native append; an iterable
   * of three identifiers gives a vector of size 3.
   */
  public TileIdentifierVector(Iterable<TileIdentifier> arg0) {
    this();
    for (TileIdentifier itr : arg0) add(itr);
  }
  
  public TileIdentifierVector(TileIdentifier[] arg0) {
    this();
    for (TileIdentifier itr : arg0) add(itr);
  }
  
  public TileIdentifierVector(TileIdentifierVector arg0) {
    // The copy is made natively; a null argument passes handle 0.
    this(TomTomWelneNixMapJNI.new_TileIdentifierVector__SWIG_1(TileIdentifierVector.getCPtr(arg0), arg0), true);
  }
  
  public TileIdentifierVector(int arg0, TileIdentifier arg1) {
    this(TomTomWelneNixMapJNI.new_TileIdentifierVector__SWIG_2(arg0, TileIdentifier.getCPtr(arg1), arg1), true);
  }
  
  private void doAdd(TileIdentifier arg0) {
    TomTomWelneNixMapJNI.TileIdentifierVector_doAdd__SWIG_0(swigCPtr, this, TileIdentifier.getCPtr(arg0), arg0);
  }
  
  private void doAdd(int arg0, TileIdentifier arg1) {
    TomTomWelneNixMapJNI.TileIdentifierVector_doAdd__SWIG_1(swigCPtr, this, arg0, TileIdentifier.getCPtr(arg1), arg1);
  }
  
  private TileIdentifier doGet(int arg0) {
    // The wrapper is built with ownership false, so deleting the returned identifier never frees
    // native memory.
    return new TileIdentifier(TomTomWelneNixMapJNI.TileIdentifierVector_doGet(swigCPtr, this, arg0), false);
  }
  
  private TileIdentifier doRemove(int arg0) {
    // The removed element comes back as an owning wrapper, so its delete frees it.
    return new TileIdentifier(TomTomWelneNixMapJNI.TileIdentifierVector_doRemove(swigCPtr, this, arg0), true);
  }
  
  private void doRemoveRange(int arg0, int arg1) {
    TomTomWelneNixMapJNI.TileIdentifierVector_doRemoveRange(swigCPtr, this, arg0, arg1);
  }
  
  private TileIdentifier doSet(int arg0, TileIdentifier arg1) {
    // The replaced element, as List.set defines it, is returned as an owning wrapper.
    return new TileIdentifier(TomTomWelneNixMapJNI.TileIdentifierVector_doSet(swigCPtr, this, arg0, TileIdentifier.getCPtr(arg1), arg1), true);
  }
  
  private int doSize() {
    return TomTomWelneNixMapJNI.TileIdentifierVector_doSize(swigCPtr, this);
  }
  
  public int size() {
    return doSize();
  }
  
  public TileIdentifier get(int index) {
    return doGet(index);
  }
  
  public TileIdentifier remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public TileIdentifier set(int index, TileIdentifier e) {
    // Replacing an element does not change the size, so modCount is left alone.
    return doSet(index, e);
  }
  
  public boolean add(TileIdentifier e) {
    modCount++;
    doAdd(e);
    return true;
  }
  
  public void add(int index, TileIdentifier e) {
    modCount++;
    doAdd(index, e);
  }
  
}
