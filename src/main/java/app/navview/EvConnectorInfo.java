package app.navview;

import app.parking.info.OpenCloseInfo;
import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

/**
 * Charging connector details; -1 in a numeric field marks the value as unknown.
 */
public final class EvConnectorInfo {
    public final boolean available;
    public final int availableSlots;
    public final int chargeAtArrivalInPerc;
    public final int chargingTimeInMin;
    public final boolean isReachable;
    public final int maximumSlots;
    public final float maxChargingPowerKw;
    public final OpenCloseInfo openCloseInfo;

    /**
     * With mask 255 every argument takes its default: unavailable, all counts -1, power -1.0,
     * reachable true, opening info EMPTY.
     */
    public EvConnectorInfo() {
        this(false, 0, 0, 0.0f, false, 0, 0, null, 255);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EvConnectorInfo) {
                EvConnectorInfo other = (EvConnectorInfo) o;
                if (this.available == other.available) {
                    if (this.availableSlots == other.availableSlots) {
                        if (this.maximumSlots == other.maximumSlots) {
                            // Float.compare keeps equals consistent with hashCode for NaN and
                            // signed zero, where == would not.
                            if (!(Float.compare(this.maxChargingPowerKw, other.maxChargingPowerKw) == 0)) {
                                return false;
                            }
                            if (this.isReachable == other.isReachable) {
                                if (this.chargingTimeInMin == other.chargingTimeInMin) {
                                    if (this.chargeAtArrivalInPerc == other.chargeAtArrivalInPerc) {
                                        if (Intrinsics.areEqual(this.openCloseInfo, other.openCloseInfo)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                            // Reached when any field after the power differs.
                            return false;
                        }
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds to the running total times 31, in the same order equals compares them.
        int result2 = this.available ? 1 : 0;
        int result3 = result2 * 31;
        // floatToIntBits matches the Float.compare test in equals.
        int result4 = (((((result3 + this.availableSlots) * 31) + this.maximumSlots) * 31) + Float.floatToIntBits(this.maxChargingPowerKw)) * 31;
        int reachable = this.isReachable ? 1 : 0;
        int result5 = (((((result4 + reachable) * 31) + this.chargingTimeInMin) * 31) + this.chargeAtArrivalInPerc) * 31;
        OpenCloseInfo openCloseInfo2 = this.openCloseInfo;
        // A null opening info adds 0, since areEqual treats two nulls as equal.
        return result5 + (openCloseInfo2 != null ? openCloseInfo2.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder K = Log2.newBuilder("EvConnectorInfo(available=");
        K.append(this.available);
        K.append(", availableSlots=");
        K.append(this.availableSlots);
        K.append(", maximumSlots=");
        K.append(this.maximumSlots);
        // The label spells KW in capitals although the field name does not.
        K.append(", maxChargingPowerKW=");
        K.append(this.maxChargingPowerKw);
        K.append(", isReachable=");
        K.append(this.isReachable);
        K.append(", chargingTimeInMin=");
        K.append(this.chargingTimeInMin);
        K.append(", chargeAtArrivalInPerc=");
        K.append(this.chargeAtArrivalInPerc);
        K.append(", openCloseInfo=");
        K.append(this.openCloseInfo);
        K.append(")");
        return K.toString();
    }

    /**
     * Arguments come in field order and are stored as given, with no range checks.
     */
    public EvConnectorInfo(boolean available2, int availableSlots2, int maximumSlots2, float maxChargingPowerKw2, boolean isReachable2, int chargingTimeInMin2, int chargeAtArrivalInPerc2, OpenCloseInfo openCloseInfo2) {
        this.available = available2;
        this.availableSlots = availableSlots2;
        this.maximumSlots = maximumSlots2;
        this.maxChargingPowerKw = maxChargingPowerKw2;
        this.isReachable = isReachable2;
        this.chargingTimeInMin = chargingTimeInMin2;
        this.chargeAtArrivalInPerc = chargeAtArrivalInPerc2;
        this.openCloseInfo = openCloseInfo2;
    }

    public final boolean hasSlots() {
        // Both counts must be known, so the default of -1 on either one means no slot data.
        return this.availableSlots > -1 && this.maximumSlots > -1;
    }

    // each set bit of i5 replaces the matching argument with its default value
    public EvConnectorInfo(boolean z, int i, int i2, float f, boolean z2, int i3, int i4, OpenCloseInfo openCloseInfo2, int i5) {
        this((i5 & 1) != 0 ? false : z, (i5 & 2) != 0 ? -1 : i, (i5 & 4) != 0 ? -1 : i2, (i5 & 8) != 0 ? -1.0f : f, (i5 & 16) != 0 ? true : z2, (i5 & 32) != 0 ? -1 : i3, (i5 & 64) != 0 ? -1 : i4, (i5 & 128) != 0 ? OpenCloseInfo.EMPTY : openCloseInfo2);
    }
}
