/*
 * Maps Croatian road numbers to shield types. A leading 'A', 'B' or 'E' selects a letter type; any
 * other text is read as an integer, and its size chooses between HRV_Dig and HRV_Z. Each branch
 * builds the shield from the plate text and the constructor's country alone.
 */
package app.plate.parse;

import app.prilaria.TelriRex;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class HrvPlateParser implements PlateRules.ShieldMatchFunction {
    public final CountryCode country;

    @Override
    public final TelriRex parseMatch(Matcher countryCode, String plateNumber) {
        TelriRex telriRex;
        // Only the first character is examined; an empty plate throws
        // StringIndexOutOfBoundsException before any case runs.
        switch (plateNumber.charAt(0)) {
            case 'A':
                telriRex = new TelriRex(
                        TelriRex.PrilaRiaType.HRV_A,
                        plateNumber,
                        null,
                        country,
                        null
                );
                break;
            case 'B':
                telriRex = new TelriRex(
                        TelriRex.PrilaRiaType.HRV_B,
                        plateNumber,
                        null,
                        country,
                        null
                );
                break;
            case 'E':
                telriRex = new TelriRex(
                        TelriRex.PrilaRiaType.HRV_E,
                        plateNumber,
                        null,
                        country,
                        null
                );
                break;
            default:
                // The whole string must parse as an int, so other letters or mixed text such as
                // "D8" throw NumberFormatException. Values below 1000, such as "8" or "999", give
                // HRV_Dig; "1000" and above give HRV_Z.
                if (Integer.parseInt(plateNumber) < 1000) {
                    telriRex = new TelriRex(
                            TelriRex.PrilaRiaType.HRV_Dig,
                            plateNumber,
                            null,
                            country,
                            null
                    );
                } else {
                    telriRex = new TelriRex(
                            TelriRex.PrilaRiaType.HRV_Z,
                            plateNumber,
                            null,
                            country,
                            null
                    );
                }
        }
        return telriRex;
    }

    public HrvPlateParser(CountryCode country) {
        this.country = country;
    }
}
