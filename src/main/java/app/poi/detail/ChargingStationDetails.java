/*
 * Holds one charging station's point counts, access type, restricted client groups and connector
 * profiles as public final fields that the constructor sets once. Equality, hashing and the text
 * form all use the same five fields. Two instances with matching counts and access type and
 * element-wise equal lists therefore compare equal and hash alike.
 */
package app.poi.detail;

import app.core.Access;
import app.core.ChargingProfile;

import java.util.List;
import java.util.Objects;

public final class ChargingStationDetails implements Access {

    public final int maxChargingPoints;
    public final int availableChargingPoints;
    public final Visibility2 accessType;
    public final List<Clientele> restrictedGroups;
    public final List<ChargingProfile> connectors;

    /**
     * Both lists are stored by reference, so later changes to a caller's list show through this
     * object and change its equals and hashCode results.
     */
    public ChargingStationDetails(final int maxChargingPoints, final int availableChargingPoints,
                                  final Visibility2 accessType,
                                  final List<Clientele> restrictedGroups,
                                  final List<ChargingProfile> connectors) {
        this.maxChargingPoints = maxChargingPoints;
        this.availableChargingPoints = availableChargingPoints;
        this.accessType = accessType;
        this.restrictedGroups = restrictedGroups;
        this.connectors = connectors;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final ChargingStationDetails that = (ChargingStationDetails) o;
        // accessType is compared by identity. The lists go through Objects.equals, so two null
        // lists match, and non-null lists must hold equal elements in the same order.
        return maxChargingPoints == that.maxChargingPoints &&
                availableChargingPoints == that.availableChargingPoints &&
                accessType == that.accessType &&
                Objects.equals(restrictedGroups, that.restrictedGroups) &&
                Objects.equals(connectors, that.connectors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxChargingPoints, availableChargingPoints, accessType, restrictedGroups, connectors);
    }

    @Override
    public String toString() {
        final StringBuilder appender;
        // The text gives every field in declaration order, with each list in its own toString
        // form.
        appender = new StringBuilder("SigPoiChargingStationDetails: [ MaxNumberOfChargingPoints:");
        appender.append(maxChargingPoints);
        appender.append(" AvailableChargingPointsNumber: ");
        appender.append(availableChargingPoints);
        appender.append(" AccessType: ");
        appender.append(accessType);
        appender.append(" RestrictedGroup: ");
        appender.append(restrictedGroups);
        appender.append(" Connectors: ");
        appender.append(connectors);
        appender.append("]");
        return appender.toString();
    }
}
