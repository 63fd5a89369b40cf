/*
 * Wraps a native search path whose items are read through getItems. An instance comes either from
 * an existing native address or as a native copy of another path. The native path is freed only
 * when this wrapper owns it.
 */
package com.obsatro.welnenix.search.hierarchical;

public class SearchPath {
    /**
     * True when this wrapper must free the native path in delete().
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchPath(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(SearchPath obj) {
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
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchPath(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SearchPath(SearchPath other) {
        // The native side copies other, and the new wrapper owns the copy. A null other passes
        // address 0.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPath__SWIG_0(getCPtr(other), other), true);
    }

    public SearchPathItemList getItems() {
        // Every call makes a new list wrapper, with ownership flag false, around the items address
        // the native side returns.
        return new SearchPathItemList(TomTomWelneNixHierarchicalSearchJNI.SearchPath_getItems(swigCPtr, this), false);
    }

    @Override
    public String toString() {
        // The text comes from the native side.
        return TomTomWelneNixHierarchicalSearchJNI.SearchPath_toString(swigCPtr, this);
    }

}
