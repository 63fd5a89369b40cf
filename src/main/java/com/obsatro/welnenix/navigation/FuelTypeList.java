/*
 * Presents a native list of fuel types as a java.util.List. AbstractList supplies iteration,
 * search and equality on top of the overridden get, set, add, remove, removeRange and size. Each
 * of these forwards to the native bridge with the stored handle. Elements cross as the integer
 * codes of CombustionEngine.FuelType and are mapped back with swigToEnum. add, remove and
 * removeRange raise modCount first, so iterators from AbstractList fail fast when the list is
 * altered during iteration.
 */
package com.obsatro.welnenix.navigation;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The RandomAccess marker tells list algorithms that indexed access through get is the preferred
 * way to traverse this list.
 */
public class FuelTypeList extends AbstractList<CombustionEngine.FuelType> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public FuelTypeList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  private void doAdd(CombustionEngine.FuelType value) {
    TomTomWelneNixNavigationJNI.FuelTypeList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
  }
  
  private void doAdd(int index, CombustionEngine.FuelType value) {
    TomTomWelneNixNavigationJNI.FuelTypeList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
  }
  
  private CombustionEngine.FuelType doGet(int index) {
    // No index check happens in Java. The native result is converted with swigToEnum, which throws
    // for an unknown code.
    return CombustionEngine.FuelType.swigToEnum(TomTomWelneNixNavigationJNI.FuelTypeList_doGet(swigCPtr, this, index));
  }
  
  private CombustionEngine.FuelType doRemove(int index) {
    return CombustionEngine.FuelType.swigToEnum(TomTomWelneNixNavigationJNI.FuelTypeList_doRemove(swigCPtr, this, index));
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    TomTomWelneNixNavigationJNI.FuelTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
  private CombustionEngine.FuelType doSet(int index, CombustionEngine.FuelType value) {
    return CombustionEngine.FuelType.swigToEnum(TomTomWelneNixNavigationJNI.FuelTypeList_doSet(swigCPtr, this, index, value.swigValue()));
  }
  
  private int doSize() {
    return TomTomWelneNixNavigationJNI.FuelTypeList_doSize(swigCPtr, this);
  }
  
  public static long getCPtr(FuelTypeList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public long capacity() {
    return TomTomWelneNixNavigationJNI.FuelTypeList_capacity(swigCPtr, this);
  }
  
  public void clear() {
    TomTomWelneNixNavigationJNI.FuelTypeList_clear(swigCPtr, this);
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn=false;
        TomTomWelneNixNavigationJNI.delete_FuelTypeList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return TomTomWelneNixNavigationJNI.FuelTypeList_isEmpty(swigCPtr, this);
  }
  
  public void removeRange(int fromIndex, int toIndex) {
    // Made public, widening AbstractList's protected method; the bounds go to native code without
    // any Java-side check.
    modCount++; doRemoveRange(fromIndex, toIndex);
  }
  
  public void reserve(long n) {
    TomTomWelneNixNavigationJNI.FuelTypeList_reserve(swigCPtr, this, n);
  }
  
  public int size() {
    return doSize();
  }
  
  public FuelTypeList() {
    this(TomTomWelneNixNavigationJNI.new_FuelTypeList__SWIG_0(), true);
  }
  
  public FuelTypeList(FuelTypeList other) {
    this(TomTomWelneNixNavigationJNI.new_FuelTypeList__SWIG_1(FuelTypeList.getCPtr(other), other), true);
  }

@Override
public CombustionEngine.FuelType get(int index) {
	return doGet(index);
}

@Override
public CombustionEngine.FuelType remove(int index) {
	// Raising modCount makes any open AbstractList iterator throw ConcurrentModificationException
	// on its next step.
	modCount++; return doRemove(index);
}

@Override
public CombustionEngine.FuelType set(int index, CombustionEngine.FuelType value) {
	// Replacing an element does not change the size, so modCount is left unchanged.
	return doSet(index, value);
}

  public FuelTypeList(int count, CombustionEngine.FuelType value) {
    // Passes count and the value's code to a native constructor and owns the result. A null value
    // throws before the native call.
    this(TomTomWelneNixNavigationJNI.new_FuelTypeList__SWIG_2(count, value.swigValue()), true);
  }

@Override
public void add(int index, CombustionEngine.FuelType value) {
	modCount++; doAdd(index, value);
}

@Override
public boolean add(CombustionEngine.FuelType value) {
	// Returns true unconditionally, as the Collection contract expects from a list that accepted
	// the element.
	modCount++; doAdd(value); return true;
}

public FuelTypeList(Iterable<CombustionEngine.FuelType> collection) {
	// Starts from an empty owned list and appends each item through add. A null collection or a
	// null element throws NullPointerException.
	this();
	for (CombustionEngine.FuelType item : collection)
		this.add(item);
}

public FuelTypeList(CombustionEngine.FuelType[] collection) {
	// Same as the Iterable form, but for arrays.
	this();
	for (CombustionEngine.FuelType item : collection)
		this.add(item);
}

}
