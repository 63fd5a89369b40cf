/*
 * Offers read-only access to one native search step: its bounding box, its criteria, localized
 * names, its input string, its type and a text form. Each accessor is one JNI call on the stored
 * address. The type arrives as an integer and is mapped to SearchStepType. Apart from the
 * ownership-flag constructor, the only way to build one is by copying another, and the copy owns
 * its native object.
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.common.BoundingBox;

public class SearchStepDescription {
    /**
     * Only an owning description frees its native object in delete.
     */
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public SearchStepDescription(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public static long getCPtr(SearchStepDescription obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    /**
     * Sets the address to 0 on the first call, so later calls and finalization do nothing.
     */
    public synchronized void delete() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_SearchStepDescription(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public BoundingBox getBoundingBox() {
        // The bounding box is wrapped without ownership, so deleting it does not free the native
        // box.
        return new BoundingBox(TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_getBoundingBox(this.swigCPtr, this), false);
    }

    public String getCriteria() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_getCriteria(this.swigCPtr, this);
    }

    public String getLocalizedName() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_getLocalizedName(this.swigCPtr, this);
    }

    public String getSelectionLocalizedName() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_getSelectionLocalizedName(this.swigCPtr, this);
    }

    public String getSelectionLocationInputString() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_getSelectionLocationInputString(this.swigCPtr, this);
    }

    public SearchStepType getType() {
        // The native integer is turned into a SearchStepType through swigToEnum.
        return SearchStepType.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_getType(this.swigCPtr, this));
    }

    public String toString() {
        return TomTomWelneNixHierarchicalSearchJNI.SearchStepDescription_toString(this.swigCPtr, this);
    }

    public SearchStepDescription(SearchStepDescription other) {
        // Sends other's address, or 0 for a null other, and owns the copy it gets back.
        this(TomTomWelneNixHierarchicalSearchJNI.new_SearchStepDescription__SWIG_0(getCPtr(other), other), true);
    }
}
