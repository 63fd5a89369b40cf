/*
 * Maps an Italian road number to a TelriRex shield type from its first character, then its second
 * character, then capture groups 2 to 4 of the regex match that produced it. The usual result
 * keeps plateNumber as given, but the prefixed branch rebuilds the number from the groups with a
 * two-letter prefix. Country comes from the constructor, and direction and sub-locality are always
 * null.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes;

import java.util.regex.Matcher;

public final class ItalyPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCodes.CountryCode country;

    public ItalyPlateParser(CountryCodes.CountryCode country) {
        this.country = country;
    }

    @Override
    public final TelriRex parseMatch(Matcher plateCaptureMatcher, String plateNumber) {
        CountryCodes.CountryCode country = this.country;

        //Shield type by first letter, then by second letter and prefix group
        TelriRex.PrilaRiaType type = null;
        switch (plateNumber.charAt(0)) {
            case 'A':
                type = TelriRex.PrilaRiaType.ITA_A;
                break;
            case 'E':
                type = TelriRex.PrilaRiaType.ITA_E;
                break;
            case 'R':
                type = TelriRex.PrilaRiaType.ITA_RA;
                break;
            case 'T':
                type = TelriRex.PrilaRiaType.ITA_T;
                break;
            default:
                // Only reached when the first character is not A, E, R or T, and a one-character
                // plateNumber throws here.
                switch(plateNumber.charAt(1)){
                    case 'c':
                    case 'C':
                        type = TelriRex.PrilaRiaType.ITA_SC;
                        break;
                    default:
                        //Now here, if added with nothing, then its SS, and if added with others (r, p or s) then 
                        //others are prefixes
                        if(plateCaptureMatcher.group(2) != null){
                            // Only the first character of group 2 counts, case-insensitively. For
                            // group 2 "p", group 3 "12" and no group 4, the number becomes "SP12".
                            // Any letter other than S, P or R gives an SC prefix and the SC type.
                            switch(Character.toUpperCase(plateCaptureMatcher.group(2).charAt(0))){
                                case 'S':
                                    return new TelriRex(TelriRex.PrilaRiaType.ITA_SS, "SS"+plateCaptureMatcher.group(3)+(plateCaptureMatcher.group(4) != null ? plateCaptureMatcher.group(4) : ""), null, country, null);
                                case 'P':
                                    return new TelriRex(TelriRex.PrilaRiaType.ITA_SS, "SP"+plateCaptureMatcher.group(3)+(plateCaptureMatcher.group(4) != null ? plateCaptureMatcher.group(4) : ""), null, country, null);
                                case 'R':
                                    return new TelriRex(TelriRex.PrilaRiaType.ITA_SS, "SR"+plateCaptureMatcher.group(3)+(plateCaptureMatcher.group(4) != null ? plateCaptureMatcher.group(4) : ""), null, country, null);
                                default:
                                    return new TelriRex(TelriRex.PrilaRiaType.ITA_SC, "SC"+plateCaptureMatcher.group(3)+(plateCaptureMatcher.group(4) != null ? plateCaptureMatcher.group(4) : ""), null, country, null);
                            }
                        }
                        else{
                            type = TelriRex.PrilaRiaType.ITA_SS;
                        }
                }
        }
        // Every path that reaches here has set type, so the shield is built from the unchanged
        // plateNumber.
        return new TelriRex(type, plateNumber, null, country, null);
    }

}
