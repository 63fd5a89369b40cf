package app.util;

/**
 * A [ValueFormatter] that formats a title and summary as addresses in the "typical" house address
 * format.
 */
public final class HouseAddressFormatter extends AddressFormatter {
    public HouseAddressFormatter(boolean includeCountry) {
        // HouseNumberLabel rejects non-house addresses, so this formatter throws for them whenever
        // the formatted address is empty.
        super(includeCountry, HouseNumberLabel.INSTANCE);
    }
}
