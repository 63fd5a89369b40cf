/*
 * Turns any matched plate into a BEN_RNIE shield for the country fixed at construction; neither
 * the matcher nor the plate text affects the type chosen.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class BenPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCode country;

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        return new TelriRex(TelriRex.PrilaRiaType.BEN_RNIE, plateNumber, null, country, null);
    }

    public BenPlateParser(CountryCode country) {
        this.country = country;
    }
}
