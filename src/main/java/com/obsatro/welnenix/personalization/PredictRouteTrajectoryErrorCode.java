/*
 * Error codes for route trajectory prediction, each carrying the integer exchanged with native
 * code.
 */
package com.obsatro.welnenix.personalization;

import app.support.Log2;

public enum PredictRouteTrajectoryErrorCode {
    NO_ROUTE_TRAJECTORY,
    LEARNING_DISABLED,
    DEPARTURE_UNKNOWN,
    INVALID_ARGUMENT,
    INTERNAL_ERROR;

	public final int swigValue() {
		return swigValue;
	}

	public static PredictRouteTrajectoryErrorCode swigToEnum(int swigValue) {
		PredictRouteTrajectoryErrorCode[] swigValues = PredictRouteTrajectoryErrorCode.class.getEnumConstants();
		// Fast path when the value matches its array slot, e.g. 3 gives INVALID_ARGUMENT;
		// otherwise a scan runs, and values like 5 or -1 throw.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (PredictRouteTrajectoryErrorCode swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException(Log2.concat("No enum ", PredictRouteTrajectoryErrorCode.class, " with value ", swigValue));
	}

	/**
	 * Each constant takes the next counter value, so the five codes are 0 through 4 in declaration
	 * order.
	 */
	private PredictRouteTrajectoryErrorCode() {
		this.swigValue = SwigNext.next++;
	}

	private PredictRouteTrajectoryErrorCode(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	private PredictRouteTrajectoryErrorCode(PredictRouteTrajectoryErrorCode swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	/**
	 * The counter lives in a nested class because an enum constructor may not read the enum's own
	 * static fields.
	 */
	public static class SwigNext {
		private static int next = 0;

		private SwigNext() {}
	}
}
