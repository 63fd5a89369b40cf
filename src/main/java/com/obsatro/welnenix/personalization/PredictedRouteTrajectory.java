/*
 * Wraps a native predicted route trajectory by address and exposes its polyline, confidence level
 * and text form through JNI calls. Ownership and the single delete follow the flag-and-address
 * pattern used by the other wrappers in this package, with finalize falling back to delete.
 */
package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Polyline;

public class PredictedRouteTrajectory {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public PredictedRouteTrajectory(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(PredictedRouteTrajectory obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Clearing the flag before the free makes a second delete skip it.
				swigCMemOwn = false;
				TomTomWelneNixPersonalizationJNI.delete_PredictedRouteTrajectory(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public PredictedRouteTrajectory(PredictedRouteTrajectory rhs) {
		// A new native object built from rhs and owned by this wrapper.
		this(TomTomWelneNixPersonalizationJNI.new_PredictedRouteTrajectory__SWIG_0(PredictedRouteTrajectory.getCPtr(rhs), rhs), true);
	}

	public Polyline getPolyline() {
		long cPtr = TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectory_getPolyline(swigCPtr, this);
		// An address of 0 from the native side means there is no polyline, and null is returned.
		return cPtr == 0 ? null : new Polyline(cPtr, this);
	}

	public double getConfidenceLevel() {
		// Read from the native object on every call; nothing is cached on the Java side.
		return TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectory_getConfidenceLevel(swigCPtr, this);
	}

	public String toString() {
		return TomTomWelneNixPersonalizationJNI.PredictedRouteTrajectory_toString(swigCPtr, this);
	}
}
