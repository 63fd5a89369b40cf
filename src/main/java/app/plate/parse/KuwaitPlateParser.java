/*
 * Classifies a Kuwaiti road number by its first character: uppercase 'M' gives KWT_M and every
 * other character gives KWT_NH, using the stored country and ignoring the matcher. An empty
 * plateNumber throws, since index 0 is read before any check.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes;

import java.util.regex.Matcher;

public final class KuwaitPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCodes.CountryCode country;

    public KuwaitPlateParser(CountryCodes.CountryCode country) {
        this.country = country;
    }

    @Override
    public final TelriRex parseMatch(Matcher plateCaptureMatcher, String plateNumber) {
        //M prefix is KWT_M, everything else KWT_NH
        CountryCodes.CountryCode country = this.country;
        TelriRex.PrilaRiaType type = null;
        switch (plateNumber.charAt(0)) {
            case 'M':
                type = TelriRex.PrilaRiaType.KWT_M;
                break;
            default:
                type = TelriRex.PrilaRiaType.KWT_NH;
                break;
        }
        return new TelriRex(type, plateNumber, null, country, null);
    }
}
