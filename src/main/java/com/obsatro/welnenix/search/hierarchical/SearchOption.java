/*
 * Names search behaviour switches and gives each an integer code for native calls. swigToEnum
 * turns a code back into its constant.
 */
package com.obsatro.welnenix.search.hierarchical;

public enum SearchOption {
    SKIP_SINGLE_OPTION_STEPS,
    NO_AUTO_SEARCH_ON_SELECTION;

    public final int swigValue() {
        return swigValue;
    }

    public static SearchOption swigToEnum(int swigValue) {
        // Codes equal declaration positions here: SKIP_SINGLE_OPTION_STEPS is 0 and
        // NO_AUTO_SEARCH_ON_SELECTION is 1. Code 1 therefore indexes its constant directly. Any
        // other code is scanned for and then throws IllegalArgumentException.
        SearchOption[] swigValues = SearchOption.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (SearchOption swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + SearchOption.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SearchOption() {
        // Each constant without an explicit code takes the current counter value, so declaration
        // order fixes the codes.
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SearchOption(int swigValue) {
        this.swigValue = swigValue;
        // Moves the counter past an explicit code, so later constants continue from that code plus
        // one.
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SearchOption(SearchOption swigEnum) {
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
