/*
 * Exposes a native sequence of SearchStepDescription values as a java.util.List, with the
 * RandomAccess marker telling generic algorithms to use indexed access. Each List operation
 * forwards to one JNI call that carries the stored native address; get, remove and set wrap the
 * element that comes back as a new owning SearchStepDescription. Appends, inserts and removals
 * raise modCount before they forward, so AbstractList's fail-fast iterators notice the change.
 * SearchState hands out instances of this list without ownership, and those wrappers never free
 * the native list. Lists built here with the public constructors own their native list and free it
 * in delete.
 */
package com.obsatro.welnenix.search.hierarchical;

import java.util.AbstractList;
import java.util.RandomAccess;

public class SearchStepDescriptionList extends AbstractList<SearchStepDescription> implements RandomAccess {
    /**
     * Chooses whether delete frees the native list or only forgets its address.
     */
    public transient boolean swigCMemOwn;
    /**
     * Stays 0 after delete, the same value getCPtr returns for a null list.
     */
    private transient long swigCPtr;

    private void doAdd(SearchStepDescription x) {
        // Appends by passing the element's native address, with 0 for a null element.
        TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doAdd__SWIG_0(this.swigCPtr, this, SearchStepDescription.getCPtr(x), x);
    }

    private SearchStepDescription doGet(int index) {
        // Each returned description owns its native object, so it is released independently of
        // this list.
        return new SearchStepDescription(TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doGet(this.swigCPtr, this, index), true);
    }

    private SearchStepDescription doRemove(int index) {
        // Wraps the removed element as an owner, so its native memory goes away once that wrapper
        // is deleted or finalized.
        return new SearchStepDescription(TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doRemove(this.swigCPtr, this, index), true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private SearchStepDescription doSet(int index, SearchStepDescription x) {
        return new SearchStepDescription(TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doSet(this.swigCPtr, this, index, SearchStepDescription.getCPtr(x), x), true);
    }

    private int doSize() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doSize(this.swigCPtr, this);
    }

    public SearchStepDescriptionList(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(SearchStepDescriptionList obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        // Reports native capacity as a long, separate from the int that size returns.
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_capacity(this.swigCPtr, this);
    }

    public void clear() {
        TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_clear(this.swigCPtr, this);
    }

    /**
     * Clears ownership before the native free and always zeroes the address, so delete can be
     * called again without effect.
     */
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchStepDescriptionList(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * Covers wrappers that are dropped without an explicit delete.
     */
    public void finalize() {
        delete();
    }

    public boolean isEmpty() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_isEmpty(this.swigCPtr, this);
    }

    /**
     * Public here, though AbstractList declares it protected; modCount rises before the native
     * removal.
     */
    public void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    /**
     * Passes the requested count to the native reserve and returns nothing.
     */
    public void reserve(long n) {
        TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_reserve(this.swigCPtr, this, n);
    }

    public int size() {
        return doSize();
    }

    private void doAdd(int index, SearchStepDescription x) {
        // Inserts at index and counts as a structural change in the add that calls it.
        TomTomWelneNixHierarchicalSearchJNI.SearchStepDescriptionList_doAdd__SWIG_1(this.swigCPtr, this, index, SearchStepDescription.getCPtr(x), x);
    }

    public SearchStepDescription get(int index) {
        return doGet(index);
    }

    public SearchStepDescription remove(int index) {
        this.modCount++;
        return doRemove(index);
    }

    public SearchStepDescription set(int index, SearchStepDescription e) {
        return doSet(index, e);
    }

    /**
     * Always returns true, so callers cannot detect a rejected element through this return value.
     */
    public boolean add(SearchStepDescription e) {
        this.modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, SearchStepDescription e) {
        this.modCount++;
        doAdd(index, e);
    }

    /**
     * Appends the array's elements in order to a new empty native list.
     */
    public SearchStepDescriptionList(SearchStepDescription[] initializer) {
        this();
        for (SearchStepDescription item : initializer) {
            add(item);
        }
    }

    /**
     * Each item the iterable yields is appended through add, so modCount grows once per item.
     */
    public SearchStepDescriptionList(Iterable<SearchStepDescription> initializer) {
        this();
        for (SearchStepDescription item : initializer) {
            add(item);
        }
    }

    public SearchStepDescriptionList() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepDescriptionList__SWIG_0(), true);
    }

    /**
     * A null other sends address 0 to the native copy constructor.
     */
    public SearchStepDescriptionList(SearchStepDescriptionList other) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepDescriptionList__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Passes n and value's native address to the native constructor; the new wrapper owns the
     * result.
     */
    public SearchStepDescriptionList(int n, SearchStepDescription value) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepDescriptionList__SWIG_2(n, SearchStepDescription.getCPtr(value), value), true);
    }
}
