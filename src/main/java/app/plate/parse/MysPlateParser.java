/*
 * Sorts Malaysian road numbers into MYS_E or MYS_S by their leading characters, removing an "FT"
 * prefix from the stored number.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class MysPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCode country;

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        // Tests run in order: a leading digit, an "FT" prefix ("FT2" is stored as "2") or a
        // leading 'E' give MYS_E. Anything else, such as "F5" or "J3", gives MYS_S. A plate that
        // is just "F" throws at charAt(1).
        return Character.isDigit(plateNumber.charAt(0)) ?
                new TelriRex(TelriRex.PrilaRiaType.MYS_E, plateNumber, null, country, null)
                : plateNumber.charAt(0) == 'F' && plateNumber.charAt(1) == 'T' ?
                new TelriRex(
                        TelriRex.PrilaRiaType.MYS_E,
                        plateNumber.substring(2),
                        null,
                        country,
                        null
                )
                : plateNumber.charAt(0) == 'E' ?
                        new TelriRex(TelriRex.PrilaRiaType.MYS_E, plateNumber, null, country, null)
                        : new TelriRex(TelriRex.PrilaRiaType.MYS_S, plateNumber, null, country, null);
    }

    public MysPlateParser(CountryCode country) {
        this.country = country;
    }
}
