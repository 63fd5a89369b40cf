/*
 * Exposes a native sequence of SearchPath values as a RandomAccess java.util.List, in which each
 * List operation becomes one JNI call keyed by the stored native address. Element accessors hand
 * back new SearchPath wrappers that own the native objects they receive. Structural changes
 * increase modCount before the native call, so AbstractList's iterators and sublists can detect
 * them. Ownership of the list itself is fixed at construction and ends in delete, which
 * finalization also calls.
 */
package com.obsatro.welnenix.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchPathList extends AbstractList<SearchPath> implements RandomAccess {
    /**
     * Decides whether delete frees the native list; this wrapper only refers to a list when this
     * is false.
     */
    public transient boolean swigCMemOwn;
    /**
     * Zero after delete; calls made after that pass a zero address to native code.
     */
    private transient long swigCPtr;

    private void doAdd(SearchPath x) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doAdd__SWIG_0(this.swigCPtr, this, SearchPath.getCPtr(x), x);
    }

    private SearchPath doGet(int index) {
        // The wrapper returned by each call owns its native object, so repeated calls give
        // distinct wrappers that are each released on their own.
        return new SearchPath(TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doGet(this.swigCPtr, this, index), true);
    }

    private SearchPath doRemove(int index) {
        return new SearchPath(TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doRemove(this.swigCPtr, this, index), true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private SearchPath doSet(int index, SearchPath x) {
        // Passes the new element by address and wraps whatever the native set returns as an owning
        // SearchPath.
        return new SearchPath(TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doSet(this.swigCPtr, this, index, SearchPath.getCPtr(x), x), true);
    }

    private int doSize() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doSize(this.swigCPtr, this);
    }

    public SearchPathList(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * A null list yields 0, the same address a deleted wrapper holds.
     */
    public static long getCPtr(SearchPathList obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathList_capacity(this.swigCPtr, this);
    }

    public void clear() {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathList_clear(this.swigCPtr, this);
    }

    /**
     * Ownership is dropped before the native free, and the address is cleared in every case, so
     * calling delete twice or after finalization frees nothing more.
     */
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchPathList(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public boolean isEmpty() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathList_isEmpty(this.swigCPtr, this);
    }

    /**
     * Increments modCount first, so an iterator created earlier fails on its next step instead of
     * reading shifted indexes.
     */
    public void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathList_reserve(this.swigCPtr, this, n);
    }

    /**
     * Size arrives from native code as an int, which AbstractList's iteration and bounds checks
     * rely on.
     */
    public int size() {
        return doSize();
    }

    private void doAdd(int index, SearchPath x) {
        TomTomWelneNixHierarchicalSearchJNI.SearchPathList_doAdd__SWIG_1(this.swigCPtr, this, index, SearchPath.getCPtr(x), x);
    }

    public SearchPath get(int index) {
        return doGet(index);
    }

    public SearchPath remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    /**
     * Leaves modCount alone, because replacing an element is not a structural change under
     * AbstractList's rules.
     */
    public SearchPath set(int index, SearchPath e) {
        return doSet(index, e);
    }

    public boolean add(SearchPath e) {
        this.modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, SearchPath e) {
        this.modCount++;
        doAdd(index, e);
    }

    public SearchPathList(SearchPath[] initializer) {
        this();
        for (SearchPath item : initializer) {
            add(item);
        }
    }

    /**
     * Appends items in the order the iterable yields them; each append counts as a structural
     * change.
     */
    public SearchPathList(Iterable<SearchPath> initializer) {
        this();
        for (SearchPath item : initializer) {
            add(item);
        }
    }

    public SearchPathList() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathList__SWIG_0(), true);
    }

    public SearchPathList(SearchPathList other) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathList__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Hands n and value's native address to the native constructor; a null value is sent as
     * address 0.
     */
    public SearchPathList(int n, SearchPath value) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathList__SWIG_2(n, SearchPath.getCPtr(value), value), true);
    }
}
