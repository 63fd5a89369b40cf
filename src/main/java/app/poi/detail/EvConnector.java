/*
 * Carries one connector's type, two point counts and power, and exposes them through the
 * ChargingProfile getters. equals and hashCode cover all four fields.
 */
package app.poi.detail;

import app.core.ChargingProfile;

import java.util.Objects;

public class EvConnector implements ChargingProfile {
    public final ConnectorType type;
    public final int maxChargingPoints;
    public final int availableChargingPoints;
    public final float power;

    public EvConnector(final ConnectorType type, final int maxChargingPoints,
                       final int availableChargingPoints, final float power) {
        this.type = type;
        this.maxChargingPoints = maxChargingPoints;
        this.availableChargingPoints = availableChargingPoints;
        this.power = power;
    }

    /**
     * The ChargingProfile getters map onto the fields without conversion: the phase count is
     * availableChargingPoints, the maximum power is maxChargingPoints and the maximum current is
     * power.
     */
    @Override
    public int getPhaseCount() {
        return availableChargingPoints;
    }

    @Override
    public int getMaxPower() {
        return maxChargingPoints;
    }

    @Override
    public float getMaxCurrent() {
        return power;
    }

    @Override
    public ConnectorType getConnectorType() {
        return type;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final EvConnector that = (EvConnector) o;
        // Float.compare treats two NaN powers as equal and 0.0f and -0.0f as different, which
        // matches the boxed Float hash used in hashCode.
        return maxChargingPoints == that.maxChargingPoints &&
                availableChargingPoints == that.availableChargingPoints &&
                Float.compare(that.power, power) == 0 &&
                type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, maxChargingPoints, availableChargingPoints, power);
    }

    @Override
    public String toString() {
        // The text lists the type and both counts but not power, so connectors that differ only in
        // power print the same.
        return "SigPoiEvConnector{" +
                "mType=" + type +
                ", mMaxNumberOfChargingPoints=" + maxChargingPoints +
                ", mAvailableChargingPointsNumber=" + availableChargingPoints +
                '}';
    }
}
