package app.util;

import app.core.AddressFields;
import app.screen.AddressFormattingUtil;
import kotlin.jvm.functions.Function1;

/**
 * A [ValueFormatter] that formats a title and summary as addresses.
 *
 * When the address has a formatted address, the title is its country's ISO code and the summary
 * is the formatted address. Otherwise the title is formatted by
 * [AddressFormattingUtil.getAddressLine] with the given include country value and the summary is
 * formatted by the given format function.
 */
public class AddressFormatter implements ValueFormatter {
    public final boolean includeCountry;
    public final Function1<AddressFields, String> format;

    /**
     * @param includeCountry whether the title includes the country
     * @param format the function used to format the summary
     */
    @SuppressWarnings("unchecked")
    public AddressFormatter(boolean includeCountry, Function1<? super AddressFields, String> format) {
        this.includeCountry = includeCountry;
        this.format = (Function1<AddressFields, String>) format;
    }

    @Override
    public String formatTitle(AddressFields value) {
        String formattedAddress = value.getFormattedAddress();
        if (formattedAddress != null && !formattedAddress.isEmpty()) {
            // A non-empty formatted address takes precedence, so the title is only the ISO country
            // code rather than a built address line.
            return value.getCountry().getCountryCode().isoCode;
        } else {
            return AddressFormattingUtil.getAddressLine(value, value.getCountry(), includeCountry);
        }
    }

    @Override
    public String formatSummary(AddressFields value) {
        String formattedAddress = value.getFormattedAddress();
        if (formattedAddress != null && !formattedAddress.isEmpty()) {
            // Mirrors the title rule: the same non-empty check decides whether the summary comes
            // from the stored text or from the format function.
            return value.getFormattedAddress();
        } else {
            // Any exception the format function throws, such as HouseNumberLabel on a non-house
            // address, propagates to the caller.
            return format.invoke(value);
        }
    }
}
