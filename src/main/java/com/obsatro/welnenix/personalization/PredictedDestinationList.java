/*
 * Presents a native vector of predicted destinations as a random-access java.util.List. Public
 * List methods that change the structure bump modCount, so iterators inherited from AbstractList
 * fail fast, then forward to private do* methods that each make a single JNI call on the native
 * vector. Elements handed out by get, set and remove come back as new wrappers that own their
 * native object, while added elements are passed in by native address. The list itself uses the
 * same address, ownership flag and single-delete pattern as its element type.
 */
package com.obsatro.welnenix.personalization;

public class PredictedDestinationList extends java.util.AbstractList<PredictedDestination> implements java.util.RandomAccess {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public PredictedDestinationList(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(PredictedDestinationList obj) {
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
				TomTomWelneNixPersonalizationJNI.delete_PredictedDestinationList(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public PredictedDestinationList(java.lang.Iterable<PredictedDestination> list) {
		// Starts from an empty native vector and appends each element in iteration order; a null
		// list throws NullPointerException at iterator().
		this();
		java.util.Iterator<PredictedDestination> it = list.iterator();
		while (it.hasNext()) {
			add(it.next());
		}
	}

	public PredictedDestinationList(PredictedDestinationList other) {
		// Creates a native vector from other's address and owns it, so deleting either list leaves
		// the other's native vector in place.
		this(TomTomWelneNixPersonalizationJNI.new_PredictedDestinationList__SWIG_1(PredictedDestinationList.getCPtr(other), other), true);
	}

	public PredictedDestinationList(int count, PredictedDestination value) {
		// Asks the native side for a vector of count entries built from value's address; for
		// example, count 3 yields a list whose size() is 3.
		this(TomTomWelneNixPersonalizationJNI.new_PredictedDestinationList__SWIG_2(count, PredictedDestination.getCPtr(value), value), true);
	}

	public PredictedDestinationList(PredictedDestination[] array) {
		// Works like the Iterable constructor but over an array; a null array throws
		// NullPointerException in the loop.
		this();
		for (PredictedDestination item : array) {
			add(item);
		}
	}

	public boolean isEmpty() {
		// Answered by the native vector directly rather than by comparing size() with 0.
		return TomTomWelneNixPersonalizationJNI.PredictedDestinationList_isEmpty(swigCPtr, this);
	}

	public void clear() {
		TomTomWelneNixPersonalizationJNI.PredictedDestinationList_clear(swigCPtr, this);
	}

	public void reserve(long n) {
		TomTomWelneNixPersonalizationJNI.PredictedDestinationList_reserve(swigCPtr, this, n);
	}

	public long capacity() {
		return TomTomWelneNixPersonalizationJNI.PredictedDestinationList_capacity(swigCPtr, this);
	}

	public PredictedDestinationList() {
		this(TomTomWelneNixPersonalizationJNI.new_PredictedDestinationList__SWIG_0(), true);
	}

	@Override
	public boolean add(PredictedDestination e) {
		// Counted as a structural change before the native append, so an iterator opened earlier
		// throws ConcurrentModificationException on its next step.
		modCount++;
		doAdd(e);
		return true;
	}

	@Override
	public PredictedDestination remove(int index) {
		modCount++;
		return doRemove(index);
	}

	@Override
	public void removeRange(int fromIndex, int toIndex) {
		modCount++;
		doRemoveRange(fromIndex, toIndex);
	}

	@Override
	public int size() {
		return doSize();
	}

	@Override
	public PredictedDestination get(int index) {
		return doGet(index);
	}

	@Override
	public PredictedDestination set(int index, PredictedDestination e) {
		// set does not bump modCount because replacing an element leaves the size unchanged.
		return doSet(index, e);
	}

	@Override
	public void add(int index, PredictedDestination e) {
		modCount++;
		doAdd(index, e);
	}

	private void doAdd(PredictedDestination x) {
		// A null element is passed as address 0.
		TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doAdd__SWIG_0(swigCPtr, this, PredictedDestination.getCPtr(x), x);
	}

	private void doAdd(int index, PredictedDestination x) {
		TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doAdd__SWIG_1(swigCPtr, this, index, PredictedDestination.getCPtr(x), x);
	}

	private PredictedDestination doRemove(int index) {
		// The removed element comes back under a fresh address that the returned wrapper owns.
		return new PredictedDestination(TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doRemove(swigCPtr, this, index), true);
	}

	private void doRemoveRange(int fromIndex, int toIndex) {
		TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
	}

	private int doSize() {
		return TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doSize(swigCPtr, this);
	}

	private PredictedDestination doGet(int index) {
		// Each call creates a new owning wrapper, so two get calls for the same index return
		// distinct Java objects.
		return new PredictedDestination(TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doGet(swigCPtr, this, index), true);
	}

	private PredictedDestination doSet(int index, PredictedDestination val) {
		// The returned wrapper holds the address given back by the native set call and owns it.
		return new PredictedDestination(TomTomWelneNixPersonalizationJNI.PredictedDestinationList_doSet(swigCPtr, this, index, PredictedDestination.getCPtr(val), val), true);
	}
}
