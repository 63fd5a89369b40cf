/*
 * Presents a native vector of vehicle types as a java.util.List. The AbstractList methods get,
 * set, add, remove, removeRange and size call private do* helpers, which pass each enum's integer
 * code to the JNI class and map returned codes back with Restriction.VehicleType.swigToEnum.
 * Structural changes bump modCount so that AbstractList iterators fail fast. Every public
 * constructor except (long, boolean) creates a native list that this wrapper owns and frees in
 * delete.
 */
package com.obsatro.welnenix.navcl.api.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VehicleTypeList extends AbstractList<Restriction.VehicleType> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public VehicleTypeList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(VehicleTypeList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TomTomWelneNixNavCLApiGuidanceJNI.delete_VehicleTypeList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Starts from an empty owned native list and appends the elements in order; a null element fails
   * in doAdd when its swigValue is read.
   */
  public VehicleTypeList(Restriction.VehicleType[] values) {
    this();
    for (Restriction.VehicleType value : values)
      add(value);
  }
  
  public VehicleTypeList(Iterable<Restriction.VehicleType> values) {
    this();
    for (Restriction.VehicleType value : values)
      add(value);
  }
  
  public Restriction.VehicleType get(int index) {
    return doGet(index);
  }
  
  /**
   * Leaves modCount unchanged, because replacing an element is not a structural change for
   * AbstractList.
   */
  public Restriction.VehicleType set(int index, Restriction.VehicleType e) {
    return doSet(index, e);
  }
  
  public boolean add(Restriction.VehicleType e) {
    modCount++;
    doAdd(e);
    return true;
  }
  
  public void add(int index, Restriction.VehicleType e) {
    modCount++;
    doAdd(index, e);
  }
  
  public Restriction.VehicleType remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  /**
   * AbstractList calls this for subList(...).clear(); fromIndex is inclusive and toIndex
   * exclusive, as the List contract defines.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public int size() {
    return doSize();
  }
  
  public VehicleTypeList() {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_VehicleTypeList__SWIG_0(), true);
  }
  
  public VehicleTypeList(VehicleTypeList other) {
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_VehicleTypeList__SWIG_1(getCPtr(other), other), true);
  }
  
  /**
   * capacity and reserve concern native storage room, not the element count that size reports.
   */
  public long capacity() {
    return TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_clear(swigCPtr, this);
  }
  
  public VehicleTypeList(int n, Restriction.VehicleType value) {
    // Builds n copies of value natively; value must be non-null because its code is read first.
    this(TomTomWelneNixNavCLApiGuidanceJNI.new_VehicleTypeList__SWIG_2(n, value.swigValue()), true);
  }
  
  private int doSize() {
    return TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doSize(swigCPtr, this);
  }
  
  private void doAdd(Restriction.VehicleType x) {
    TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }
  
  private void doAdd(int index, Restriction.VehicleType x) {
    TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }
  
  private Restriction.VehicleType doRemove(int index) {
    return Restriction.VehicleType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doRemove(swigCPtr, this, index));
  }
  
  private Restriction.VehicleType doGet(int index) {
    return Restriction.VehicleType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doGet(swigCPtr, this, index));
  }
  
  private Restriction.VehicleType doSet(int index, Restriction.VehicleType val) {
    return Restriction.VehicleType.swigToEnum(TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doSet(swigCPtr, this, index, val.swigValue()));
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavCLApiGuidanceJNI.VehicleTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
}
