/*
 * Maps the native integer codes for the source of a predicted destination onto four Java
 * constants. Each constant takes its code from the counter in SwigNext while the enum initializes,
 * so in declared order ONBOARD is 0, ONLINE 1, HYBRID_ONBOARD 2 and HYBRID_ONLINE 3. swigValue
 * hands a constant's code to native calls and swigToEnum turns a code back into its constant.
 */
package com.obsatro.welnenix.personalization;

/** Source of a predicted destination.*/

public enum PredictionEngineSource {
	ONBOARD,
	ONLINE,
	HYBRID_ONBOARD,
	HYBRID_ONLINE;

	public final int swigValue() {
		return swigValue;
	}

	@SuppressWarnings("unused")
	public static PredictionEngineSource swigToEnum(int swigValue) {
		PredictionEngineSource[] swigValues = PredictionEngineSource.class.getEnumConstants();
		// Direct lookup when the code equals the constant's position, such as 3 for HYBRID_ONLINE;
		// otherwise a linear scan runs, and a code with no match, such as 7, throws
		// IllegalArgumentException.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (PredictionEngineSource swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + PredictionEngineSource.class + " with value " + swigValue);
	}

	private PredictionEngineSource() {
		this.swigValue = SwigNext.next++;
	}

	private PredictionEngineSource(int swigValue) {
		this.swigValue = swigValue;
		// An explicit code also moves the counter, so constants declared after it continue from
		// that code plus one.
		SwigNext.next = swigValue+1;
	}

	private PredictionEngineSource(PredictionEngineSource swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	public static class SwigNext {
		private static int next = 0;

		private SwigNext() {}
	}
}
