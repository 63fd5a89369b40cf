/*
 * Wraps a native bounds value that pairs a coordinate region with a scale. Both constructors
 * create and own a new native object, and the accessors read and write its fields through the
 * bridge.
 */
package com.obsatro.welnenix.map;

public class MapBounds {
    public MapBounds(CoordinateRegion coordinateRegion, double scale) {
        // Builds a new native value from the region and scale, owned by this wrapper.
        this(TomTomWelneNixMapJNI.new_MapBounds__SWIG_1(CoordinateRegion.getCPtr(coordinateRegion), coordinateRegion, scale), true);
    }

    /**
     * Public, so other code can read or clear who frees the native object.
     */
    public transient boolean swigCMemOwn;

    private transient long swigCPtr;

    public MapBounds(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(MapBounds obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Idempotent: only the first call on an owning wrapper frees, and later calls see pointer 0.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                TomTomWelneNixMapJNI.delete_MapBounds(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void finalize() {
        delete();
    }

    public CoordinateRegion getCoordinateRegion() {
        // Non-owning, so deleting the returned region never frees the native object. Returns null
        // when the native pointer is 0.
        long cPtr = TomTomWelneNixMapJNI.MapBounds_coordinateRegion_get(swigCPtr, this);
        return (cPtr == 0) ? null : new CoordinateRegion(cPtr, false);
    }

    public double getScale() {
        return TomTomWelneNixMapJNI.MapBounds_scale_get(swigCPtr, this);
    }

    public void setCoordinateRegion(CoordinateRegion aValue) {
        TomTomWelneNixMapJNI.MapBounds_coordinateRegion_set(swigCPtr, this, CoordinateRegion.getCPtr(aValue), aValue);
    }

    public void setScale(double aValue) {
        TomTomWelneNixMapJNI.MapBounds_scale_set(swigCPtr, this, aValue);
    }

    public MapBounds() {
        this(TomTomWelneNixMapJNI.new_MapBounds__SWIG_0(), true);
    }

}
