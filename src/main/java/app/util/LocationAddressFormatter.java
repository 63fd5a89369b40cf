/*
 * Builds display text for a location: the formatted address line from its address fields, or an
 * empty string when there are no fields or formatting gives null.
 */
package app.util;

import app.core.AddressFields;
import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.screen.NavUtils;

public final class LocationAddressFormatter implements LocationLabeler
{
    @Override
    public String formatAddress(Location2 location) {
        String formatted = null;
        AddressFields address = location.getAddressFields();
        if (address != null) {
            formatted = NavUtils.formatAddressLine(address, address.getLocation(), false);
        }

        return formatted != null ? formatted : "";
    }

    @Override
    public String getShortName(Location2 location) {
        // Callers must pass a FuelStationWaypoint here; any other Location2 type fails the cast
        // with ClassCastException.
        String name = NavUtils.getLocationDisplayName((FuelStationWaypoint) location, false);
        return name;
    }
}
