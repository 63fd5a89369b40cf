/*
 * Formats an address summary as its street name, passed through unchanged, with a title that is
 * always empty.
 */
package app.util;

import app.core.AddressFields;

public final class StreetNameFormatter implements ValueFormatter {
    @Override
    public String formatSummary(AddressFields address) {
        String streetName = address.getStreetName();
        return streetName;
    }

    @Override
    public String formatTitle(AddressFields address) {
        return "";
    }
}
