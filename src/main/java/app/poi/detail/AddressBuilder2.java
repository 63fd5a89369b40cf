/*
 * Collects address parts as mutable public strings and turns them into an Address2. The country
 * name and a code resolved through CountryCodes are wrapped into a SigCountry. A comma join helper
 * for address lines is also provided.
 */
package app.poi.detail;

import app.route.elements.SigCountry;
import app.util.CountryCodes;
import app.util.TextBidiBuilder;

public class AddressBuilder2 {
    public String aptName;
    public String buildingName;
    public String countryCode;
    public String countryName;
    public String county;
    public String crossing;
    public String district;
    public String houseNumber;
    public String landmark;
    public String locality;
    public String postalCode;
    public String province;
    public String state;
    public String stateAbbreviation;
    public String street;
    public String city;

    /**
     * Returns null instead of an address when all twelve string fields in the check are null and
     * the country reports isRestored() false. crossing and landmark are left out of that check, so
     * a builder holding only a crossing still yields null. Empty strings count as present here,
     * unlike in Address2.hasText.
     */
    public Address2 build() {
        SigCountry sigCountry = new SigCountry(this.countryName, CountryCodes.fromCode(this.countryCode));
        Address2 address2 = null;
        if (this.houseNumber == null && this.buildingName == null && this.aptName == null && this.street == null && this.locality == null && this.city == null && this.postalCode == null && this.province == null && this.state == null && this.stateAbbreviation == null && this.county == null && this.district == null && !sigCountry.isRestored()) {
            sigCountry = null;
        }
        if (sigCountry != null) {
            address2 = new Address2(this.houseNumber, this.buildingName, this.aptName, this.street, this.locality, this.city, this.postalCode, sigCountry, this.province, this.state, this.stateAbbreviation, this.county, this.district, this.crossing, this.landmark, null);
        }
        return address2;
    }

    /**
     * An empty array gives "" without creating a TextBidiBuilder. Otherwise every element is
     * appended in order, with ", " passed as the separator to appendWithSeparator.
     */
    public static String join(String[] strArr) {
        if (strArr.length <= 0) {
            return "";
        }
        TextBidiBuilder textBidiBuilder = new TextBidiBuilder();
        for (int i = 0; i < strArr.length; i++) {
            textBidiBuilder.appendWithSeparator(", ", strArr[i]);
        }
        return textBidiBuilder.toString();
    }
}
