/*
 * Gives Jordanian plates JOR_M when they start with 'M' and JOR_NH otherwise, tagged with the
 * constructor's country.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class JorPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCode country;

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        // Only the first character decides, so "M15" is JOR_M while "15" or "N15" is JOR_NH; an
        // empty plate throws.
        return new TelriRex(
                plateNumber.charAt(0) == 'M' ?
                        TelriRex.PrilaRiaType.JOR_M
                        : TelriRex.PrilaRiaType.JOR_NH,
                plateNumber,
                null,
                country,
                null
        );
    }

    public JorPlateParser(CountryCode country) {
        this.country = country;
    }
}
