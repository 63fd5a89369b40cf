/*
 * Presents a native sequence of SearchPathItem values as a java.util.List by forwarding each read
 * and write to a static JNI call, passing the stored native address along with this wrapper.
 * AbstractList builds iteration, indexOf, equals and hashCode on top of get and size, so every
 * step of a traversal crosses into native code. Adds and removals bump modCount before they
 * forward, which lets AbstractList iterators detect structural changes. A wrapper either owns its
 * native list and frees it in delete or finalization, or only refers to a list whose memory is
 * released elsewhere.
 */
package com.obsatro.welnenix.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchPathItemList extends AbstractList<SearchPathItem> implements RandomAccess {
    /**
     * True when delete must free the native list; delete clears it before freeing, so a second
     * call cannot free the same list again.
     */
    public transient boolean swigCMemOwn;
    /**
     * Native address of the list, or 0 once delete has run; every JNI call in this class receives
     * it.
     */
    private transient long swigCPtr;

    private void doAdd(SearchPathItem x) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doAdd__SWIG_0(this.swigCPtr, this, SearchPathItem.getCPtr(x), x);
    }

    private SearchPathItem doGet(int index) {
        // Each call wraps the returned native element as an owner, so every fetched element is
        // released by its own delete or finalization, separately from the list.
        return new SearchPathItem(TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doGet(this.swigCPtr, this, index), true);
    }

    private SearchPathItem doRemove(int index) {
        return new SearchPathItem(TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doRemove(this.swigCPtr, this, index), true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private SearchPathItem doSet(int index, SearchPathItem x) {
        return new SearchPathItem(TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doSet(this.swigCPtr, this, index, SearchPathItem.getCPtr(x), x), true);
    }

    private int doSize() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doSize(this.swigCPtr, this);
    }

    public SearchPathItemList(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Maps null to 0, so a null argument reaches native code as a zero address.
     */
    public static long getCPtr(SearchPathItemList obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_capacity(this.swigCPtr, this);
    }

    public void clear() {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_clear(this.swigCPtr, this);
    }

    /**
     * Synchronized and safe to repeat: the address is zeroed even when this wrapper does not own
     * it, so later calls do nothing, and only an owning wrapper frees the native list.
     */
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchPathItemList(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * Releases native memory through garbage collection when delete was never called explicitly.
     */
    public void finalize() {
        delete();
    }

    public boolean isEmpty() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_isEmpty(this.swigCPtr, this);
    }

    /**
     * Widened to public here; under the List contract fromIndex is inclusive and toIndex
     * exclusive, so removeRange(1, 3) on five elements should leave three.
     */
    public void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_reserve(this.swigCPtr, this, n);
    }

    public int size() {
        return doSize();
    }

    private void doAdd(int index, SearchPathItem x) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathItemList_doAdd__SWIG_1(this.swigCPtr, this, index, SearchPathItem.getCPtr(x), x);
    }

    public SearchPathItem get(int index) {
        return doGet(index);
    }

    public SearchPathItem remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    public SearchPathItem set(int index, SearchPathItem e) {
        return doSet(index, e);
    }

    /**
     * Always returns true, as the Collection contract requires of a list that accepts every
     * element.
     */
    public boolean add(SearchPathItem e) {
        this.modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, SearchPathItem e) {
        this.modCount++;
        doAdd(index, e);
    }

    /**
     * Starts from an empty native list and appends the items in array order; an empty array gives
     * an empty list.
     */
    public SearchPathItemList(SearchPathItem[] initializer) {
        this();
        for (SearchPathItem item : initializer) {
            add(item);
        }
    }

    public SearchPathItemList(Iterable<SearchPathItem> initializer) {
        this();
        for (SearchPathItem item : initializer) {
            add(item);
        }
    }

    public SearchPathItemList() {
        // Allocates a fresh native list and takes ownership of it.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathItemList__SWIG_0(), true);
    }

    /**
     * Sends other's address, or 0 when other is null, to the native copy constructor; the new
     * wrapper owns the result.
     */
    public SearchPathItemList(SearchPathItemList other) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathItemList__SWIG_1(getCPtr(other), other), true);
    }

    public SearchPathItemList(int n, SearchPathItem value) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathItemList__SWIG_2(n, SearchPathItem.getCPtr(value), value), true);
    }
}
