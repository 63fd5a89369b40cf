/*
 * Presents a natively stored sequence of lane directions as a java.util List, passing size, get,
 * set, add and remove through private do* helpers to JNI calls on the handle in swigCPtr. Elements
 * cross the boundary as plain ints: writes pass Direction.swigValue() and reads map the returned
 * int back with Direction.swigToEnum, so no element wrapper or ownership is involved. add, remove
 * and removeRange raise modCount for fail-fast iteration. delete frees the native list at most
 * once, and only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.guidance;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Stores a list of lane directions. */

public class LaneDirectionList extends AbstractList<LaneInformation.Direction> implements RandomAccess {
    /**
     * Native list address; zero once delete has run, and getCPtr returns zero for a null list.
     */
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public LaneDirectionList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(LaneDirectionList obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Zeroing the address after the guarded free stops a later finalize call from freeing the
     * native list a second time.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixGuidanceJNI.delete_LaneDirectionList(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public LaneDirectionList() {
        this(TomTomWelneNixGuidanceJNI.new_LaneDirectionList__SWIG_0(), true);
    }

    public LaneDirectionList(LaneDirectionList other) {
        this(TomTomWelneNixGuidanceJNI.new_LaneDirectionList__SWIG_1(getCPtr(other), other), true);
    }

    public LaneDirectionList(int count, LaneInformation.Direction value) {
        // A null value throws NullPointerException from swigValue() before any native list is
        // created; otherwise the native side receives count and the constant's int.
        this(TomTomWelneNixGuidanceJNI.new_LaneDirectionList__SWIG_2(count, value.swigValue()), true);
    }

    public LaneDirectionList(Iterable<LaneInformation.Direction> in) {
        this();
        for (LaneInformation.Direction elem : in) {
            add(elem);
        }
    }

    /**
     * Appends one element at a time through add, so a null entry in the array fails in doAdd at
     * swigValue().
     */
    public LaneDirectionList(LaneInformation.Direction[] in) {
        this();
        for (LaneInformation.Direction elem : in) {
            add(elem);
        }
    }

    public long capacity() {
        return TomTomWelneNixGuidanceJNI.LaneDirectionList_capacity(swigCPtr, this);
    }

    @Override
    public void clear() {
        TomTomWelneNixGuidanceJNI.LaneDirectionList_clear(swigCPtr, this);
    }

    @Override
    public boolean isEmpty() {
        return TomTomWelneNixGuidanceJNI.LaneDirectionList_isEmpty(swigCPtr, this);
    }

    public void reserve(long n) {
        TomTomWelneNixGuidanceJNI.LaneDirectionList_reserve(swigCPtr, this, n);
    }
    public void removeRange(int fromIndex, int toIndex) {
        modCount++;
        this.doRemoveRange(fromIndex, toIndex);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixGuidanceJNI.LaneDirectionList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    @Override
    public int size() {
        return doSize();
    }

    private int doSize() {
        return TomTomWelneNixGuidanceJNI.LaneDirectionList_doSize(swigCPtr, this);
    }
    @Override
    public void add(int index, LaneInformation.Direction value) {
        modCount++;
        doAdd(index, value);
    }

    private void doAdd(int index, LaneInformation.Direction value) {
        TomTomWelneNixGuidanceJNI.LaneDirectionList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
    }

    @Override
    public LaneInformation.Direction get(int index) {
        return doGet(index);
    }

    private LaneInformation.Direction doGet(int index) {
        // Elements are held natively as ints, so get builds no wrapper object; the int is mapped
        // back to a Direction constant on every read.
        return LaneInformation.Direction.swigToEnum(TomTomWelneNixGuidanceJNI.LaneDirectionList_doGet(swigCPtr, this, index));
    }

    @Override
    public LaneInformation.Direction set(int index, LaneInformation.Direction e) {
        return doSet(index, e);
    }

    private LaneInformation.Direction doSet(int index, LaneInformation.Direction e) {
        // The incoming constant is sent as its int, and the native result is mapped back the same
        // way as in doGet.
        return LaneInformation.Direction.swigToEnum(TomTomWelneNixGuidanceJNI.LaneDirectionList_doSet(swigCPtr, this, index, e.swigValue()));
    }

    @Override
    public boolean add(LaneInformation.Direction value) {
        modCount++;
        doAdd(value);
        return true;
    }

    private void doAdd(LaneInformation.Direction value) {
        // Appends to the end of the native list; a null value fails at swigValue() before the
        // native call.
        TomTomWelneNixGuidanceJNI.LaneDirectionList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
    }

    @Override
    public LaneInformation.Direction remove(int index) {
        modCount++;
        return doRemove(index);
    }

    private LaneInformation.Direction doRemove(int index) {
        return LaneInformation.Direction.swigToEnum(TomTomWelneNixGuidanceJNI.LaneDirectionList_doRemove(swigCPtr, this, index));
    }

    @Override
    public void finalize() {
        // Releases the native list when the wrapper is collected, if this wrapper still owns it.
        delete();
    }
}
