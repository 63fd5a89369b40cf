/*
 * Value holder for a point of interest's opening hours: a 24-hour flag, a time zone string and an
 * array of entries, with the first two required non-null. equals, hashCode and toString are
 * written in data-class style over all three fields. The hash starts at 1 or 0 from the flag, and
 * then each field folds in as h * 31 + fieldHash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class PoiOpeningHoursDetails {
    public final boolean open24h;

    public final String timeZone;

    public final PoiOpeningHoursEntry[] entries;

    public PoiOpeningHoursDetails(boolean open24h, String timeZone, PoiOpeningHoursEntry[] entries) {
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.open24h = open24h;
        this.timeZone = timeZone;
        // The array is stored as passed, so the caller's later changes to it show through here.
        this.entries = entries;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PoiOpeningHoursDetails) {
                PoiOpeningHoursDetails details = (PoiOpeningHoursDetails) other;
                if (this.open24h == details.open24h && Intrinsics.areEqual(this.timeZone, details.timeZone) && Intrinsics.areEqual(this.entries, details.entries)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.open24h ? 1 : 0;
        String timeZone = this.timeZone;
        // The constructor rejects null, so the null branches here are never taken for a
        // constructed object.
        int timeZoneHash = (result * 31) + (timeZone != null ? timeZone.hashCode() : 0);
        PoiOpeningHoursEntry[] entries = this.entries;
        return (timeZoneHash * 31) + (entries != null ? Arrays.hashCode(entries) : 0);
    }

    @Override
    public String toString() {
        // Arrays.toString prints the entries' contents rather than the array's identity.
        return "PoiOpeningHoursDetails(open24h=" + this.open24h + ", timeZone=" + this.timeZone + ", entries=" + Arrays.toString(this.entries) + ")";
    }
}
