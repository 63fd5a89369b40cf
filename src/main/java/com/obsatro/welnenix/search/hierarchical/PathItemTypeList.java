/*
 * Presents a native sequence of PathItemType codes as a java.util.List. Each element is stored
 * natively as its integer code. Every read, write and size query goes through the native bridge,
 * and codes are mapped back with PathItemType.swigToEnum. AbstractList builds iterators, equals,
 * hashCode and the bulk methods on top of get, set, add, remove and size. add, remove and
 * removeRange increment modCount, so an iterator opened before such a change throws
 * ConcurrentModificationException. Freeing follows the ownership flag, as in the other wrappers.
 */
package com.obsatro.welnenix.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class PathItemTypeList extends AbstractList<PathItemType> implements RandomAccess {
    /**
     * True when this list must free its native storage in delete().
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public PathItemTypeList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(PathItemTypeList obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_PathItemTypeList(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public PathItemTypeList(PathItemType[] values) {
        // Starts from an empty native list that this object owns, then appends each value in
        // order. A null array, or a null element (through value.swigValue()), throws
        // NullPointerException.
        this();
        for (PathItemType value : values) add(value);
    }

    public PathItemTypeList(Iterable<PathItemType> values) {
        // Works the same way for any Iterable. For example, a two-element set gives a list of size
        // 2 in the set's iteration order.
        this();
        for (PathItemType value : values) add(value);
    }

    @Override
    public PathItemType get(int index) {
        // The index is not checked on the Java side; it goes to the native side as is.
        return doGet(index);
    }

    @Override
    public PathItemType set(int index, PathItemType value) {
        return doSet(index, value);
    }

    @Override
    public boolean add(PathItemType value) {
        modCount++;
        doAdd(value);
        return true;
    }

    @Override
    public void add(int index, PathItemType value) {
        modCount++;
        doAdd(index, value);
    }

    @Override
    public PathItemType remove(int index) {
        modCount++;
        return doRemove(index);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    @Override
    public int size() {
        return doSize();
    }

    public PathItemTypeList() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_PathItemTypeList__SWIG_0(), true);
    }

    public PathItemTypeList(PathItemTypeList other) {
        // Copies other on the native side, and the new list owns the copy. A null other passes
        // address 0.
        this(TomTomWelneNixHierarchicalSearchJNI.new_PathItemTypeList__SWIG_1(getCPtr(other), other), true);
    }

    public long capacity() {
        // Reports the native storage reserved, which can exceed size(). reserve(n) below asks for
        // room for n elements.
        return TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_reserve(swigCPtr, this, n);
    }

    @Override
    public boolean isEmpty() {
        // Answered by the native side directly rather than through size() == 0.
        return TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_isEmpty(swigCPtr, this);
    }

    @Override
    public void clear() {
        TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_clear(swigCPtr, this);
    }

    public PathItemTypeList(int count, PathItemType value) {
        // Builds count copies of value. For example, (3, ROAD) gives [ROAD, ROAD, ROAD].
        this(TomTomWelneNixHierarchicalSearchJNI.new_PathItemTypeList__SWIG_2(count, value.swigValue()), true);
    }

    private int doSize() {
        return TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doSize(swigCPtr, this);
    }

    private void doAdd(PathItemType value) {
        TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
    }

    private void doAdd(int index, PathItemType value) {
        TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
    }

    private PathItemType doRemove(int index) {
        // The removed element comes back as a code and is mapped to its constant.
        return PathItemType.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doRemove(swigCPtr, this, index));
    }

    private PathItemType doGet(int index) {
        return PathItemType.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doGet(swigCPtr, this, index));
    }

    private PathItemType doSet(int index, PathItemType value) {
        // Returns the element that was at index before the write, as List.set requires.
        return PathItemType.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doSet(swigCPtr, this, index, value.swigValue()));
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixHierarchicalSearchJNI.PathItemTypeList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

}
