/*
 * Immutable value that describes an EV charging connector: availability, slot counts, peak power,
 * reachability, charging time, charge on arrival and opening hours. Equality and hashing cover all
 * eight fields. The nine-argument constructor lets callers pick defaults by bitmask, with -1
 * marking numbers that are not known.
 */
package app.navview;

import app.parking.info.OpenCloseInfo;
import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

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
     * Mask 255 sets all eight bits, so the placeholder arguments are ignored. The result is
     * unavailable, -1 slots of -1, -1 kW, reachable, -1 minutes, -1 percent and
     * OpenCloseInfo.EMPTY.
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
                            // Float.compare is used, not ==, so two NaN powers count as equal and
                            // 0.0f differs from -0.0f. This matches the floatToIntBits used in
                            // hashCode.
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
        int result2 = this.available ? 1 : 0;
        int result3 = result2 * 31;
        // The usual 31-multiplier chain, in the same field order as equals; booleans add 1 or 0.
        int result4 = (((((result3 + this.availableSlots) * 31) + this.maximumSlots) * 31) + Float.floatToIntBits(this.maxChargingPowerKw)) * 31;
        int reachable = this.isReachable ? 1 : 0;
        int result5 = (((((result4 + reachable) * 31) + this.chargingTimeInMin) * 31) + this.chargeAtArrivalInPerc) * 31;
        OpenCloseInfo openCloseInfo = this.openCloseInfo;
        // A null openCloseInfo adds 0. Only the eight-argument constructor can produce that, since
        // the defaults path substitutes EMPTY.
        return result5 + (openCloseInfo != null ? openCloseInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = Log2.newBuilder("EvConnectorInfo(available=");
        sb.append(this.available);
        sb.append(", availableSlots=");
        sb.append(this.availableSlots);
        sb.append(", maximumSlots=");
        sb.append(this.maximumSlots);
        sb.append(", maxChargingPowerKW=");
        sb.append(this.maxChargingPowerKw);
        sb.append(", isReachable=");
        sb.append(this.isReachable);
        sb.append(", chargingTimeInMin=");
        sb.append(this.chargingTimeInMin);
        sb.append(", chargeAtArrivalInPerc=");
        sb.append(this.chargeAtArrivalInPerc);
        sb.append(", openCloseInfo=");
        sb.append(this.openCloseInfo);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Stores every value as given, with no range check; -1 comes in only through the masked
     * constructor.
     */
    public EvConnectorInfo(boolean available, int availableSlots, int maximumSlots, float maxChargingPowerKw, boolean isReachable, int chargingTimeInMin, int chargeAtArrivalInPerc, OpenCloseInfo openCloseInfo) {
        this.available = available;
        this.availableSlots = availableSlots;
        this.maximumSlots = maximumSlots;
        this.maxChargingPowerKw = maxChargingPowerKw;
        this.isReachable = isReachable;
        this.chargingTimeInMin = chargingTimeInMin;
        this.chargeAtArrivalInPerc = chargeAtArrivalInPerc;
        this.openCloseInfo = openCloseInfo;
    }

    /**
     * Both counts must be zero or more. For example, 2 of 4 gives true, but -1 of 4 gives false,
     * so the default -1 in either count makes this false.
     */
    public final boolean hasSlots() {
        return this.availableSlots > -1 && this.maximumSlots > -1;
    }

    // each set bit of defaultsMask replaces the matching argument with its default value
    public EvConnectorInfo(boolean available, int availableSlots, int maximumSlots, float maxChargingPowerKw, boolean isReachable, int chargingTimeInMin, int chargeAtArrivalInPerc, OpenCloseInfo openCloseInfo, int defaultsMask) {
        // For example, mask 6 sets bits 2 and 4, so availableSlots and maximumSlots become -1
        // while the other arguments pass through unchanged.
        this((defaultsMask & 1) != 0 ? false : available, (defaultsMask & 2) != 0 ? -1 : availableSlots, (defaultsMask & 4) != 0 ? -1 : maximumSlots, (defaultsMask & 8) != 0 ? -1.0f : maxChargingPowerKw, (defaultsMask & 16) != 0 ? true : isReachable, (defaultsMask & 32) != 0 ? -1 : chargingTimeInMin, (defaultsMask & 64) != 0 ? -1 : chargeAtArrivalInPerc, (defaultsMask & 128) != 0 ? OpenCloseInfo.EMPTY : openCloseInfo);
    }
}
