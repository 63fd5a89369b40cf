/*
 * Wraps a native predicted-destination object, held as a raw address plus an ownership flag, and
 * reads its confidence level, learned location, nearest saved place, that place's kind and its
 * text form through one JNI call each. delete frees the native object at most once, and only when
 * this wrapper owns it; finalize calls delete as a fallback. The native integer for the
 * saved-place kind is turned back into the nested enum by swigToEnum.
 */
package com.obsatro.welnenix.personalization;

import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.userprofile.SavedPlace;

public class PredictedDestination {
	/**
	 * Native address of the wrapped object; it is reset to 0 by delete, and any getter called
	 * afterwards passes 0 to the native side.
	 */
	private transient long swigCPtr;
	/**
	 * True when this wrapper is responsible for freeing the native object; a wrapper built with
	 * false never frees it.
	 */
	public transient boolean swigCMemOwn;

	public PredictedDestination(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(PredictedDestination obj) {
		// A null wrapper yields address 0, so callers can pass null without a check.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	public void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// The flag is cleared before the native free, and the method is synchronized, so a
				// repeated or concurrent call cannot free the same object twice.
				swigCMemOwn = false;
				TomTomWelneNixPersonalizationJNI.delete_PredictedDestination(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public PredictedDestination(PredictedDestination rhs) {
		// Builds a new native object from rhs's address and marks it owned (true), so deleting the
		// copy leaves rhs untouched.
		this(TomTomWelneNixPersonalizationJNI.new_PredictedDestination__SWIG_0(PredictedDestination.getCPtr(rhs), rhs), true);
	}

	public double getConfidenceLevel() {
		return TomTomWelneNixPersonalizationJNI.PredictedDestination_getConfidenceLevel(swigCPtr, this);
	}

	public Place getLearnedLocation() {
		long cPtr = TomTomWelneNixPersonalizationJNI.PredictedDestination_getLearnedLocation(swigCPtr, this);
		// An address of 0 from the native side becomes null rather than an empty wrapper.
		return cPtr == 0 ? null : new Place(cPtr, this);
	}

	public SavedPlace getNearestSavedPlace() {
		long cPtr = TomTomWelneNixPersonalizationJNI.PredictedDestination_getNearestSavedPlace(swigCPtr, this);
		return cPtr == 0 ? null : new SavedPlace(cPtr, false);
	}

	public com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType getNearestSavedPlaceType() {
		return com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType.swigToEnum(TomTomWelneNixPersonalizationJNI.PredictedDestination_getNearestSavedPlaceType(swigCPtr, this));
	}

	public String toString() {
		return TomTomWelneNixPersonalizationJNI.PredictedDestination_toString(swigCPtr, this);
	}

	public enum SavedPlaceType {
		NONE,
		FAVORITE,
		HOME,
		WORK,
		RECENT;

		public final int swigValue() {
			return swigValue;
		}

		public static com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType swigToEnum(int swigValue) {
			com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType[] swigValues = com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType.class.getEnumConstants();
			// Fast path: constants numbered from 0 in declared order have their value equal to
			// their index, so 2 maps straight to HOME.
			if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
				return swigValues[swigValue];
			// Fallback linear scan for values that do not line up with positions; a value matching
			// no constant, such as 9, throws below.
			for (com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType swigEnum : swigValues)
				if (swigEnum.swigValue == swigValue)
					return swigEnum;
			throw new IllegalArgumentException("No enum " + com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType.class + " with value " + swigValue);
		}

		private SavedPlaceType() {
			// Each implicit constant takes the running counter and bumps it, giving NONE 0,
			// FAVORITE 1, HOME 2, WORK 3 and RECENT 4.
			this.swigValue = SwigNext.next++;
		}

		private SavedPlaceType(int swigValue) {
			this.swigValue = swigValue;
			// Constants declared after an explicit value continue counting from that value plus
			// one.
			SwigNext.next = swigValue + 1;
		}

		private SavedPlaceType(com.obsatro.welnenix.personalization.PredictedDestination.SavedPlaceType swigEnum) {
			this.swigValue = swigEnum.swigValue;
			SwigNext.next = this.swigValue + 1;
		}

		private final int swigValue;

		public static class SwigNext {
			private static int next = 0;

			private SwigNext() {}
		}
	}
}
