/*
 * Immutable postal address of thirteen required strings that implements the shared address
 * interface. The interface getters each read one stored field or a constant, and getLocation wraps
 * the country name and code in a nested status object. Equality, hashing and the text form cover
 * all thirteen fields in the constructor's order.
 */
package app.geo.model;

import app.core.AddressFields;
import app.core.value.TripStatus;
import app.util.CountryCodes;

import kotlin.jvm.internal.Intrinsics;

public final class PostalAddress implements AddressFields {
    public final String buildingName;
    public final String city;
    public final String cityBlock;
    public final String cityDistrict;
    public final String country;
    public final String countryCode;
    public final String formattedAddress;
    public final String houseNumber;
    public final String locality;
    public final String postalCode;
    public final String state;
    public final String stateCode;
    public final String streetName;

    public PostalAddress(String houseNumber, String streetName, String buildingName, String city,
                         String postalCode, String state, String stateCode, String cityDistrict,
                         String country, String countryCode, String cityBlock,
                         String locality, String formattedAddress) {
        // Every one of the thirteen parts must be non-null, and the constructor throws on the
        // first null it meets; an unknown part should be passed as an empty string.
        Intrinsics.checkNotNullParameter(houseNumber, "houseNumber");
        Intrinsics.checkNotNullParameter(streetName, "streetName");
        Intrinsics.checkNotNullParameter(buildingName, "buildingName");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(postalCode, "postalCode");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(stateCode, "stateCode");
        Intrinsics.checkNotNullParameter(cityDistrict, "cityDistrict");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        Intrinsics.checkNotNullParameter(cityBlock, "cityBlock");
        Intrinsics.checkNotNullParameter(locality, "locality");
        Intrinsics.checkNotNullParameter(formattedAddress, "formattedAddress");

        this.houseNumber = houseNumber;
        this.streetName = streetName;
        this.buildingName = buildingName;
        this.city = city;
        this.postalCode = postalCode;
        this.state = state;
        this.stateCode = stateCode;
        this.cityDistrict = cityDistrict;
        this.country = country;
        this.countryCode = countryCode;
        this.cityBlock = cityBlock;
        this.locality = locality;
        this.formattedAddress = formattedAddress;
    }

    /**
     * Pairs a country name with the country code resolved from its string form and marks the pair
     * restored only when both halves are usable. It does not override equals, so two instances
     * compare by identity.
     */
    public static final class CountryTripStatus implements TripStatus {
        public final CountryCodes.CountryCode countryCode;
        public final String countryName;
        public final boolean restored;

        public CountryTripStatus(String countryName, String countryCode) {
            Intrinsics.checkNotNullParameter(countryName, "countryName");
            Intrinsics.checkNotNullParameter(countryCode, "countryCode");
            this.countryName = countryName;

            // Resolves the raw code string through the shared country-code table; a code the table
            // cannot match gives COUNTRY_UNKNOWN.
            CountryCodes.CountryCode id = CountryCodes.fromCode(countryCode);
            // Throws if the lookup returns null, so countryCode is never null once construction
            // succeeds.
            Intrinsics.checkNotNullExpressionValue(id, "ISO3166Map.getCountryId(countryCode)");
            this.countryCode = id;

            // Restored needs both a known code and a non-empty name; for example "France" with a
            // known code gives true, while "" with the same code, or any name with an unknown
            // code, gives false.
            this.restored = this.countryCode != CountryCodes.CountryCode.COUNTRY_UNKNOWN && countryName.length() > 0;
        }

        @Override // app.core.value.TripStatus
        public String getTripId() {
            // The country name serves as the trip id, so an empty country name gives an empty id.
            return this.countryName;
        }

        @Override // app.core.value.TripStatus
        public CountryCodes.CountryCode getSourceKind() {
            // Returns the code resolved at construction; it is not looked up again on each call.
            return this.countryCode;
        }

        @Override // app.core.value.TripStatus
        public boolean isRestored() {
            return this.restored;
        }
    }

    @Override // app.core.AddressFields
    public AddressFields.AddressType getAddressType() {
        // Reports UNKNOWN for every address, whatever the fields hold.
        return AddressType.UNKNOWN;
    }

    @Override // app.core.AddressFields
    public String getCityName() {
        return null;
    }

    @Override // app.core.AddressFields
    public String getCountryCode() {
        return null;
    }

    @Override // app.core.AddressFields
    public String getDistrictName() {
        return null;
    }

    @Override // app.core.AddressFields
    public String getFullAddress() {
        return null;
    }

    @Override // app.core.AddressFields
    public String getHouseNumber() {
        return this.buildingName;
    }

    @Override // app.core.AddressFields
    public String getLabel() {
        return this.streetName;
    }

    @Override // app.core.AddressFields
    public String getLanguageCode() {
        return this.houseNumber;
    }

    @Override // app.core.AddressFields
    public TripStatus getLocation() {
        // Builds a fresh status object on each call, repeating the country-code lookup, so callers
        // that compare the results must not rely on identity.
        return new CountryTripStatus(this.country, this.countryCode);
    }

    @Override // app.core.AddressFields
    public String getPostalCode() {
        return this.cityDistrict;
    }

    @Override // app.core.AddressFields
    public String getRegionName() {
        return this.locality;
    }

    @Override // app.core.AddressFields
    public String getRoadNumber() {
        return this.city;
    }

    @Override // app.core.AddressFields
    public String getStreetName() {
        return this.stateCode;
    }

    @Override // app.core.AddressFields
    public String getStreetPrefix() {
        return this.postalCode;
    }

    @Override // app.core.AddressFields
    public String getSubLocality() {
        return this.formattedAddress;
    }

    @Override // app.core.AddressFields
    public String getTownship() {
        return this.state;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PostalAddress) {
                PostalAddress pRLAddress = (PostalAddress) obj;
                // Compares all thirteen parts in constructor order; two addresses are equal only
                // when every part matches exactly, case included.
                return Intrinsics.areEqual(this.houseNumber, pRLAddress.houseNumber) && Intrinsics.areEqual(this.streetName, pRLAddress.streetName) && Intrinsics.areEqual(this.buildingName, pRLAddress.buildingName) && Intrinsics.areEqual(this.city, pRLAddress.city) && Intrinsics.areEqual(this.postalCode, pRLAddress.postalCode) && Intrinsics.areEqual(this.state, pRLAddress.state) && Intrinsics.areEqual(this.stateCode, pRLAddress.stateCode) && Intrinsics.areEqual(this.cityDistrict, pRLAddress.cityDistrict) && Intrinsics.areEqual(this.country, pRLAddress.country) && Intrinsics.areEqual(this.countryCode, pRLAddress.countryCode) && Intrinsics.areEqual(this.cityBlock, pRLAddress.cityBlock) && Intrinsics.areEqual(this.locality, pRLAddress.locality) && Intrinsics.areEqual(this.formattedAddress, pRLAddress.formattedAddress);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String houseNumber = this.houseNumber;
        // Uses the 31-multiplier chain over the same thirteen parts as equals, so equal addresses
        // hash equally; the fields are non-null by construction, so each term is the field's own
        // String hash.
        int hashCode3 = ((houseNumber != null ? houseNumber.hashCode() : 0) * 31);
        String streetName = this.streetName;
        int hashCode = ((streetName != null ? streetName.hashCode() : 0) + hashCode3) * 31;
        String buildingName = this.buildingName;
        int hashCode2 = ((buildingName != null ? buildingName.hashCode() : 0) + hashCode) * 31;
        String city = this.city;
        int hashCode4 = ((city != null ? city.hashCode() : 0) + hashCode2) * 31;
        String postalCode = this.postalCode;
        int hashCode5 = ((postalCode != null ? postalCode.hashCode() : 0) + hashCode4) * 31;
        String state = this.state;
        int hashCode6 = ((state != null ? state.hashCode() : 0) + hashCode5) * 31;
        String stateCode = this.stateCode;
        int hashCode7 = ((stateCode != null ? stateCode.hashCode() : 0) + hashCode6) * 31;
        String cityDistrict = this.cityDistrict;
        int hashCode8 = ((cityDistrict != null ? cityDistrict.hashCode() : 0) + hashCode7) * 31;
        String country = this.country;
        int hashCode9 = ((country != null ? country.hashCode() : 0) + hashCode8) * 31;
        String countryCode = this.countryCode;
        int hashCode10 = ((countryCode != null ? countryCode.hashCode() : 0) + hashCode9) * 31;
        String cityBlock = this.cityBlock;
        int hashCode11 = ((cityBlock != null ? cityBlock.hashCode() : 0) + hashCode10) * 31;
        String locality = this.locality;
        int hashCode12 = ((locality != null ? locality.hashCode() : 0) + hashCode11) * 31;
        String formattedAddress = this.formattedAddress;
        return hashCode12 + (formattedAddress != null ? formattedAddress.hashCode() : 0);
    }

    public String toString() {
        // Lists all thirteen parts by name in constructor order, so the output shows the stored
        // values and not what the interface getters return.
        StringBuilder sb = new StringBuilder("ClAddress(houseNumber=");
        sb.append(this.houseNumber);
        sb.append(", streetName=");
        sb.append(this.streetName);
        sb.append(", buildingName=");
        sb.append(this.buildingName);
        sb.append(", city=");
        sb.append(this.city);
        sb.append(", postalCode=");
        sb.append(this.postalCode);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", stateCode=");
        sb.append(this.stateCode);
        sb.append(", cityDistrict=");
        sb.append(this.cityDistrict);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        sb.append(", cityBlock=");
        sb.append(this.cityBlock);
        sb.append(", locality=");
        sb.append(this.locality);
        sb.append(", formattedAddress=");
        return sb.append(this.formattedAddress).append(")").toString();
    }
}
