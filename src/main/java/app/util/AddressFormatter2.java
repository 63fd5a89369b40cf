/*
 * Formats an address summary as its full address text, using the fallback text when that address
 * is null or empty, and an empty string when the fallback is null too; the title is always empty.
 */
package app.util;

import app.core.AddressFields;

/** Custom address formatter that provides an alternate fallback for empty text.*/
public final class AddressFormatter2 implements ValueFormatter {
    public final String fallbackText;

    public AddressFormatter2(String fallbackText) {
        super();
        this.fallbackText = fallbackText;
    }

    @Override
    public String formatSummary(AddressFields address) {
        String current = address.getFullAddress();
        String formattedAddress;
        // Null and zero-length both count as empty, but whitespace-only text is returned as it is.
        if (!(current == null || current.length() == 0)) {
            formattedAddress = address.getFullAddress();
        } else {
            formattedAddress = fallbackText != null ? fallbackText : "";
        }
        return formattedAddress;
    }

    @Override
    public String formatTitle(AddressFields address) {
        return "";
    }
}
