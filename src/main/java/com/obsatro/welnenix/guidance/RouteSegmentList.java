/*
 * A java.util.List over a native vector of RouteSegment: each list operation forwards to a JNI
 * call on swigCPtr, while AbstractList builds iteration, search and the rest on get and size.
 * Structural changes increment modCount so AbstractList iterators fail fast, and delete, called
 * directly or from finalize, frees the native vector only when swigCMemOwn is set.
 */
package com.obsatro.welnenix.guidance;

import com.obsatro.welnenix.navcl.api.guidance.RouteSegment;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Stores a list of #RouteSegment. */

public class RouteSegmentList extends AbstractList<RouteSegment> implements RandomAccess {
    /**
     * Native list address and ownership flag. They follow the same delete rules as RouteSegment.
     */
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public RouteSegmentList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * A null list maps to pointer 0, which is what the native calls then receive for it.
     */
    public static long getCPtr(RouteSegmentList obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // The flag is cleared before the native delete, so a second delete or the later
                // finalize cannot free the vector twice.
                swigCMemOwn = false;
                TomTomWelneNixGuidanceJNI.delete_RouteSegmentList(swigCPtr);
            }
            // Zeroed even when not owned, so a non-owning wrapper also drops the pointer without
            // freeing it.
            swigCPtr = 0;
        }
    }

    public RouteSegmentList() {
        this(TomTomWelneNixGuidanceJNI.new_RouteSegmentList__SWIG_0(), true);
    }

    public RouteSegmentList(RouteSegmentList other) {
        this(TomTomWelneNixGuidanceJNI.new_RouteSegmentList__SWIG_1(getCPtr(other), other), true);
    }

    public RouteSegmentList(int count, RouteSegment value) {
        this(TomTomWelneNixGuidanceJNI.new_RouteSegmentList__SWIG_2(count, RouteSegment.getCPtr(value), value), true);
    }

    /**
     * Starts from an empty owned vector and appends the elements one at a time in iteration order;
     * an empty Iterable leaves it empty.
     */
    public RouteSegmentList(Iterable<RouteSegment> in) {
        this();
        for (RouteSegment elem : in) {
            add(elem);
        }
    }

    public RouteSegmentList(RouteSegment[] in) {
        this();
        for (RouteSegment elem : in) {
            add(elem);
        }
    }

    public long capacity() {
        return TomTomWelneNixGuidanceJNI.RouteSegmentList_capacity(swigCPtr, this);
    }

    @Override
    public void clear() {
        TomTomWelneNixGuidanceJNI.RouteSegmentList_clear(swigCPtr, this);
    }

    @Override
    public boolean isEmpty() {
        return TomTomWelneNixGuidanceJNI.RouteSegmentList_isEmpty(swigCPtr, this);
    }

    public void reserve(long n) {
        TomTomWelneNixGuidanceJNI.RouteSegmentList_reserve(swigCPtr, this, n);
    }
    /**
     * Removes indices from fromIndex up to but not including toIndex; AbstractList's
     * subList(...).clear() reaches the native vector through this.
     */
    public void removeRange(int fromIndex, int toIndex) {
        modCount++;
        this.doRemoveRange(fromIndex, toIndex);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixGuidanceJNI.RouteSegmentList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    @Override
    public int size() {
        return doSize();
    }

    private int doSize() {
        return TomTomWelneNixGuidanceJNI.RouteSegmentList_doSize(swigCPtr, this);
    }
    @Override
    public void add(int index, RouteSegment value) {
        modCount++;
        doAdd(index, value);
    }

    private void doAdd(int index, RouteSegment value) {
        TomTomWelneNixGuidanceJNI.RouteSegmentList_doAdd__SWIG_1(swigCPtr, this, index, RouteSegment.getCPtr(value), value);
    }

    @Override
    public RouteSegment get(int index) {
        return doGet(index);
    }

    /**
     * The returned wrapper is marked as owning, so deleting or finalizing it frees the native
     * object this call returned.
     */
    private RouteSegment doGet(int index) {
        return new RouteSegment(TomTomWelneNixGuidanceJNI.RouteSegmentList_doGet(swigCPtr, this, index), true);
    }

    /**
     * Replacing an element is not a structural change, so modCount stays as it is and open
     * iterators carry on.
     */
    @Override
    public RouteSegment set(int index, RouteSegment e) {
        return doSet(index, e);
    }

    private RouteSegment doSet(int index, RouteSegment e) {
        return new RouteSegment(TomTomWelneNixGuidanceJNI.RouteSegmentList_doSet(swigCPtr, this, index, RouteSegment.getCPtr(e), e), true);
    }

    @Override
    public boolean add(RouteSegment value) {
        modCount++;
        doAdd(value);
        // Always true, as Collection.add requires when the element is accepted.
        return true;
    }

    private void doAdd(RouteSegment value) {
        TomTomWelneNixGuidanceJNI.RouteSegmentList_doAdd__SWIG_0(swigCPtr, this, RouteSegment.getCPtr(value), value);
    }

    @Override
    public RouteSegment remove(int index) {
        modCount++;
        return doRemove(index);
    }

    /**
     * The removed element comes back as an owning wrapper, so the Java side is the one that frees
     * it.
     */
    private RouteSegment doRemove(int index) {
        return new RouteSegment(TomTomWelneNixGuidanceJNI.RouteSegmentList_doRemove(swigCPtr, this, index), true);
    }

    /**
     * Runs delete when the collector reclaims the wrapper; an earlier explicit delete makes this a
     * no-op.
     */
    @Override
    public void finalize() {
        delete();
    }
}
