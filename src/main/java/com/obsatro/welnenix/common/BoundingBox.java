/*
 * Wraps a native bounding box through a pointer and an ownership flag, forwarding every query,
 * comparison and copy to TomTomWelneNixCommonJNI. Each constructor here builds a native box and
 * takes ownership of it. delete releases it once, and finalize calls delete as a fallback.
 */
package com.obsatro.welnenix.common;

public class BoundingBox {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

    public BoundingBox(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    private boolean _equals(BoundingBox other) {
	return TomTomWelneNixCommonJNI.BoundingBox__equals(this.swigCPtr, this, BoundingBox.getCPtr(other), other);
    }

/**
	Default constructor, use property functions instead.
*/
    public BoundingBox() {
	this(TomTomWelneNixCommonJNI.new_BoundingBox__SWIG_0(), true);
    }

/**
	Constructs a BoundingBox object from the given corner coordinates.
*/
    public BoundingBox(double topLatitude, double topLongitude, double bottomLatitude, double bottomLongitude) {
	this(TomTomWelneNixCommonJNI.new_BoundingBox__SWIG_1(topLatitude, topLongitude, bottomLatitude, bottomLongitude), true);
    }

    public BoundingBox(Coordinates northEast, Coordinates southWest) {
	this(TomTomWelneNixCommonJNI.new_BoundingBox__SWIG_2(Coordinates.getCPtr(northEast), northEast, Coordinates.getCPtr(southWest), southWest), true);
    }

/**
	Copy constructor.
*/
    public BoundingBox(BoundingBox other) {
	this(TomTomWelneNixCommonJNI.new_BoundingBox__SWIG_3(getCPtr(other), other), true);
    }

    public static long getCPtr(BoundingBox obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
		// A zero pointer means the box is already deleted, and clearing the pointer after the free
		// makes later delete calls no-ops.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixCommonJNI.delete_BoundingBox(swigCPtr);
			}
			swigCPtr = 0;
		}
    }
	
	public boolean equals(Object obj)
    {
        boolean equal = false;
        // A non-BoundingBox, including null, compares unequal without a native call; otherwise the
        // native side decides equality.
        if (obj instanceof BoundingBox)
            equal = _equals((BoundingBox)obj);
        return equal;
    }

    public int hashCode()
    {
        int hash = 17;

	// Each corner call allocates a new owned Coordinates, hashes it by latitude and longitude, and
	// leaves it for finalize to free.
	hash = hash * 31 + getNorthEastCorner().hashCode();
	hash = hash * 31 + getSouthWestCorner().hashCode();
	// An invalid box adds 1 and a valid one adds 0, so boxes with equal corners but different
	// validity hash differently.
	hash = hash * 31 + (isValid() == false ? 1 : 0);
	
        return hash;
    }

	public void finalize() {
		delete();
	}

/**
	Checks validity of object.
*/
    public boolean isValid() {
	return TomTomWelneNixCommonJNI.BoundingBox_isValid(swigCPtr, this);
    }

/**
	The north east corner of the bounding box.
*/
    public Coordinates getNorthEastCorner() {
	// The returned Coordinates is marked as owner of its pointer, so its own delete or finalize
	// frees it.
	return new Coordinates(TomTomWelneNixCommonJNI.BoundingBox_getNorthEastCorner(swigCPtr, this), true);
    }

/**
	The south west corner of the bounding box.
*/
    public Coordinates getSouthWestCorner() {
	return new Coordinates(TomTomWelneNixCommonJNI.BoundingBox_getSouthWestCorner(swigCPtr, this), true);
    }

/**
	The bounding box as formatted by the native library.
*/
    public String toString() {
	return TomTomWelneNixCommonJNI.BoundingBox_toString(swigCPtr, this);
    }

}
