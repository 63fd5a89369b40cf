/*
 * Wraps a native latitude/longitude point held by pointer, with distance, equality, formatting and
 * copying all done through TomTomWelneNixCommonJNI. Constructors take ownership of the native
 * object they create. delete frees it once, and finalize calls delete.
 */
package com.obsatro.welnenix.common;

public class Coordinates {
	public transient boolean swigCMemOwn;
	private transient long swigCPtr;

    public Coordinates(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

/**
	Calculates the great circle distance in cm between two Coordinate points
	using the Haversine formula.
*/
    public static int calculateHaversineDistanceInCm(Coordinates coords1, Coordinates coords2) {
	// Null arguments are passed as pointer 0 through getCPtr, and the result is a whole number of
	// centimetres as an int.
	return TomTomWelneNixCommonJNI.Coordinates_calculateHaversineDistanceInCm(Coordinates.getCPtr(coords1), coords1, Coordinates.getCPtr(coords2), coords2);
    }

    private boolean _equals(Coordinates other) {
	return TomTomWelneNixCommonJNI.Coordinates__equals(this.swigCPtr, this, Coordinates.getCPtr(other), other);
    }

    public Coordinates(double latitude, double longitude) {
	this(TomTomWelneNixCommonJNI.new_Coordinates__SWIG_0(latitude, longitude), true);
    }

/**
	Copy constructor.
*/
    public Coordinates(Coordinates other) {
	this(TomTomWelneNixCommonJNI.new_Coordinates__SWIG_1(getCPtr(other), other), true);
    }

    public static long getCPtr(Coordinates obj)
    {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixCommonJNI.delete_Coordinates(swigCPtr);
			}
			// Zeroing the pointer after the free makes a repeated delete, and the later finalize,
			// into no-ops.
			swigCPtr = 0;
		}
    }
	
	public boolean equals(Object obj)
    {
        boolean equal = false;
        // Non-Coordinates objects and null are unequal without any call into native code.
        if (obj instanceof Coordinates)
            equal = _equals((Coordinates)obj);
        return equal;
    }

    public int hashCode()
    {
        int hash = 17;

	// Folds the 64-bit pattern of each double into an int, as Double.hashCode does. Each getter is
	// called twice, so each call crosses JNI twice.
	hash = hash * 31 + (int)(Double.doubleToLongBits(getLatitude()) ^ (Double.doubleToLongBits(getLatitude()) >>> 32));
	hash = hash * 31 + (int)(Double.doubleToLongBits(getLongitude()) ^ (Double.doubleToLongBits(getLongitude()) >>> 32));
	
        return hash;
    }

	public void finalize() {
		delete();
	}

/**
	Returns the longitude value of the point.
*/
    public double getLongitude() {
	return TomTomWelneNixCommonJNI.Coordinates_getLongitude(swigCPtr, this);
    }

/**
	Returns the latitude value of the point.
*/
    public double getLatitude() {
	return TomTomWelneNixCommonJNI.Coordinates_getLatitude(swigCPtr, this);
    }

    public String toString() {
	return TomTomWelneNixCommonJNI.Coordinates_toString(swigCPtr, this);
    }

}
