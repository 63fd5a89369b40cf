package app.parking.info;

import app.ui.descriptor.string.StringDescriptor;
import app.resources.plural.StringResolver;

import o0.v.c.k;

/**
 * Count labels are plural-aware resolvers; state and tendency labels are plain strings.
 */
public final class ParkingInfoLabels {
    /**
     * Used when both available and maximum counts are known.
     */
    public final StringResolver availableMaxSpotsLabel;
    /**
     * Used when only the available count is known.
     */
    public final StringResolver availableSpotsOnlyLabel;
    public final StringDescriptor fullLabel;
    public final StringDescriptor vacantLabel;
    public final StringDescriptor freeingUpLabel;
    public final StringDescriptor gettingFullLabel;


    public ParkingInfoLabels(StringResolver availableMaxSpots,
                                StringResolver availableSpotsOnly,
                                StringDescriptor full, StringDescriptor vacant,
                                StringDescriptor freeingUp, StringDescriptor gettingFull) {
        // Checks use the constructor parameter names, which differ from the field names.
        k.e(availableMaxSpots, "availableMaxSpots");
        k.e(availableSpotsOnly, "availableSpotsOnly");
        k.e(full, "full");
        k.e(vacant, "vacant");
        k.e(freeingUp, "freeingUp");
        k.e(gettingFull, "gettingFull");

        this.availableMaxSpotsLabel = availableMaxSpots;
        this.availableSpotsOnlyLabel = availableSpotsOnly;
        this.fullLabel = full;
        this.vacantLabel = vacant;
        this.freeingUpLabel = freeingUp;
        this.gettingFullLabel = gettingFull;
    }

    public boolean equals(Object other) {
            return this == other ||
                    other instanceof ParkingInfoLabels && k.a(availableMaxSpotsLabel, ((ParkingInfoLabels) other).availableMaxSpotsLabel) && k.a(availableSpotsOnlyLabel, ((ParkingInfoLabels) other).availableSpotsOnlyLabel) && k.a(fullLabel, ((ParkingInfoLabels) other).fullLabel) && k.a(vacantLabel, ((ParkingInfoLabels) other).vacantLabel) && k.a(freeingUpLabel, ((ParkingInfoLabels) other).freeingUpLabel) && k.a(gettingFullLabel, ((ParkingInfoLabels) other).gettingFullLabel);
        }

    public int hashCode() {
        int hash = this.availableMaxSpotsLabel.hashCode();
        hash = 31 * hash + this.availableSpotsOnlyLabel.hashCode();
        hash = 31 * hash + this.fullLabel.hashCode();
        hash = 31 * hash + this.vacantLabel.hashCode();
        hash = 31 * hash + this.freeingUpLabel.hashCode();
        return 31 * hash + this.gettingFullLabel.hashCode();
    }

    public String toString() {
        // The printed name differs from the class name and uses the parameter names for fields.
        return "ParkingInfoLabelStrings(availableMaxSpots=" + this.availableMaxSpotsLabel + ", availableSpotsOnly=" + this.availableSpotsOnlyLabel + ", full=" + this.fullLabel + ", vacant=" + this.vacantLabel + ", freeingUp=" + this.freeingUpLabel + ", gettingFull=" + this.gettingFullLabel + ')';
    }
}
