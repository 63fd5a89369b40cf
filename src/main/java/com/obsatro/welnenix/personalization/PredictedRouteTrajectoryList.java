/*
 * Gives a native vector of predicted route trajectories a random-access java.util.List face. The
 * structural operations add, remove and removeRange increment modCount before delegating to
 * private do* methods, each of which is a single JNI call on the vector addressed by swigCPtr.
 * Values read back through get, set and remove are wrapped as new owning trajectory objects, while
 * inserted values are passed by their native address. The list owns its native vector when built
 * through its own constructors and frees it once in delete.
 */
package com.obsatro.welnenix.personalization;

public class PredictedRouteTrajectoryList extends java.util.AbstractList<PredictedRouteTrajectory> implements java.util.RandomAccess {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public PredictedRouteTrajectoryList(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(PredictedRouteTrajectoryList obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixPersonalizationJNI.delete_PredictedRouteTrajectoryList(swigCPtr);
			}
			// Clearing the address even for an unowned vector stops later calls from reaching it
			// through this wrapper.
			swigCPtr = 0;
		}
	}

	public PredictedRouteTrajectoryList(java.lang.Iterable<PredictedRouteTrajectory> list) {
		// Begins with an empty native vector, then appends in iteration order; a null Iterable
		// throws NullPointerException.
		this();
		java.util.Iterator<PredictedRouteTrajectory> it = list.iterator();
		while (it.hasNext()) {
			add(it.next());
		}
	}

	public PredictedRouteTrajectoryList(PredictedRouteTrajectoryList other) {
		// Copies from other's native address into a vector owned by the new list.
		this(TomTomWelneNixPersonalizationJNI.new_PredictedRouteTrajectoryList__SWIG_1(PredictedRouteTrajectoryList.getCPtr(other), other), true);
	}

	public PredictedRouteTrajectoryList(int count, PredictedRouteTrajectory value) {
		// Native vector of count entries made from value's address; a count of 0 gives an empty
		// list.
		this(TomTomWelneNixPersonalizationJNI.new_PredictedRouteTrajectoryList__SWIG_2(count, PredictedRouteTrajectory.getCPtr(value), value), true);
	}

	public PredictedRouteTrajectoryList(PredictedRouteTrajectory[] array) {
		// Appends the array's items in order, so for an array of two the resulting size() is 2.
		this();
		for (PredictedRouteTrajectory item : array) {
			add(item);
		}
	}

	public boolean isEmpty() {
		// Asked of the native vector directly.
		return TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_isEmpty(swigCPtr, this);
	}

	public void clear() {
		TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_clear(swigCPtr, this);
	}

	public void reserve(long n) {
		TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_reserve(swigCPtr, this, n);
	}

	public long capacity() {
		// Reports the native vector's capacity, which can be larger than size().
		return TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_capacity(swigCPtr, this);
	}

	public PredictedRouteTrajectoryList() {
		this(TomTomWelneNixPersonalizationJNI.new_PredictedRouteTrajectoryList__SWIG_0(), true);
	}

	@Override
	public boolean add(PredictedRouteTrajectory e) {
		// Bumped before the native append so iterators opened earlier see the change and fail
		// fast.
		modCount++;
		doAdd(e);
		return true;
	}

	@Override
	public PredictedRouteTrajectory remove(int index) {
		modCount++;
		return doRemove(index);
	}

	@Override
	public void removeRange(int fromIndex, int toIndex) {
		// Removes from fromIndex inclusive up to toIndex exclusive; equal indexes remove nothing.
		modCount++;
		doRemoveRange(fromIndex, toIndex);
	}

	@Override
	public int size() {
		// Size always comes from the native vector, never from a Java-side count.
		return doSize();
	}

	@Override
	public PredictedRouteTrajectory get(int index) {
		return doGet(index);
	}

	@Override
	public PredictedRouteTrajectory set(int index, PredictedRouteTrajectory e) {
		// Replacing an element is not structural, so modCount is left unchanged here.
		return doSet(index, e);
	}

	@Override
	public void add(int index, PredictedRouteTrajectory e) {
		// Insertion at index shifts later elements and counts as structural.
		modCount++;
		doAdd(index, e);
	}

	private void doAdd(PredictedRouteTrajectory x) {
		// Passes the element's native address, which is 0 for null.
		TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doAdd__SWIG_0(swigCPtr, this, PredictedRouteTrajectory.getCPtr(x), x);
	}

	private void doAdd(int index, PredictedRouteTrajectory x) {
		TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doAdd__SWIG_1(swigCPtr, this, index, PredictedRouteTrajectory.getCPtr(x), x);
	}

	private PredictedRouteTrajectory doRemove(int index) {
		// The removed trajectory is handed back under an address that the new wrapper owns.
		return new PredictedRouteTrajectory(TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doRemove(swigCPtr, this, index), true);
	}

	private void doRemoveRange(int fromIndex, int toIndex) {
		TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
	}

	private int doSize() {
		return TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doSize(swigCPtr, this);
	}

	private PredictedRouteTrajectory doGet(int index) {
		// A fresh owning wrapper is built on every read, so identity comparison between two get
		// results for the same index is false.
		return new PredictedRouteTrajectory(TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doGet(swigCPtr, this, index), true);
	}

	private PredictedRouteTrajectory doSet(int index, PredictedRouteTrajectory val) {
		return new PredictedRouteTrajectory(TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectoryList_doSet(swigCPtr, this, index, PredictedRouteTrajectory.getCPtr(val), val), true);
	}
}
