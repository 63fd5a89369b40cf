/*
 * Wraps a native reachable-range extension object in a Java handle. The static factories ask the
 * JNI bridge class to build the native object for a map and group id, then wrap the returned
 * pointer as an owning instance. stop forwards to that native object, and delete or finalize frees
 * it at most once.
 */
package com.obsatro.welnenix.map.extension.reachablerange;

import com.obsatro.welnenix.map.Map;

public class ReachableRangeExtension {
    public transient boolean swigCMemOwn;
    private transient long swigCPtr;

    public ReachableRangeExtension(long pCpp, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = pCpp;
    }

    public static ReachableRangeExtension create(Map m, String groupId) {
        long cPtr = TomTomWelneNixMapExtensionReachableRangeJNI.ReachableRangeExtension_create(Map.getCPtr(m), m, groupId);
        // A zero pointer from native code means creation failed, so null is returned instead of a
        // wrapper; createWithDefaultStyle below follows the same rule.
        return cPtr == 0 ? null : new ReachableRangeExtension(cPtr, true);
    }

    public static ReachableRangeExtension createWithDefaultStyle(Map m, String groupId) {
        long cPtr = TomTomWelneNixMapExtensionReachableRangeJNI.ReachableRangeExtension_createWithDefaultStyle(Map.getCPtr(m), m, groupId);
        return cPtr == 0 ? null : new ReachableRangeExtension(cPtr, true);
    }

    public static long getCPtr(ReachableRangeExtension reachableRangeExtension) {
        return reachableRangeExtension == null ? 0 : reachableRangeExtension.swigCPtr;
    }

    public synchronized void delete() {
        // Ownership is cleared before the native delete, so a second call, including one from
        // finalize, skips the free. The pointer is zeroed even for non-owning wrappers.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                TomTomWelneNixMapExtensionReachableRangeJNI.delete_ReachableRangeExtension(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    @Override
    public void finalize() {
        delete();
    }

    public void stop() {
        TomTomWelneNixMapExtensionReachableRangeJNI.ReachableRangeExtension_stop(this.swigCPtr, this);
    }
}
