/*
 * Read-only view of a resolved address: its AddressType, a TripStatus location, and separate
 * string parts running from region and district down to street, house and road number, plus a
 * language code and a label.
 */
package app.core;

import app.core.value.TripStatus;

public interface AddressFields {

    enum AddressType {
        UNKNOWN,
        HOUSE,
        CITY,
        STREET,
        CROSSING
    }

    AddressType getAddressType();

    TripStatus getLocation();

    String getFullAddress();

    String getRegionName();

    String getDistrictName();

    String getTownship();

    String getSubLocality();

    String getPostalCode();

    String getCountryCode();

    String getCityName();

    String getStreetPrefix();

    String getStreetName();

    String getHouseNumber();

    String getRoadNumber();

    String getLanguageCode();

    String getLabel();
}
