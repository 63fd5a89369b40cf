/*
 * Immutable snapshot of a parking place's occupancy, holding spot counts, fill state and trend,
 * opening status, and their labels. hasAnyInfo combines these with
 * OpenCloseInfo.isStatusDisplayable to decide whether anything can be shown. A second constructor
 * takes a bit mask that replaces chosen arguments with their defaults before delegating.
 */
package app.parking.info;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingInfo {
    /**
     * A value of -1 is the default, and hasAnyInfo counts spots only when this and
     * maxNumberOfSpots are both at least 0.
     */
    public final int availableSpots;
    public final int maxNumberOfSpots;
    public final FillState fillState;
    public final FillTendency tendency;
    public final OpenCloseInfo openCloseInfo;
    public final ParkingInfoLabels labelStrings;

    /**
     * Returns true as soon as any one source has data. For example, availableSpots 5 with
     * maxNumberOfSpots -1 gives false when all else is unknown and the status is not displayable,
     * because the counts only count as a pair.
     */
    public final boolean hasAnyInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return this.tendency != FillTendency.UNKNOWN ||
                this.availableSpots > -1 && this.maxNumberOfSpots > -1 ||
                this.fillState != FillState.UNKNOWN || this.openCloseInfo.isStatusDisplayable(context);
    }

    /**
     * The two ints are not checked, but each of the four reference arguments is checked for null
     * before any field is set.
     */
    public ParkingInfo(int availableSpots, int maxNumberOfSpots, FillState fillState,
                          FillTendency tendency, OpenCloseInfo openCloseInfo,
                          ParkingInfoLabels labelStrings) {
        Intrinsics.checkNotNullParameter(fillState, "fillState");
        Intrinsics.checkNotNullParameter(tendency, "tendency");
        Intrinsics.checkNotNullParameter(openCloseInfo, "openCloseInfo");
        Intrinsics.checkNotNullParameter(labelStrings, "labelStrings");

        this.availableSpots = availableSpots;
        this.maxNumberOfSpots = maxNumberOfSpots;
        this.fillState = fillState;
        this.tendency = tendency;
        this.openCloseInfo = openCloseInfo;
        this.labelStrings = labelStrings;
    }

    // Each set bit of default_mask replaces the matching argument with its default value.
    public ParkingInfo(int availableSpots, int maxNumberOfSpots, FillState fillState, FillTendency tendency,
                          OpenCloseInfo openCloseInfo, ParkingInfoLabels labelStrings, int default_mask) {
        // Bits 1, 2, 4, 8 and 16 stand for availableSpots, maxNumberOfSpots, fillState, tendency
        // and openCloseInfo. For example, mask 3 gives -1 for both counts and keeps the rest.
        this((default_mask & 1) != 0 ? -1 : availableSpots,
                (default_mask & 2) != 0 ? -1 : maxNumberOfSpots,
                (default_mask & 4) != 0 ? FillState.UNKNOWN : fillState,
                (default_mask & 8) != 0 ? FillTendency.UNKNOWN : tendency,
                (default_mask & 16) != 0 ? OpenCloseInfo.EMPTY : openCloseInfo,
                labelStrings);
    }

    public boolean equals(Object other) {
            return this == other ||
                    other instanceof ParkingInfo && this.availableSpots == ((ParkingInfo)other).availableSpots && this.maxNumberOfSpots == ((ParkingInfo)other).maxNumberOfSpots && Intrinsics.areEqual(fillState, ((ParkingInfo)other).fillState) && Intrinsics.areEqual(tendency, ((ParkingInfo)other).tendency) && Intrinsics.areEqual(openCloseInfo, ((ParkingInfo)other).openCloseInfo) && Intrinsics.areEqual(labelStrings, ((ParkingInfo)other).labelStrings);
        }

    /**
     * Combines all six fields with multiplier 31, in the order equals compares them.
     */
    public int hashCode() {
        int hash = Integer.hashCode(this.availableSpots);
        hash = 31 * hash + Integer.hashCode(this.maxNumberOfSpots);
        int result = 31 * hash + this.fillState.hashCode();
        result = 31 * result + this.tendency.hashCode();
        result = 31 * result + this.openCloseInfo.hashCode();
        return 31 * result + this.labelStrings.hashCode();
    }

    public String toString() {
        return "ParkingInfo(availableSpots=" + this.availableSpots + ", maxNumberOfSpots=" + this.maxNumberOfSpots + ", fillState=" + this.fillState + ", tendency=" + this.tendency + ", openCloseInfo=" + this.openCloseInfo + ", labelStrings=" + this.labelStrings + ')';
    }
}
