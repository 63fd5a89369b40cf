/*
 * Maps the integer status codes reported by native search to enum constants. Each constant stores
 * its own code starting at 1, so each code is one more than its ordinal. Because of that, the
 * index shortcut in swigToEnum never matches here, and the constant is found by a linear scan.
 */
package com.obsatro.welnenix.navcl.api.search;

/**
*  Represents the errors that can occur during a Search.
*@enum SearchStatusCode
*/

public enum SearchStatusCode {
	ABORTED(1),
	INTERNAL_ERROR(2),
	INVALID_STRING(3),
	INVALID_LOCATION(4),
	INVALID_PAGE_SIZE(5),
	INVALID_CATEGORY(6),
	INVALID_REGION(7),
	INVALID_OPTIONS(8),
	INVALID_POINT_OF_INTEREST_CATEGORY_TYPE(9);

	public final int swigValue() {
		return swigValue;
	}

	public static SearchStatusCode swigToEnum(int swigValue) {
		SearchStatusCode[] swigValues = SearchStatusCode.class.getEnumConstants();
		// Example: swigToEnum(3) checks index 3, which is INVALID_LOCATION with code 4, so the
		// check fails and the loop returns INVALID_STRING; codes 0 and 10 reach the throw.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (SearchStatusCode swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + SearchStatusCode.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private SearchStatusCode() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private SearchStatusCode(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private SearchStatusCode(SearchStatusCode swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	static class SwigNext {
		private static int next = 0;
	}
}
