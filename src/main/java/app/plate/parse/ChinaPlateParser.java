/*
 * Maps a Chinese road number to a TelriRex shield type using only its first character and, for
 * some letters, its length. The matcher argument is not read. Each result carries the stored
 * country and no direction or sub-locality, and unmatched input yields null.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes;

import java.util.regex.Matcher;

/**
 * Picks the Chinese shield from the first letter and length of the plate.
 */
public final class ChinaPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCodes.CountryCode country;

    public ChinaPlateParser(CountryCodes.CountryCode country) {
        this.country = country;
    }

    @Override
    public final TelriRex parseMatch(Matcher plateCaptureMatcher, String plateNumber) {
        CountryCodes.CountryCode country = this.country;

        // Reads index 0, so an empty plateNumber throws. Only uppercase letters are compared, so a
        // lowercase "g" falls through to null.
        switch (plateNumber.charAt(0)) {
            case 'G':
                // Every inner branch returns, so 'G' never falls through into 'S'. For example
                // "G15" has length 3 and becomes CHN_CRM, while a 6-character "G" number returns
                // null.
                switch(plateNumber.length()) {
                    case 2:
                        return new TelriRex(TelriRex.PrilaRiaType.CHN_CCM, plateNumber,null, country, null);

                    case 3:
                        return new TelriRex(TelriRex.PrilaRiaType.CHN_CRM, plateNumber,null, country, null);

                    case 4:
                        return new TelriRex(TelriRex.PrilaRiaType.CHN_N, plateNumber,null, country, null);

                    case 5:
                        return new TelriRex(TelriRex.PrilaRiaType.CHN_COM, plateNumber,null, country, null);

                    default:
                        return null;
                }

            case 'S' :
                if(plateNumber.length() == 4) {
                    return new TelriRex(TelriRex.PrilaRiaType.CHN_PR, plateNumber,null, country, null);
                }
                else {
                    return new TelriRex(TelriRex.PrilaRiaType.CHN_PM, plateNumber,null, country, null);
                }

            case 'X' :
                return new TelriRex(TelriRex.PrilaRiaType.CHN_D, plateNumber,null, country, null);
        }

        return null;
    }
}
