/*
 * Immutable value pairing a drawable icon with a quantity for the estimated time of arrival, with
 * value-based equality, hashing and text form over both fields. Neither field may be null, and
 * EMPTY offers a shared placeholder instance.
 */
package app.parking.info;

import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class DestinationInfo {
    /**
     * Shared placeholder that callers can compare against with equals instead of checking for
     * null, since neither field can ever be null.
     */
    public static final DestinationInfo EMPTY = new DestinationInfo(
            new ThemeDrawableDescriptor(-1), QuantityDescriptor.EMPTY);

    public final DrawableDescriptor icon;
    public final QuantityDescriptor estimatedTimeOfArrival;

    /**
     * Both arguments are checked for null, and the call throws before any field is set.
     */
    public DestinationInfo(DrawableDescriptor icon, QuantityDescriptor estimatedTimeOfArrival) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(estimatedTimeOfArrival, "estimatedTimeOfArrival");

        this.icon = icon;
        this.estimatedTimeOfArrival = estimatedTimeOfArrival;
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof DestinationInfo && Intrinsics.areEqual(icon, ((DestinationInfo)other).icon) && Intrinsics.areEqual(estimatedTimeOfArrival, ((DestinationInfo)other).estimatedTimeOfArrival);
    }

    /**
     * Computes 31 times the icon hash plus the ETA hash, over the same fields equals compares, so
     * equal instances hash alike.
     */
    public int hashCode() {
        int hash = this.icon.hashCode();
        return 31 * hash + this.estimatedTimeOfArrival.hashCode();
    }

    public String toString() {
        return "DestinationInfo(icon=" + this.icon + ", estimatedTimeOfArrival=" + this.estimatedTimeOfArrival + ')';
    }
}
