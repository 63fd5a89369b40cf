/*
 * Labels a location with a formatted address line and its name, reading only the location passed
 * to each method.
 */
package app.util;

import app.core.AddressFields;
import app.core.Location2;
import app.screen.NavUtils;

public final class LocationAddressProvider implements LocationLabeler {
    public final Location2 location;

    public LocationAddressProvider(Location2 location) {
        this.location = location;
    }

    @Override
    public String formatAddress(Location2 location) {
        AddressFields addressFields = location.getAddressFields();
        String formatAddressLine;
        // Returns an empty string when the location has no address fields or
        // NavUtils.formatAddressLine returns null.
        if (addressFields != null && (formatAddressLine = NavUtils.formatAddressLine(addressFields, addressFields.getLocation(), false)) != null) {
            return formatAddressLine;
        }
        return "";
    }

    @Override
    public String getShortName(Location2 location) {
        // The name is passed through unchanged.
        String label = location.getName();
        return label;
    }

}
