/*
 * Immutable bundle of the texts that go with ParkingInfo: two StringResolver values for spot
 * counts, one with a maximum and one without, and four descriptors. Those four line up with
 * FillState FULL and VACANT and with FillTendency FREEING_UP and GETTING_FULL. All six must be
 * non-null, and both equality and hashing cover every one of them.
 */
package app.parking.info;

import app.ui.descriptor.string.StringDescriptor;
import app.resources.plural.StringResolver;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingInfoLabels {
    public final StringResolver availableMaxSpotsLabel;
    public final StringResolver availableSpotsOnlyLabel;
    public final StringDescriptor fullLabel;
    public final StringDescriptor vacantLabel;
    public final StringDescriptor freeingUpLabel;
    public final StringDescriptor gettingFullLabel;


    /**
     * Parameter names drop the Label suffix that the fields carry, and toString prints the
     * parameter-style names rather than the field names.
     */
    public ParkingInfoLabels(StringResolver availableMaxSpots,
                                StringResolver availableSpotsOnly,
                                StringDescriptor full, StringDescriptor vacant,
                                StringDescriptor freeingUp, StringDescriptor gettingFull) {
        // Null checks run in parameter order, so the thrown exception names the first null
        // argument.
        Intrinsics.checkNotNullParameter(availableMaxSpots, "availableMaxSpots");
        Intrinsics.checkNotNullParameter(availableSpotsOnly, "availableSpotsOnly");
        Intrinsics.checkNotNullParameter(full, "full");
        Intrinsics.checkNotNullParameter(vacant, "vacant");
        Intrinsics.checkNotNullParameter(freeingUp, "freeingUp");
        Intrinsics.checkNotNullParameter(gettingFull, "gettingFull");

        this.availableMaxSpotsLabel = availableMaxSpots;
        this.availableSpotsOnlyLabel = availableSpotsOnly;
        this.fullLabel = full;
        this.vacantLabel = vacant;
        this.freeingUpLabel = freeingUp;
        this.gettingFullLabel = gettingFull;
    }

    public boolean equals(Object other) {
            return this == other ||
                    other instanceof ParkingInfoLabels && Intrinsics.areEqual(availableMaxSpotsLabel, ((ParkingInfoLabels) other).availableMaxSpotsLabel) && Intrinsics.areEqual(availableSpotsOnlyLabel, ((ParkingInfoLabels) other).availableSpotsOnlyLabel) && Intrinsics.areEqual(fullLabel, ((ParkingInfoLabels) other).fullLabel) && Intrinsics.areEqual(vacantLabel, ((ParkingInfoLabels) other).vacantLabel) && Intrinsics.areEqual(freeingUpLabel, ((ParkingInfoLabels) other).freeingUpLabel) && Intrinsics.areEqual(gettingFullLabel, ((ParkingInfoLabels) other).gettingFullLabel);
        }

    /**
     * Builds a six-field hash left to right with multiplier 31, following the field order of
     * equals so that equal bundles hash alike.
     */
    public int hashCode() {
        int hash = this.availableMaxSpotsLabel.hashCode();
        hash = 31 * hash + this.availableSpotsOnlyLabel.hashCode();
        hash = 31 * hash + this.fullLabel.hashCode();
        hash = 31 * hash + this.vacantLabel.hashCode();
        hash = 31 * hash + this.freeingUpLabel.hashCode();
        return 31 * hash + this.gettingFullLabel.hashCode();
    }

    public String toString() {
        return "ParkingInfoLabelStrings(availableMaxSpots=" + this.availableMaxSpotsLabel + ", availableSpotsOnly=" + this.availableSpotsOnlyLabel + ", full=" + this.fullLabel + ", vacant=" + this.vacantLabel + ", freeingUp=" + this.freeingUpLabel + ", gettingFull=" + this.gettingFullLabel + ')';
    }
}
