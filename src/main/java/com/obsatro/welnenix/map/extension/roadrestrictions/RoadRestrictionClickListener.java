/*
 * Java side of a native click listener whose callbacks can be handled in Java. The no-argument
 * constructor creates the native listener and connects it to this object, after which native code
 * reaches onRoadRestrictionClick through the JNI bridge's director callback. Subclasses override
 * onRoadRestrictionClick, and the ownership methods move responsibility for freeing the native
 * listener between Java and native code.
 */
package com.obsatro.welnenix.map.extension.roadrestrictions;

public class RoadRestrictionClickListener {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public RoadRestrictionClickListener(long pCpp, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = pCpp;
    }

    public static long getCPtr(RoadRestrictionClickListener roadRestrictionClickListener) {
        return roadRestrictionClickListener == null ? 0 : roadRestrictionClickListener.swigCPtr;
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionRoadRestrictionsJNI.delete_RoadRestrictionClickListener(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public boolean onRoadRestrictionClick(RoadRestrictionClickEvent roadRestrictionClickEvent) {
        // The base version forwards the event to the native implementation and returns its boolean
        // result.
        return TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_onRoadRestrictionClick(this.swigCPtr, this, RoadRestrictionClickEvent.getCPtr(roadRestrictionClickEvent), roadRestrictionClickEvent);
    }

    public void swigDirectorDisconnect() {
        // Ownership is cleared first, so the delete call only zeroes the pointer and leaves the
        // native listener alive.
        this.swigCMemOwn = false;
        delete();
    }

    public void swigReleaseOwnership() {
        // After release, this wrapper's delete and finalize no longer free the native listener,
        // and native code is told of the change through the same flag.
        this.swigCMemOwn = false;
        TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_change_ownership(this, this.swigCPtr, false);
    }

    public void swigTakeOwnership() {
        // Taking ownership makes delete and finalize free the native listener again, and native
        // code is told through the same flag.
        this.swigCMemOwn = true;
        TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_change_ownership(this, this.swigCPtr, true);
    }

    public RoadRestrictionClickListener() {
        this(TomTomWelneNixMapExtensionRoadRestrictionsJNI.new_RoadRestrictionClickListener(), true);
        // Connecting must follow construction, because it needs the native pointer just set by the
        // delegated constructor.
        TomTomWelneNixMapExtensionRoadRestrictionsJNI.RoadRestrictionClickListener_director_connect(this, this.swigCPtr, true, true);
    }
}
