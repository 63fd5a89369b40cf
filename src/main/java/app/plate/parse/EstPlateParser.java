/*
 * Chooses an Estonian shield type from the plate text and the matcher's third group. A leading 'E'
 * wins first; otherwise a numeric group picks the one-digit or two-digit type, and a missing group
 * gives the communal type.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class EstPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCode country;

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        TelriRex telriRex;
        if (plateNumber.charAt(0) == 'E') {
            telriRex = new TelriRex(TelriRex.PrilaRiaType.EST_E, plateNumber, null, country, null);
        } else if (countryCode.group(3) != null) {
            String groupstring = countryCode.group(3);
            int number = Integer.parseInt(groupstring);
            // Values above 11 take the two-digit type, except 92, which stays one-digit: "12"
            // gives EST_Dig2, while "92" and "07" give EST_Dig1. A group that is not numeric
            // throws NumberFormatException.
            if (number > 11 && number != 92) {
                telriRex = new TelriRex(TelriRex.PrilaRiaType.EST_Dig2, plateNumber, null, country, null);
            } else {
                telriRex = new TelriRex(TelriRex.PrilaRiaType.EST_Dig1, plateNumber, null, country, null);
            }
        } else {
            telriRex = new TelriRex(TelriRex.PrilaRiaType.EST_COMMUNAL, plateNumber, null, country, null);
        }

        return telriRex;
    }

    public EstPlateParser(CountryCode country) {
        this.country = country;
    }
}
