/*
 * Names the kinds of entry a search path item can have, and gives each an integer code for native
 * calls. swigToEnum turns a code back into its constant.
 */
package com.obsatro.welnenix.search.hierarchical;

/** Type of the item in a search path. */
public enum PathItemType {
    COUNTRY,
    PLACE,
    ROAD,
    HOUSE,
    POSTAL_CODE,
    CITY_BLOCK,
    UNKNOWN;

    public final int swigValue() {
        return swigValue;
    }

    public static PathItemType swigToEnum(int swigValue) {
        // Fast path: codes here equal declaration positions (COUNTRY 0 through UNKNOWN 6), so a
        // code such as 3 indexes HOUSE directly. Any other code falls back to a scan and then
        // throws IllegalArgumentException.
        PathItemType[] swigValues = PathItemType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (PathItemType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + PathItemType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private PathItemType() {
        // Each constant without an explicit code takes the current counter value, so declaration
        // order fixes the codes.
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private PathItemType(int swigValue) {
        this.swigValue = swigValue;
        // Moves the counter past an explicit code, so constants declared after it continue from
        // that code plus one.
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private PathItemType(PathItemType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    static class SwigNext {
        private static int next = 0;

        private SwigNext() {}
    }
}
