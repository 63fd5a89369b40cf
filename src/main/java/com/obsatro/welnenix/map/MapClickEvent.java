/*
 * Wraps a native click event holding click coordinates and an event id. Getter and setter pairs
 * access both fields through the bridge, and the public constructor creates an owned native event.
 */
package com.obsatro.welnenix.map;

import java.math.BigInteger;

public class MapClickEvent {
    private transient long swigCPtr;

    public transient boolean swigCMemOwn;

    public MapClickEvent(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(MapClickEvent obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Frees the native event only when this wrapper owns it, then zeroes the pointer so repeated
     * calls do nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixMapJNI.delete_MapClickEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public ClickCoordinates getClickCoordinates() {
        // Non-owning: deleting the returned coordinates does not free native memory. Returns null
        // for pointer 0.
        long cPtr = TomTomWelneNixMapJNI.MapClickEvent_clickCoordinates_get(swigCPtr, this);
        return (cPtr == 0) ? null : new ClickCoordinates(cPtr, false);
    }

    public java.math.BigInteger getEventId() {
        // The id crosses the bridge as a BigInteger, the same type the setter and constructor
        // take.
        return TomTomWelneNixMapJNI.MapClickEvent_eventId_get(swigCPtr, this);
    }

    public void setClickCoordinates(ClickCoordinates aValue) {
        TomTomWelneNixMapJNI.MapClickEvent_clickCoordinates_set(swigCPtr, this, ClickCoordinates.getCPtr(aValue), aValue);
    }

    public void setEventId(BigInteger aValue) {
        TomTomWelneNixMapJNI.MapClickEvent_eventId_set(swigCPtr, this, aValue);
    }

    public MapClickEvent(ClickCoordinates aClickCoordinates, BigInteger aEventId) {
        // Creates a new native event and owns it, so this wrapper's `delete` frees it.
        this(TomTomWelneNixMapJNI.new_MapClickEvent(ClickCoordinates.getCPtr(aClickCoordinates), aClickCoordinates, aEventId), true);
    }

}
