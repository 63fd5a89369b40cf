/*
 * Presents a native list of vehicle types as a java.util.List, with every read and write forwarded
 * by handle to static JNI calls. Elements cross as integer codes from swigValue and return as
 * enums through Restriction.VehicleType.swigToEnum. AbstractList supplies iteration and the
 * remaining List methods on top of size, get, set, add and remove, and RandomAccess marks indexed
 * access as the way to walk it. Ownership and release follow swigCMemOwn and delete, as in the
 * other wrappers.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;
import com.obsatro.welnenix.navcl.api.guidance.Restriction;

public class VehicleTypeList extends AbstractList<Restriction.VehicleType> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public VehicleTypeList(long cPtr, boolean cMemoryOwn) {
	swigCMemOwn = cMemoryOwn;
	swigCPtr = cPtr;
  }

  public static long getCPtr(VehicleTypeList obj) {
	return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override public void finalize() {
	delete();
  }

  public synchronized void delete() {
	if( swigCPtr != 0 ) {
	  if( swigCMemOwn ) {
		swigCMemOwn = false;
		TomTomWelneNixGuidanceJNI.delete_VehicleTypeList(swigCPtr);
	  }
	  swigCPtr = 0;
	}
  }

  public VehicleTypeList(Restriction.VehicleType[] elements) {
	this();
	// Starts from an empty native list made by this() and appends one at a time; a null element
	// throws NullPointerException at swigValue before reaching native code.
	for(Restriction.VehicleType element : elements)
	  add(element);
  }

  public VehicleTypeList(Iterable<Restriction.VehicleType> collection) {
	this();
	for(Restriction.VehicleType element : collection)
	  add(element);
  }

  public VehicleTypeList(VehicleTypeList other) {
	this(TomTomWelneNixGuidanceJNI.new_VehicleTypeList__SWIG_1(VehicleTypeList.getCPtr(other), other), true);
  }

  public long capacity() {
	return TomTomWelneNixGuidanceJNI.VehicleTypeList_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
	TomTomWelneNixGuidanceJNI.VehicleTypeList_reserve(swigCPtr, this, n);
  }

  @Override
  public boolean isEmpty() {
	return TomTomWelneNixGuidanceJNI.VehicleTypeList_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
	TomTomWelneNixGuidanceJNI.VehicleTypeList_clear(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
	// modCount rises before each structural native change so that AbstractList iterators notice
	// the list was changed under them and fail fast.
	++modCount; doRemoveRange(fromIndex, toIndex);
  }

  public VehicleTypeList(int count, Restriction.VehicleType value) {
	// Native list holding count copies of value, which crosses as its integer code.
	this(TomTomWelneNixGuidanceJNI.new_VehicleTypeList__SWIG_2(count, value.swigValue()), true);
  }

  private int doSize() {
	return TomTomWelneNixGuidanceJNI.VehicleTypeList_doSize(swigCPtr, this);
  }

  @Override
  public int size() {
	return doSize();
  }

  private void doAdd(Restriction.VehicleType value) {
	TomTomWelneNixGuidanceJNI.VehicleTypeList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
  }

  @Override
  public boolean add(Restriction.VehicleType value) {
	// Returns true unconditionally, as the List contract asks when an add changes the list.
	++modCount; doAdd(value); return true;
  }

  private Restriction.VehicleType doRemove(int index) {
	return Restriction.VehicleType.swigToEnum(TomTomWelneNixGuidanceJNI.VehicleTypeList_doRemove(swigCPtr, this, index));
  }

  @Override
  public Restriction.VehicleType remove(int index) {
	++modCount; Restriction.VehicleType result = doRemove(index); return result;
  }

  private void doAdd(int index, Restriction.VehicleType value) {
	TomTomWelneNixGuidanceJNI.VehicleTypeList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
  }

  @Override
  public void add(int index, Restriction.VehicleType value) {
	++modCount; doAdd(index, value);
  }

  private Restriction.VehicleType doGet(int index) {
	// The native call returns an integer code, turned back into the enum here.
	return Restriction.VehicleType.swigToEnum(TomTomWelneNixGuidanceJNI.VehicleTypeList_doGet(swigCPtr, this, index));
  }

  @Override
  public Restriction.VehicleType get(int index) {
	return doGet(index);
  }

  private Restriction.VehicleType doSet(int index, Restriction.VehicleType value) {
	// Replaces in place and returns the previous element; not structural, so set leaves modCount
	// unchanged.
	return Restriction.VehicleType.swigToEnum(TomTomWelneNixGuidanceJNI.VehicleTypeList_doSet(swigCPtr, this, index, value.swigValue()));
  }

  @Override
  public Restriction.VehicleType set(int index, Restriction.VehicleType value) {
	return doSet(index, value);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
	TomTomWelneNixGuidanceJNI.VehicleTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public VehicleTypeList() {
	// Owned, empty native list that the element-copying constructors fill.
	this(TomTomWelneNixGuidanceJNI.new_VehicleTypeList__SWIG_0(), true);
  }

}
