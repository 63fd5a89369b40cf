/*
 * Immutable set of four text descriptors that label the closed, opens-at, open-until and open-24h
 * states, with value equality and hashing over all four. Every constructor argument must be
 * non-null, and EMPTY puts an empty descriptor in each slot.
 */
package app.parking.info;

import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import kotlin.jvm.internal.Intrinsics;

public final class OpeningHoursLabels {
    public final StringDescriptor closed;
    public final StringDescriptor opensAt;
    public final StringDescriptor openUntil;
    public final StringDescriptor open24h;

    /**
     * Placeholder with all four labels empty; OpenCloseInfo.EMPTY uses it.
     */
    public static final OpeningHoursLabels EMPTY = new OpeningHoursLabels(EmptyStringDescriptor.EMPTY,
            EmptyStringDescriptor.EMPTY, EmptyStringDescriptor.EMPTY, EmptyStringDescriptor.EMPTY);

    public static final OpeningHoursLabels NONE = null;

    /**
     * Arguments are checked for null in declaration order, so the thrown exception names the first
     * null one.
     */
    public OpeningHoursLabels(StringDescriptor closed, StringDescriptor opensAt,
                                 StringDescriptor openUntil, StringDescriptor open24h) {
        Intrinsics.checkNotNullParameter(closed, "closed");
        Intrinsics.checkNotNullParameter(opensAt, "opensAt");
        Intrinsics.checkNotNullParameter(openUntil, "openUntil");
        Intrinsics.checkNotNullParameter(open24h, "open24h");

        this.closed = closed;
        this.opensAt = opensAt;
        this.openUntil = openUntil;
        this.open24h = open24h;
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof OpeningHoursLabels && Intrinsics.areEqual(closed, ((OpeningHoursLabels) other).closed) && Intrinsics.areEqual(opensAt, ((OpeningHoursLabels) other).opensAt) && Intrinsics.areEqual(openUntil, ((OpeningHoursLabels) other).openUntil) && Intrinsics.areEqual(open24h, ((OpeningHoursLabels) other).open24h);
    }

    /**
     * Folds the four hashes left to right with multiplier 31, in the same order equals checks
     * them, so equal label sets hash alike.
     */
    public int hashCode() {
        int hash = this.closed.hashCode();
        hash = 31 * hash + this.opensAt.hashCode();
        hash = 31 * hash + this.openUntil.hashCode();
        return 31 * hash + this.open24h.hashCode();
    }

    public String toString() {
        return "OpeningHoursInfoLabelStrings(closed=" + this.closed + ", opensAt=" + this.opensAt + ", openUntil=" + this.openUntil + ", open24h=" + this.open24h + ')';
    }
}
