/*
 * Picks a Finnish shield type. A leading 'E' gives FIN_E; otherwise the plate must be an integer,
 * and the band it falls in selects the type.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class FinPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCode country;

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        if (plateNumber.charAt(0) == 'E') {
            return new TelriRex(TelriRex.PrilaRiaType.FIN_E, plateNumber, null, country, null);
        } else {
            // Any text without a leading 'E' that is not an integer throws NumberFormatException;
            // an empty plate already fails at charAt(0).
            int number = Integer.parseInt(plateNumber);
            // Bands are tested from the lowest up, so "25" gives FIN_Vt, "75" FIN_Kt, "250"
            // FIN_Dig3 and "2500" FIN_Dig4.
            if (number < 40) {
                return new TelriRex(TelriRex.PrilaRiaType.FIN_Vt, plateNumber, null, country, null);
            } else if (number < 100) {
                return new TelriRex(TelriRex.PrilaRiaType.FIN_Kt, plateNumber, null, country, null);
            } else if (number < 1000) {
                return new TelriRex(TelriRex.PrilaRiaType.FIN_Dig3, plateNumber, null, country, null);
            } else if (number < 10000) {
                return new TelriRex(TelriRex.PrilaRiaType.FIN_Dig4, plateNumber, null, country, null);
            } else {
                // Numbers of 10000 and above have no type and yield null, which callers must
                // handle.
                return null;
            }
        }
    }

    public FinPlateParser(CountryCode country) {
        this.country = country;
    }
}
