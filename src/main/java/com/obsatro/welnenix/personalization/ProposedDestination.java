/*
 * Wraps a native proposed destination by address and exposes its trip and text form through JNI
 * calls. The address and the ownership flag drive delete, which frees the native object only once
 * and only when owned; finalize calls delete as a fallback.
 */
package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.userprofile.Trip;

public class ProposedDestination {
	private transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public ProposedDestination(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(ProposedDestination obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			// Only an owning wrapper frees the native object; a non-owning one just drops the
			// address.
			if (swigCMemOwn) {
				swigCMemOwn = false;
				TomTomWelneNixPersonalizationJNI.delete_ProposedDestination(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public ProposedDestination(ProposedDestination rhs) {
		// Builds a new native object from rhs and owns it, independently of rhs.
		this(TomTomWelneNixPersonalizationJNI.new_ProposedDestination__SWIG_0(ProposedDestination.getCPtr(rhs), rhs), true);
	}

	public Trip getTrip() {
		long cPtr = TomTomWelneNixPersonalizationJNI.ProposedDestination_getTrip(swigCPtr, this);
		// Returns null when the native side reports address 0; otherwise this wrapper is handed to
		// the Trip along with the address.
		return cPtr == 0 ? null : new Trip(cPtr, this);
	}

	public String toString() {
		return TomTomWelneNixPersonalizationJNI.ProposedDestination_toString(swigCPtr, this);
	}
}
