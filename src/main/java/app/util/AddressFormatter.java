package app.util;

import android.text.TextUtils;

import app.core.AddressFields;
import app.screen.NavUtils;

import kotlin.jvm.functions.Function1;

/**
 * Formats an address in two ways: as spoken text (the {@link TemplatedString} made from a text),
 * and as a [ValueFormatter] that formats a title and summary as addresses.
 *
 * When the address has a formatted address, the title is its country's ISO code and the summary
 * is the formatted address. Otherwise the title is formatted by
 * [AddressFormattingUtil.getAddressLine] with the given include country value and the summary is
 * formatted by the given format function.
 */
public class AddressFormatter extends TemplatedString implements ValueFormatter {
    public final boolean includeCountry;
    public final Function1<AddressFields, String> format;

    public AddressFormatter(String text) {
        super(text, "", "");
        this.includeCountry = false;
        this.format = null;
    }

    /**
     * @param includeCountry whether the title includes the country
     * @param format the function used to format the summary
     */
    @SuppressWarnings("unchecked")
    public AddressFormatter(boolean includeCountry, Function1<? super AddressFields, String> format) {
        super("", "", "");
        this.includeCountry = includeCountry;
        this.format = (Function1<AddressFields, String>) format;
    }

    @Override
    public String format(String text, String valueBefore, String valueAfter) {
        // Null or empty text is returned unchanged without markup.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Wraps the address in say-as markup padded by spaces on both sides.
        return new StringBuilder(" ").append(NavUtils.sayAs("address", text)).append(" ").toString();
    }

    @Override
    public String normalize(String value) {
        // A "/" becomes ", " so "Main St/Springfield" becomes "Main St, Springfield".
        return value.trim().replace("/", ", ");
    }

    @Override
    public String formatTitle(AddressFields value) {
        String formattedAddress = value.getFullAddress();
        if (formattedAddress != null && !formattedAddress.isEmpty()) {
            // A non-empty formatted address takes precedence, so the title is only the ISO country
            // code rather than a built address line.
            return value.getLocation().getSourceKind().alpha3;
        } else {
            return NavUtils.formatAddressLine(value, value.getLocation(), includeCountry);
        }
    }

    @Override
    public String formatSummary(AddressFields value) {
        String formattedAddress = value.getFullAddress();
        if (formattedAddress != null && !formattedAddress.isEmpty()) {
            // Mirrors the title rule: the same non-empty check decides whether the summary comes
            // from the stored text or from the format function.
            return value.getFullAddress();
        } else {
            // Any exception the format function throws, such as HouseNumberLabel on a non-house
            // address, propagates to the caller.
            return format.invoke(value);
        }
    }
}
