/*
 * Sorts British road numbers into shield types by their first letter, always tagging them
 * COUNTRY_GBR. 'M', 'E' and any other character each map to one type, while 'A' roads split
 * further on whether the text contains an 'M'.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class GbrPlateParser implements PlateRules.ShieldMatchFunction {
    /**
     * Shared instance; unlike the other parsers it takes no country, because the country is fixed
     * in parseMatch.
     */
    public static final GbrPlateParser INSTANCE = new GbrPlateParser();

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        TelriRex invalidShield = PlateRules.invalidShield;
        CountryCode country = CountryCode.COUNTRY_GBR;
        char prefix = plateNumber.charAt(0);
        TelriRex prilaRia;
        if (prefix != 'A') {
            if (prefix != 'E') {
                if (prefix != 'M') {
                    // Any first character other than A, E or M, digits included, falls through to
                    // GBR_B.
                    prilaRia = new TelriRex(TelriRex.PrilaRiaType.GBR_B, plateNumber, null, country, null);
                } else {
                    prilaRia = new TelriRex(TelriRex.PrilaRiaType.GBR_M, plateNumber, null, country, null);
                }
            } else {
                prilaRia = new TelriRex(TelriRex.PrilaRiaType.GBR_E, plateNumber, null, country, null);
            }
        } else if (plateNumber.contains("M")) {
            prilaRia = new TelriRex(TelriRex.PrilaRiaType.GBR_AM, plateNumber, null, country, null);
        } else {
            prilaRia = new TelriRex(TelriRex.PrilaRiaType.GBR_ADig2, plateNumber, null, country, null);
        }
        return prilaRia;
    }
}
