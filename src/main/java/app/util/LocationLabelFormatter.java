/*
 * Implements LocationLabeler. The short name is the location's name cut at its first comma. The
 * full address is the line NavUtils formats from the address fields, or an empty string.
 */
package app.util;

import app.core.AddressFields;
import app.core.Location2;
import app.screen.NavUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Class to format the location labels
 */
public final class LocationLabelFormatter implements LocationLabeler {
    @Override // app.util.LocationLabeler
    public String getShortName(Location2 location) {
        Intrinsics.checkNotNullParameter(location, "location");
        String name = location.getName();
        // For "Main Street 5, Springfield", indexOf gives 13 and the result is "Main Street 5"; a
        // name with no comma is returned whole.
        int indexOf = name.indexOf(",");
        if (indexOf >= 0) {
            name = name.substring(0, indexOf);
        }
        Intrinsics.checkNotNullExpressionValue(name, "AddressFormattingUtil.si\u2026cationName(location.name)");
        return name;
    }

    @Override // app.util.LocationLabeler
    public String formatAddress(Location2 location) {
        Intrinsics.checkNotNullParameter(location, "location");
        AddressFields address = location.getAddressFields();
        // Without address fields, or when the formatter returns null, the result falls through to
        // the empty string.
        if (address != null) {
            Intrinsics.checkNotNullExpressionValue(address, "address");
            String formatted = NavUtils.formatAddressLine(address, address.getLocation(), false);
            if (formatted != null) {
                return formatted;
            }
        }
        return "";
    }
}
