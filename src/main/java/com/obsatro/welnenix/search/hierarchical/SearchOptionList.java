/*
 * Presents a native sequence of SearchOption codes as a java.util.List. Elements are stored
 * natively as integer codes, and reads map them back with SearchOption.swigToEnum. Size, access
 * and mutation all go through the native bridge. AbstractList supplies iteration, equality and
 * bulk operations from these primitives. add, remove and removeRange increment modCount, so an
 * iterator opened earlier fails with ConcurrentModificationException after such a change. The
 * native storage is freed only when this wrapper owns it.
 */
package com.obsatro.welnenix.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchOptionList extends AbstractList<SearchOption> implements RandomAccess {
    /**
     * True when this list must free its native storage in delete().
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchOptionList(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(SearchOptionList obj) {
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
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchOptionList(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SearchOptionList(SearchOption[] values) {
        // Starts from an empty native list that this object owns, then appends each value in
        // order. A null array, or a null element (through value.swigValue()), throws
        // NullPointerException.
        this();
        for (SearchOption value : values) add(value);
    }

    public SearchOptionList(Iterable<SearchOption> values) {
        // Works the same way for any Iterable. For example, a list holding both options, in either
        // order, gives a native list of size 2 in that order.
        this();
        for (SearchOption value : values) add(value);
    }

    @Override
    public SearchOption get(int index) {
        // The index is not checked on the Java side; it goes to the native side as is.
        return doGet(index);
    }

    @Override
    public SearchOption set(int index, SearchOption value) {
        return doSet(index, value);
    }

    @Override
    public boolean add(SearchOption value) {
        modCount++;
        doAdd(value);
        return true;
    }

    @Override
    public void add(int index, SearchOption value) {
        modCount++;
        doAdd(index, value);
    }

    @Override
    public SearchOption remove(int index) {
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

    public SearchOptionList() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchOptionList__SWIG_0(), true);
    }

    public SearchOptionList(SearchOptionList other) {
        // Copies other on the native side, and the new list owns the copy. A null other passes
        // address 0.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchOptionList__SWIG_1(getCPtr(other), other), true);
    }

    public long capacity() {
        // Reports the native storage reserved, which can exceed size(). reserve(n) below asks for
        // room for n elements.
        return TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_capacity(swigCPtr, this);
    }

    public void reserve(long n) {
        TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_reserve(swigCPtr, this, n);
    }

    @Override
    public boolean isEmpty() {
        // Answered by the native side directly rather than through size() == 0.
        return TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_isEmpty(swigCPtr, this);
    }

    @Override
    public void clear() {
        TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_clear(swigCPtr, this);
    }

    public SearchOptionList(int count, SearchOption value) {
        // Builds count copies of value. For example, (2, SKIP_SINGLE_OPTION_STEPS) gives a
        // two-element list holding that option twice.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchOptionList__SWIG_2(count, value.swigValue()), true);
    }

    private int doSize() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doSize(swigCPtr, this);
    }

    private void doAdd(SearchOption value) {
        TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doAdd__SWIG_0(swigCPtr, this, value.swigValue());
    }

    private void doAdd(int index, SearchOption value) {
        TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doAdd__SWIG_1(swigCPtr, this, index, value.swigValue());
    }

    private SearchOption doRemove(int index) {
        // The removed element comes back as a code and is mapped to its constant.
        return SearchOption.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doRemove(swigCPtr, this, index));
    }

    private SearchOption doGet(int index) {
        return SearchOption.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doGet(swigCPtr, this, index));
    }

    private SearchOption doSet(int index, SearchOption value) {
        // Returns the element that was at index before the write, as List.set requires.
        return SearchOption.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doSet(swigCPtr, this, index, value.swigValue()));
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixHierarchicalSearchJNI.SearchOptionList_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

}
