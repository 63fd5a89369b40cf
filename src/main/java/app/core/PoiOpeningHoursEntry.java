/*
 * Immutable pair of opening and closing times, each an OffsetResolver, both required non-null. Two
 * entries are equal when both times are equal by their own equals. The hash is 31 times the
 * opening hash plus the closing hash; for example, hashes 3 and 5 give 98.
 */
package app.core;

import app.time.OffsetResolver;
import kotlin.jvm.internal.Intrinsics;

public final class PoiOpeningHoursEntry {

    public final OffsetResolver openingTime;

    public final OffsetResolver closingTime;

    public PoiOpeningHoursEntry(OffsetResolver openingTime, OffsetResolver closingTime) {
        Intrinsics.checkNotNullParameter(openingTime, "openingTime");
        Intrinsics.checkNotNullParameter(closingTime, "closingTime");
        this.openingTime = openingTime;
        this.closingTime = closingTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PoiOpeningHoursEntry) {
                PoiOpeningHoursEntry entry = (PoiOpeningHoursEntry) other;
                if (Intrinsics.areEqual(this.openingTime, entry.openingTime) && Intrinsics.areEqual(this.closingTime, entry.closingTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        OffsetResolver openingTime = this.openingTime;
        // The constructor rejects nulls, so the 0 fallback is never used for a constructed entry.
        int result = openingTime != null ? openingTime.hashCode() : 0;
        OffsetResolver closingTime = this.closingTime;
        return result * 31 + (closingTime != null ? closingTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Output depends on OffsetResolver.toString.
        return "PoiOpeningHoursEntry(openingTime=" + this.openingTime + ", closingTime=" + this.closingTime + ")";
    }
}
