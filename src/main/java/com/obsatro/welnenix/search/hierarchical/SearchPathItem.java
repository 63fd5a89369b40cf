/*
 * Wraps one native search path item and exposes its localized names and its types as list
 * wrappers. The native item is freed only when this wrapper owns it, through delete() or
 * finalize().
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.navcl.api.StringList;

public class SearchPathItem {
    /**
     * True when this wrapper must free the native item in delete().
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchPathItem(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(SearchPathItem obj) {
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
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchPathItem(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SearchPathItem(SearchPathItem other) {
        // The native side copies other, and the new wrapper owns the copy. A null other passes
        // address 0.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchPathItem__SWIG_0(getCPtr(other), other), true);
    }

    public StringList getLocalizedNames() {
        // Every call makes a new StringList wrapper, with ownership flag false, around the native
        // names.
        return new StringList(TomTomWelneNixHierarchicalSearchJNI.SearchPathItem_getLocalizedNames(swigCPtr, this), false);
    }

    public PathItemTypeList getTypes() {
        // The types arrive as a PathItemTypeList built with ownership false, so that list's own
        // delete() does not free the native storage. Reads map codes back through
        // PathItemType.swigToEnum.
        return new PathItemTypeList(TomTomWelneNixHierarchicalSearchJNI.SearchPathItem_getTypes(swigCPtr, this), false);
    }

    @Override
    public String toString() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchPathItem_toString(swigCPtr, this);
    }

}
