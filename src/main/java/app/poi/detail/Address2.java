/*
 * Holds an immutable postal address and classifies it once, in the constructor, by which of house
 * number, street, crossing and city carry text. The result is stored in type and never recomputed.
 * The AddressFields accessors each return one stored field unchanged, with no fallback or
 * formatting. toString, equals and hashCode cover the same fields: every field except neighborhood
 * and landmark. Two addresses that differ only in those two therefore print, compare and hash
 * alike. AddressBuilder2 in this package assembles one from loose strings and a country.
 */
package app.poi.detail;

import app.core.AddressFields;
import app.core.value.TripStatus;
import app.route.elements.SigCountry;

import java.io.Serializable;

/**
 * Implements Serializable, so writing an instance out also serializes the non-null SigCountry it
 * holds. That type must itself be serializable for the write to succeed.
 */
public class Address2 implements AddressFields, Serializable {
    public final String aptName;
    public final String buildingName;
    public final SigCountry country;
    public final String county;
    public final String crossing;
    public final String district;
    public final String houseNumber;
    public final String landmark;
    public final String locality;
    public final String neighborhood;
    public final String postalCode;
    public final String province;
    public final String state;
    public final String stateAbbreviation;
    public final String street;
    /**
     * Derived, not passed in: the constructor fills it from the other fields. It is never null
     * because classification starts at UNKNOWN.
     */
    public final AddressType type;
    public final String city;

    /**
     * Parameters arrive in a different order from the field declarations, with country eighth and
     * neighborhood and landmark last. Callers must pass them in exactly this order, since every
     * parameter except country is a String and a swapped pair still compiles.
     */
    public Address2(String houseNumber, String buildingName, String aptName, String street, String locality, String city, String postalCode, SigCountry country, String province, String state, String stateAbbreviation, String county, String district, String crossing, String neighborhood, String landmark) {
        this.houseNumber = houseNumber;
        this.buildingName = buildingName;
        this.aptName = aptName;
        this.street = street;
        this.locality = locality;
        this.city = city;
        this.postalCode = postalCode;
        this.country = country;
        this.province = province;
        this.state = state;
        this.stateAbbreviation = stateAbbreviation;
        this.county = county;
        this.district = district;
        this.crossing = crossing;
        this.neighborhood = neighborhood;
        this.landmark = landmark;
        // Checks run from most to least specific, and the first match wins. houseNumber "12" gives
        // HOUSE even when street and crossing are set. Street "S" with crossing "X" gives
        // CROSSING, street "S" alone gives STREET, and only city "C" gives CITY. With none of
        // these, the type stays UNKNOWN.
        AddressType addressType = AddressType.UNKNOWN;
        if (hasText(houseNumber)) {
            addressType = AddressType.HOUSE;
        } else if (hasText(street) && hasText(crossing)) {
            addressType = AddressType.CROSSING;
        } else if (hasText(street)) {
            addressType = AddressType.STREET;
        } else if (hasText(city)) {
            addressType = AddressType.CITY;
        }
        this.type = addressType;
    }

    /**
     * Each accessor returns the single field in its return statement, unchanged, so the value may
     * be null or empty; this one returns street.
     */
    @Override // app.core.AddressFields
    public String getLabel() {
        return this.street;
    }

    @Override // app.core.AddressFields
    public String getTownship() {
        return this.state;
    }

    @Override // app.core.AddressFields
    public String getRegionName() {
        return this.locality;
    }

    @Override // app.core.AddressFields
    public String getDistrictName() {
        return this.crossing;
    }

    @Override // app.core.AddressFields
    public String getSubLocality() {
        return this.neighborhood;
    }

    @Override // app.core.AddressFields
    public String getCityName() {
        return this.city;
    }

    @Override // app.core.AddressFields
    public String getStreetPrefix() {
        return this.postalCode;
    }

    /**
     * Returns city, the same field getCityName returns.
     */
    @Override // app.core.AddressFields
    public String getRoadNumber() {
        return this.city;
    }

    @Override // app.core.AddressFields
    public String getStreetName() {
        return this.stateAbbreviation;
    }

    @Override // app.core.AddressFields
    public String getHouseNumber() {
        return this.buildingName;
    }

    /**
     * The stored SigCountry is handed back under the interface's TripStatus type. It is null only
     * if the constructor was given null.
     */
    @Override // app.core.AddressFields
    public TripStatus getLocation() {
        return this.country;
    }

    @Override // app.core.AddressFields
    public String getPostalCode() {
        return this.district;
    }

    @Override // app.core.AddressFields
    public String getFullAddress() {
        return this.county;
    }

    /**
     * Returns the classification fixed in the constructor, never null.
     */
    @Override // app.core.AddressFields
    public AddressType getAddressType() {
        return this.type;
    }

    @Override // app.core.AddressFields
    public String getCountryCode() {
        return this.landmark;
    }

    @Override // app.core.AddressFields
    public String getLanguageCode() {
        return this.houseNumber;
    }

    /**
     * True only for a non-null, non-empty string. Whitespace-only text such as " " counts as
     * present, so it can still make an address HOUSE or STREET.
     */
    public final boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }

    @Override // java.lang.Object
    public String toString() {
        // Only non-null fields are appended, each as name=value after a comma, in a fixed order.
        // Empty strings are still printed, and neighborhood and landmark never appear. An address
        // with only street "S" prints Address(type=STREET, street=S).
        StringBuilder sb = new StringBuilder();
        sb.append("Address(type=");
        // type is always set by the constructor, so name() is never called on null here.
        sb.append(this.type.name());
        if (this.houseNumber != null) {
            sb.append(", hseNumber=");
            sb.append(this.houseNumber);
        }
        if (this.buildingName != null) {
            sb.append(", bldgName=");
            sb.append(this.buildingName);
        }
        if (this.aptName != null) {
            sb.append(", aptName=");
            sb.append(this.aptName);
        }
        if (this.street != null) {
            sb.append(", street=");
            sb.append(this.street);
        }
        if (this.locality != null) {
            sb.append(", locality=");
            sb.append(this.locality);
        }
        if (this.city != null) {
            sb.append(", city=");
            sb.append(this.city);
        }
        if (this.postalCode != null) {
            sb.append(", pstCode=");
            sb.append(this.postalCode);
        }
        if (this.province != null) {
            sb.append(", province=");
            sb.append(this.province);
        }
        if (this.state != null) {
            sb.append(", state=");
            sb.append(this.state);
        }
        if (this.stateAbbreviation != null) {
            sb.append(", stateAbv=");
            sb.append(this.stateAbbreviation);
        }
        if (this.county != null) {
            sb.append(", county=");
            sb.append(this.county);
        }
        if (this.district != null) {
            sb.append(", district=");
            sb.append(this.district);
        }
        // The country is printed as its countryCode, a slash, and the alpha3 of its state object,
        // not through SigCountry's own toString.
        if (this.country != null) {
            sb.append(", country=");
            sb.append(this.country.countryCode);
            sb.append("/");
            sb.append(this.country.state.alpha3);
        }
        if (this.crossing != null) {
            sb.append(", crossing=");
            sb.append(this.crossing);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Requires the exact same class, so a subclass instance never equals an Address2. Fields are
     * compared null-safely in turn, and the first mismatch returns false. neighborhood and
     * landmark are not compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Address2.class != obj.getClass()) {
            return false;
        }
        Address2 address2 = (Address2) obj;
        String houseNumber = this.houseNumber;
        if (houseNumber != null ? !houseNumber.equals(address2.houseNumber) : address2.houseNumber != null) {
            return false;
        }
        String buildingName = this.buildingName;
        if (buildingName != null ? !buildingName.equals(address2.buildingName) : address2.buildingName != null) {
            return false;
        }
        String aptName = this.aptName;
        if (aptName != null ? !aptName.equals(address2.aptName) : address2.aptName != null) {
            return false;
        }
        String street = this.street;
        if (street != null ? !street.equals(address2.street) : address2.street != null) {
            return false;
        }
        String locality = this.locality;
        if (locality != null ? !locality.equals(address2.locality) : address2.locality != null) {
            return false;
        }
        String city = this.city;
        if (city != null ? !city.equals(address2.city) : address2.city != null) {
            return false;
        }
        String postalCode = this.postalCode;
        if (postalCode != null ? !postalCode.equals(address2.postalCode) : address2.postalCode != null) {
            return false;
        }
        SigCountry sigCountry = this.country;
        if (sigCountry != null ? !sigCountry.equals(address2.country) : address2.country != null) {
            return false;
        }
        String province = this.province;
        if (province != null ? !province.equals(address2.province) : address2.province != null) {
            return false;
        }
        String state = this.state;
        if (state != null ? !state.equals(address2.state) : address2.state != null) {
            return false;
        }
        String stateAbbreviation = this.stateAbbreviation;
        if (stateAbbreviation != null ? !stateAbbreviation.equals(address2.stateAbbreviation) : address2.stateAbbreviation != null) {
            return false;
        }
        String county = this.county;
        if (county != null ? !county.equals(address2.county) : address2.county != null) {
            return false;
        }
        String district = this.district;
        if (district != null ? !district.equals(address2.district) : address2.district != null) {
            return false;
        }
        // Enum constants are singletons, so != compares them directly.
        if (this.type != address2.type) {
            return false;
        }
        // crossing is checked last and its outcome is the result: two null crossings are equal,
        // while a null and a non-null crossing are not.
        String crossing = this.crossing;
        String otherCrossing = address2.crossing;
        if (crossing != null) {
            return crossing.equals(otherCrossing);
        }
        if (otherCrossing == null) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same fields as equals, in the same order, so equal addresses hash alike. Each
     * field's hash (0 for null) is added to the running total, which is then multiplied by 31;
     * crossing is added last without the multiply. int overflow wraps silently. With every field
     * null except type, the result is type.hashCode() * 31.
     */
    public int hashCode() {
        String houseNumber = this.houseNumber;
        int i = 0;
        int hashCode = (houseNumber != null ? houseNumber.hashCode() : 0) * 31;
        String buildingName = this.buildingName;
        int hashCode2 = (hashCode + (buildingName != null ? buildingName.hashCode() : 0)) * 31;
        String aptName = this.aptName;
        int hashCode3 = (hashCode2 + (aptName != null ? aptName.hashCode() : 0)) * 31;
        String street = this.street;
        int hashCode4 = (hashCode3 + (street != null ? street.hashCode() : 0)) * 31;
        String locality = this.locality;
        int hashCode5 = (hashCode4 + (locality != null ? locality.hashCode() : 0)) * 31;
        String city = this.city;
        int hashCode6 = (hashCode5 + (city != null ? city.hashCode() : 0)) * 31;
        String postalCode = this.postalCode;
        int hashCode7 = (hashCode6 + (postalCode != null ? postalCode.hashCode() : 0)) * 31;
        SigCountry sigCountry = this.country;
        int hashCode8 = (hashCode7 + (sigCountry != null ? sigCountry.hashCode() : 0)) * 31;
        String province = this.province;
        int hashCode9 = (hashCode8 + (province != null ? province.hashCode() : 0)) * 31;
        String state = this.state;
        int hashCode10 = (hashCode9 + (state != null ? state.hashCode() : 0)) * 31;
        String stateAbbreviation = this.stateAbbreviation;
        int hashCode11 = (hashCode10 + (stateAbbreviation != null ? stateAbbreviation.hashCode() : 0)) * 31;
        String county = this.county;
        int hashCode12 = (hashCode11 + (county != null ? county.hashCode() : 0)) * 31;
        String district = this.district;
        int hashCode13 = (hashCode12 + (district != null ? district.hashCode() : 0)) * 31;
        AddressType addressType = this.type;
        int hashCode14 = (hashCode13 + (addressType != null ? addressType.hashCode() : 0)) * 31;
        String crossing = this.crossing;
        if (crossing != null) {
            i = crossing.hashCode();
        }
        return hashCode14 + i;
    }
}
