package app.util;

/**
 * Formats a city or area address: the summary is the given area name, or the address's city name
 * when no name is given; the title is the address line, as for the other address formatters.
 */
public final class AreaAddressFormatter extends AddressFormatter {

    public AreaAddressFormatter(final String areaName, boolean includeCountry) {
        super(includeCountry, address -> areaName != null && !areaName.isEmpty() ? areaName : address.getCityName());
    }
}
