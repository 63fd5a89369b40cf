/*
 * Wraps a native search-step record whose address is kept in swigCPtr, and each getter forwards
 * that address to the native bridge. The wrapper frees the native record only if it owns it, on an
 * explicit delete() or from finalize(). After that the address is 0, and any later getter passes 0
 * to the bridge. The getters for lists, positions and the bounding box build their wrappers with
 * an ownership flag of false.
 */
package com.obsatro.welnenix.search.hierarchical;

import com.obsatro.welnenix.common.BoundingBox;
import com.obsatro.welnenix.common.CoordinatesList;

/** Description of the current search step. */
public class ActiveSearchStepDescription {
    /**
     * True when this wrapper must free the native record. delete() clears it before the native
     * delete call, so the record is freed at most once.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native address of the record. 0 means there is no record: either none was ever set, or it
     * has already been released.
     */
    private transient long swigCPtr;

    /**
     * Adopts an existing native address. cMemoryOwn decides whether delete() will later free it.
     */
    public ActiveSearchStepDescription(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Returns 0 for a null object, so a native call can accept a missing argument without a null
     * check on the Java side.
     */
    public static long getCPtr(ActiveSearchStepDescription obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that two delete() calls, or one racing finalize(), cannot both reach the
     * native delete. A wrapper that does not own the record only drops its address.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixHierarchicalSearchJNI.delete_ActiveSearchStepDescription(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Creates a fresh native record, and this wrapper owns it.
     */
    public ActiveSearchStepDescription() {
        this(TomTomWelneNixHierarchicalSearchJNI.new_ActiveSearchStepDescription__SWIG_0(), true);
    }

    public ActiveSearchStepDescription(ActiveSearchStepDescription _instance) {
        // The copy is made on the native side from _instance's address, and the new wrapper owns
        // the copy. A null _instance passes address 0.
        this(TomTomWelneNixHierarchicalSearchJNI.new_ActiveSearchStepDescription__SWIG_1(getCPtr(_instance), _instance), true);
    }

    public String getLocalizedName() {
        return TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getLocalizedName(swigCPtr, this);
    }

    public SearchStepType getType() {
        // The native side returns an integer code, and SearchStepType.swigToEnum maps it back to a
        // constant.
        return SearchStepType.swigToEnum(TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getType(swigCPtr, this));
    }

    public String getCriteria() {
        return TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getCriteria(swigCPtr, this);
    }

    public CoordinatesList getStepPositions() {
        // A new wrapper is made on every call, with ownership flag false, around the address the
        // native side returns.
        return new CoordinatesList(TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getStepPositions(swigCPtr, this), false);
    }

    public SearchStepItemList getStepItems() {
        return new SearchStepItemList(TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getStepItems(swigCPtr, this), false);
    }

    public String getFormattedAddress() {
        return TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getFormattedAddress(swigCPtr, this);
    }

    public BoundingBox getBoundingBox() {
        return new BoundingBox(TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_getBoundingBox(swigCPtr, this), false);
    }

    @Override
    public String toString() {
        return TomTomWelneNixHierarchicalSearchJNI.ActiveSearchStepDescription_toString(swigCPtr, this);
    }

}
