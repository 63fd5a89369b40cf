/*
 * Wraps a native click listener whose native object the no-argument constructor connects back to
 * this Java instance through the bridge. `onMapClick` forwards the event to the native
 * implementation. The ownership methods change the Java flag and the native side together.
 */
package com.obsatro.welnenix.map;

public class MapClickListener {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public MapClickListener(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(MapClickListener obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixMapJNI.delete_MapClickListener(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public void onMapClick(MapClickEvent aEvent) {
        TomTomWelneNixMapJNI.MapClickListener_onMapClick(swigCPtr, this, MapClickEvent.getCPtr(aEvent), aEvent);
    }

    /**
     * Clears ownership before `delete`, so `delete` only zeroes the pointer and does not free the
     * native object.
     */
    public void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    /**
     * Updates the Java flag and the native ownership state together, so `delete` and native code
     * agree on who frees.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        TomTomWelneNixMapJNI.MapClickListener_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        TomTomWelneNixMapJNI.MapClickListener_change_ownership(this, swigCPtr, true);
    }

    public MapClickListener() {
        this(TomTomWelneNixMapJNI.new_MapClickListener(), true);
        // Runs after `this(...)` has set `swigCPtr`, because the connect call needs the new
        // pointer.
        TomTomWelneNixMapJNI.MapClickListener_director_connect(this, swigCPtr, true, true);
    }

}
