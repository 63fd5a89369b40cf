/*
 * Wraps a native search query that holds a set of options, a page size and a house number step
 * description, and offers fluent setters. Each setter forwards its argument to native code and
 * wraps the returned address without ownership, so deleting or finalizing a chained result never
 * frees native memory. Only a query made by a public no-argument or copy constructor, or one built
 * with ownership set to true, frees its native object in delete.
 */
package com.obsatro.welnenix.search.hierarchical;

public class SearchQuery {
    /**
     * True only for queries whose native object this wrapper must free.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchQuery(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(SearchQuery obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public SearchQuery addOption(SearchOption option) {
        // The option crosses JNI as its swigValue integer; the returned query does not own its
        // native memory.
        return new SearchQuery(TomTomWelneNixHierarchicalSearchJNI.SearchQuery_addOption(this.swigCPtr, this, option.swigValue()), false);
    }

    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchQuery(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public SearchOptionList getOptions() {
        // Unlike the setters, the returned option list owns its native object and frees it when
        // deleted or finalized.
        return new SearchOptionList(TomTomWelneNixHierarchicalSearchJNI.SearchQuery_getOptions(this.swigCPtr, this), true);
    }

    public int getPageSize() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchQuery_getPageSize(this.swigCPtr, this);
    }

    public String houseNumberStepDescription() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchQuery_houseNumberStepDescription(this.swigCPtr, this);
    }

    public SearchQuery setHouseNumberStepDescription(String houseNumberStepDescription) {
        // The returned wrapper frees nothing when deleted, because it is created without
        // ownership.
        return new SearchQuery(TomTomWelneNixHierarchicalSearchJNI.SearchQuery_setHouseNumberStepDescription(this.swigCPtr, this, houseNumberStepDescription), false);
    }

    public SearchQuery setPageSize(int pageSize) {
        return new SearchQuery(TomTomWelneNixHierarchicalSearchJNI.SearchQuery_setPageSize(this.swigCPtr, this, pageSize), false);
    }

    public String toString() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchQuery_toString(this.swigCPtr, this);
    }

    public SearchQuery() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchQuery__SWIG_0(), true);
    }

    public SearchQuery(SearchQuery other) {
        // Copies from other's address, with 0 for a null other, and owns the new native query.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchQuery__SWIG_1(getCPtr(other), other), true);
    }
}
