/*
 * Wraps a native road-restrictions extension attached to a map. The factories create an owning
 * wrapper, and setRoadRestrictionClickListener hands a listener to the native extension while
 * keeping a Java reference to it. stop and delete act on the native object.
 */
package com.obsatro.welnenix.map.extension.roadrestrictions;

import com.obsatro.welnenix.map.Map;

public class RoadRestrictionsExtension {
    /**
     * Strong reference to the last listener passed in. Without it the listener could be garbage
     * collected, and its finalize could free the native listener the extension still points to.
     */
    private RoadRestrictionClickListener mRoadRestrictionClickListener;
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RoadRestrictionsExtension(long pCpp, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = pCpp;
    }

    public static RoadRestrictionsExtension create(Map m, String groupId) throws Map.LayerNotFound {
        long cPtr = TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_create(Map.getCPtr(m), m, groupId);
        // Creation can throw Map.LayerNotFound, while createWithDefaultStyle declares no
        // exception; in both, a zero pointer yields null.
        return cPtr == 0 ? null : new RoadRestrictionsExtension(cPtr, true);
    }

    public static RoadRestrictionsExtension createWithDefaultStyle(Map m, String groupId) {
        long cPtr = TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_createWithDefaultStyle(Map.getCPtr(m), m, groupId);
        return cPtr == 0 ? null : new RoadRestrictionsExtension(cPtr, true);
    }

    public static long getCPtr(RoadRestrictionsExtension roadRestrictionsExtension) {
        return roadRestrictionsExtension == null ? 0 : roadRestrictionsExtension.swigCPtr;
    }

    // Holds a Java reference to the listener while returning its native pointer.
    private long getCPtrAndAddReference(RoadRestrictionClickListener roadRestrictionClickListener) {
        // A new call replaces the stored reference, and a null listener clears it and yields
        // pointer 0.
        this.mRoadRestrictionClickListener = roadRestrictionClickListener;
        return RoadRestrictionClickListener.getCPtr(roadRestrictionClickListener);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionRoadRestrictionsJNI.delete_RoadRestrictionsExtension(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public void setRoadRestrictionClickListener(RoadRestrictionClickListener roadRestrictionClickListener) {
        // The reference is stored before the native call runs, because getCPtrAndAddReference is
        // evaluated as an argument.
        TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_setRoadRestrictionClickListener(this.swigCPtr, this, getCPtrAndAddReference(roadRestrictionClickListener), roadRestrictionClickListener);
    }

    public void stop() {
        TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionsExtension_stop(this.swigCPtr, this);
    }
}
