/*
 * Wraps a native road-restriction click event and exposes its click coordinates. The event either
 * comes from native code as a borrowed pointer or is built here from click coordinates as an owned
 * object.
 */
package com.obsatro.welnenix.map.extension.roadrestrictions;

import com.obsatro.welnenix.map.ClickCoordinates;

public class RoadRestrictionClickEvent {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RoadRestrictionClickEvent(long pCpp, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = pCpp;
    }

    public static long getCPtr(RoadRestrictionClickEvent roadRestrictionClickEvent) {
        return roadRestrictionClickEvent == null ? 0 : roadRestrictionClickEvent.swigCPtr;
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            // Only owned events free native memory; events wrapped for listener callbacks are
            // created non-owning and just drop their pointer.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionRoadRestrictionsJNI.delete_RoadRestrictionClickEvent(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public ClickCoordinates getClickCoordinates() {
        long clickCoordinatesCPtr = TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionClickEvent_clickCoordinates_get(this.swigCPtr, this);
        // The coordinates wrapper is non-owning, so deleting it never frees the coordinates held
        // inside the event; a zero pointer yields null.
        return clickCoordinatesCPtr == 0 ? null : new ClickCoordinates(clickCoordinatesCPtr, false);
    }

    public RoadRestrictionClickEvent(ClickCoordinates clickCoordinates) {
        // The new native event is owned by this wrapper and is freed by delete or finalize.
        this(TomTomWelneNixMapExtensionRoadRestrictionsJNI.new_RoadRestrictionClickEvent(ClickCoordinates.getCPtr(clickCoordinates), clickCoordinates), true);
    }
}
