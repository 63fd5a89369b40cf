package com.obsatro.welnenix.map;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A List view of a native vector of coordinates. Every read and write is a native call.
 */
public class CoordinateVector extends AbstractList<Coordinate> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public CoordinateVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(CoordinateVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.delete_CoordinateVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  /**
   * The returned Coordinate owns its native object, which is separate from the vector.
   */
  private Coordinate doSet(int index, Coordinate e) {
    return new Coordinate(TomTomWelneNixMapJNI.CoordinateVector_doSet(swigCPtr, this, index, Coordinate.getCPtr(e), e), true);
  }
  private Coordinate doRemove(int index) {
    return new Coordinate(TomTomWelneNixMapJNI.CoordinateVector_doRemove(swigCPtr, this, index), true);
  }
  private void doAdd(int index, Coordinate e) {
    TomTomWelneNixMapJNI.CoordinateVector_doAdd__SWIG_1(swigCPtr, this, index, Coordinate.getCPtr(e), e);
  }
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixMapJNI.CoordinateVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  private Coordinate doGet(int index) {
    // The returned wrapper does not own the element, so deleting it frees nothing inside the
    // vector.
    return new Coordinate(TomTomWelneNixMapJNI.CoordinateVector_doGet(swigCPtr, this, index), false);
  }
  private int doSize() {
    return TomTomWelneNixMapJNI.CoordinateVector_doSize(swigCPtr, this);
  }
  private void doAdd(Coordinate e) {
    TomTomWelneNixMapJNI.CoordinateVector_doAdd__SWIG_0(swigCPtr, this, Coordinate.getCPtr(e), e);
  }
  public CoordinateVector() {
    this(TomTomWelneNixMapJNI.new_CoordinateVector__SWIG_0(), true);
  }
  public CoordinateVector(CoordinateVector other) {
    this(TomTomWelneNixMapJNI.new_CoordinateVector__SWIG_1(getCPtr(other), other), true);
  }
  public CoordinateVector(int count, Coordinate value) {
    this(TomTomWelneNixMapJNI.new_CoordinateVector__SWIG_2(count, Coordinate.getCPtr(value), value), true);
  }
  /**
   * Capacity and reserve act on the native storage and do not change size().
   */
  public long capacity() {
    return TomTomWelneNixMapJNI.CoordinateVector_capacity(swigCPtr, this);
  }
  public void reserve(long n) {
    TomTomWelneNixMapJNI.CoordinateVector_reserve(swigCPtr, this, n);
  }
  public boolean isEmpty() {
    return TomTomWelneNixMapJNI.CoordinateVector_isEmpty(swigCPtr, this);
  }
  public void clear() {
    TomTomWelneNixMapJNI.CoordinateVector_clear(swigCPtr, this);
  }
  /**
   * Create an instance with elements copied from the java array.
   * 
   * @param list An array to be copied.
   */
  public CoordinateVector(Coordinate[] list) {
    // Starts empty and fills through add(), so each element goes through doAdd.
    this();
    for (Coordinate e: list) add(e);
  }
  
  /**
   * Create an instance with elements copied from the java Iterable.
   * 
   * @param list A list to be copied.
   */
  public CoordinateVector(Iterable<Coordinate> list) {
    this();
    for (Coordinate e: list) add(e);
  }
  
  @Override
  public int hashCode() {
    return TomTomWelneNixMapJNI.CoordinateVector_hashCode(swigCPtr, this);
  }
  
  /**
   * Replacing an element does not change the size, so modCount is not incremented.
   */
  @Override
  public Coordinate set(int index, Coordinate element) {
    return doSet(index, element);
  }
  
  /**
   * Incrementing modCount lets iterators from AbstractList fail fast after a change in size.
   */
  @Override
  public Coordinate remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  @Override
  public void add(int index, Coordinate element) {
    modCount++;
    doAdd(index, element);
  }
  
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  @Override
  public Coordinate get(int index) {
    return doGet(index);
  }
  
  @Override
  public int size() {
    return doSize();
  }
  
  @Override
  public boolean add(Coordinate element) {
    modCount++;
    doAdd(element);
    return true;
  }
  
  /**
   * Only another CoordinateVector can be equal. Both equals and hashCode are computed on the
   * native side, so they stay consistent.
   */
  @Override
  public boolean equals(Object o) {
    return (o instanceof CoordinateVector) ? _equals((CoordinateVector) o) : false;
  }
  
  private boolean _equals( CoordinateVector other) {
    return TomTomWelneNixMapJNI.CoordinateVector__equals(swigCPtr, this, getCPtr(other), other);
  }
  
  public void finalize() {
    delete();
  }

}
