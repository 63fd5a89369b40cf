/*
 * Gives read access to a native search state: its current step, the search string, and the list of
 * selections made so far. Both object accessors wrap native addresses without ownership, so
 * deleting what they return frees nothing. The state itself frees its native memory in delete only
 * when it owns it.
 */
package com.obsatro.welnenix.search.hierarchical;

public class SearchState {
    /**
     * True for states made by the public no-argument or copy constructor, which allocate native
     * memory that this wrapper must free.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchState(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(SearchState obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchState(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public ActiveSearchStepDescription getCurrentStep() {
        // The returned step does not own its native object; calling delete on it only clears its
        // address.
        return new ActiveSearchStepDescription(TomTomWelneNixHierarchicalSearchJNI.SearchState_getCurrentStep(this.swigCPtr, this), false);
    }

    public String getSearchString() {
        // The native string is returned as a Java String through JNI.
        return TomTomWelneNixHierarchicalSearchJNI.SearchState_getSearchString(this.swigCPtr, this);
    }

    public SearchStepDescriptionList getSelections() {
        // Returned without ownership, so the list's delete or finalization leaves the native
        // selections alone.
        return new SearchStepDescriptionList(TomTomWelneNixHierarchicalSearchJNI.SearchState_getSelections(this.swigCPtr, this), false);
    }

    public SearchState() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchState__SWIG_0(), true);
    }

    public SearchState(SearchState other) {
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchState__SWIG_1(getCPtr(other), other), true);
    }
}
