/*
 * Holds an immutable speed limit pairing a display mode with a number. create checks the pair
 * before building it, and unknown builds the placeholder pair that create refuses. Equality and
 * hashing cover both fields.
 */
package app.route.elements;

import app.core.value.RouteDisplayState;

/**
 * The current limit of speed on the road.
 */
public final class SpeedLimit implements RouteDisplayState {

    public final DisplayMode type;
    public final int value;

    /**
     * Constructor
     *
     * @param modeVal type of the speed limit
     * @param value   of the speed limit
     */
    public SpeedLimit(final DisplayMode modeVal, final int value) {
        this.type = modeVal;
        this.value = value;
    }

    public static RouteDisplayState create(final DisplayMode modeVal, final int value) {
        // A zero value, or an UNKNOWN or NONE mode, throws IllegalArgumentException; for example
        // (UNKNOWN, 50) and any mode paired with 0 are both rejected.
        if (value == 0 ||
                modeVal == DisplayMode.UNKNOWN ||
                modeVal == DisplayMode.NONE) {

            throw new IllegalArgumentException("Invalid defined speed limit arguments (" + modeVal + "," + value + ")");
        }
        return new SpeedLimit(modeVal, value);
    }

    public static RouteDisplayState unknown() {
        // Calls the constructor directly because create refuses exactly this UNKNOWN, 0 pair.
        return new SpeedLimit(DisplayMode.UNKNOWN, 0);
    }

    @Override
    public DisplayMode getMode() {
        return type;
    }

    @Override
    public int getPriority() {
        // The priority reported is the limit value itself.
        return value;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final SpeedLimit otherLimit = (SpeedLimit) other;

        return (value == otherLimit.value) &&
               (type == otherLimit.type);
    }

    @Override
    public int hashCode() {
        return value * 31 + type.hashCode();
    }

    @Override
    public String toString() {
        return "SigSpeedLimit{"
                + "mValue=" + value
                + ", mType=" + type
                + '}';
    }

}
