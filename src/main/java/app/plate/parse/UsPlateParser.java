/*
 * Turns a regex match of a US road name into a TelriRex shield, choosing the road class by which
 * capture group matched: group 2 for interstates, 9 for US routes, 14 for state highways and 18
 * for general highways, tested in that order. Each branch takes its direction from a prefix group
 * or, failing that, a suffix group and passes it through PlateRules.parseDirection. The state from
 * the configuration is attached to every shield and, for state highways, selects the per-state
 * type by its enum ordinal. Unmatched or rejected input returns null, while letter-led state
 * routes outside Missouri return PlateRules.invalidShield.
 */
package app.plate.parse;

import app.core.value.RouteStatus;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import app.util.CountryCodes;
import app.util.DebugFlags;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class UsPlateParser implements PlateRules.ShieldMatchFunction {
    /**
     * Source of the current state, read once per call through getRouteStatus.
     */
    public final RouteStatus config;
    /**
     * Only consulted for the state at ordinal 8, where it selects the toll variant of the state
     * route shield.
     */
    public final boolean tollEnabled;

    public UsPlateParser(RouteStatus config, boolean tollEnabled) {
        this.config = config;
        this.tollEnabled = tollEnabled;
    }

    @Override
    public final TelriRex parseMatch(Matcher plateCaptureMatcher, String plateNumber) {
        RouteStatus config = this.config;
        boolean tollEnabled = this.tollEnabled;
        CountryCodes.CountryCode country = CountryCodes.CountryCode.COUNTRY_USA;
        // Used as the sub-locality of every shield returned below and as the key of the state
        // highway switch. It must be non-null when the state branch runs, since equals and ordinal
        // are called on it.
        StateCodes.StateCode subLocality = config.getRouteStatus();
        //Rule 2* - Interstate highways
        if (plateCaptureMatcher.group(2) != null){
            // If group 2 matched but none of groups 4, 5 or 7 did, this block is skipped. Because
            // the other road classes are else-if branches, the method then ends in null.
            if (plateCaptureMatcher.group(5) != null || plateCaptureMatcher.group(4) != null || plateCaptureMatcher.group(7) != null){
                String extractedPlate = plateCaptureMatcher.group(6);
                //Parse integer from plate number
                int enrichedPlate = 10;
                if(Character.isDigit(extractedPlate.charAt(0))){
                    // A trailing letter suffix is stripped by dropping the last two characters
                    // before parsing, so "80XY" parses as 80. parseInt throws
                    // NumberFormatException if what remains is not all digits.
                    if(Character.isDigit(extractedPlate.charAt(extractedPlate.length()-1))){ enrichedPlate = Integer.parseInt(extractedPlate); }
                    else{ enrichedPlate = Integer.parseInt(extractedPlate.substring(0, extractedPlate.length()-2)); }
                }
                TelriRex.PrilaRiaType type;
                // A plain interstate needs only group 5. A match through group 4 or 7 becomes a
                // business loop, and only for route numbers listed in
                // PlateRules.majorRouteNumbers, otherwise null.
                if(plateCaptureMatcher.group(4) == null && plateCaptureMatcher.group(7) == null){
                    type = TelriRex.PrilaRiaType.USA_INTERSTATE;
                }
                else {
                    //Business loops only for known route numbers
                    if (PlateRules.majorRouteNumbers.contains(enrichedPlate))
                        type = TelriRex.PrilaRiaType.USA_INTERSTATE_BL;
                    else return null;
                }
                //Create only if plate number is big enough
                if(enrichedPlate < 4) return null;
                // The rejection of numbers below 4 runs after the type is chosen, so a parsed
                // value of 3 returns null on either path.
                String direction = null;
                // Direction comes from the prefix group 3 when present, otherwise from the suffix
                // group 8, which may also be absent.
                if(plateCaptureMatcher.group(3) != null){
                    direction = plateCaptureMatcher.group(3);
                }
                else{
                    direction = plateCaptureMatcher.group(8);
                }
                // The shield keeps the captured text, not the parsed integer, so any suffix stays
                // in the shown number.
                return new TelriRex(type, extractedPlate, PlateRules.parseDirection(direction), country, subLocality);
            }
        }
        //Rule 3* - US Routes
        else if (plateCaptureMatcher.group(9) != null){
            String direction;
            // As with interstates, the prefix direction in group 10 wins over the suffix in group
            // 13.
            if(plateCaptureMatcher.group(10) != null){ direction = plateCaptureMatcher.group(10); }
            else{ direction = plateCaptureMatcher.group(13); }
            TelriRex.Direction shieldDirection = PlateRules.parseDirection(direction);
            String plate = plateCaptureMatcher.group(11);
            // Group 12 is an optional qualifier, and when it has no text the result is a plain US
            // route.
            if(NavUtils.hasText(plateCaptureMatcher.group(12))){
                // Only 'B' can change the type: when its second character is 'U' or 'u' the shield
                // is a business route, so group 12 needs at least two characters in that case. 'A'
                // and every other first letter give a plain US route.
                switch(Character.toUpperCase(plateCaptureMatcher.group(12).charAt(0))){
                    case 'A':
                        return new TelriRex(TelriRex.PrilaRiaType.USA_US_ROUTE, plate, shieldDirection, country, subLocality);
                    case 'B':
                        //If B exists
                        if(plateCaptureMatcher.group(12).charAt(1) == 'U' || plateCaptureMatcher.group(12).charAt(1) == 'u') {
                            //Business Route
                            return new TelriRex(TelriRex.PrilaRiaType.USA_US_BUSS_ROUTE, plate, shieldDirection, country, subLocality);
                        }
                        else return new TelriRex(TelriRex.PrilaRiaType.USA_US_ROUTE, plate, shieldDirection, country, subLocality);
                    default:
                        if(DebugFlags.debug){
                            plateCaptureMatcher.group(9);
                        }
                        return new TelriRex(TelriRex.PrilaRiaType.USA_US_ROUTE, plate, shieldDirection, country, subLocality);
                }
            }
            else return new TelriRex(TelriRex.PrilaRiaType.USA_US_ROUTE, plate, shieldDirection, country, subLocality);
        }
        //Rule 4* - State highways
        else if (plateCaptureMatcher.group(14) != null){
            // The prefix direction in group 15 is preferred over the suffix direction in group 17.
            String direction = null;
            if(plateCaptureMatcher.group(15) != null){
                direction = plateCaptureMatcher.group(15);
            }
            else{
                direction = plateCaptureMatcher.group(17);
            }
            TelriRex.Direction shieldDirection = PlateRules.parseDirection(direction);
            // Group 16 is the route number and may start with a letter.
            String plate_alpha_num = plateCaptureMatcher.group(16);
            //Letter-led route numbers are invalid, except in Missouri
            boolean control_type_redirection = false;
            // The flag only records the rejection. The type switch still runs and the flag is
            // checked after it, returning PlateRules.invalidShield instead of a shield.
            if(NavUtils.hasText(plate_alpha_num) && (!Character.isDigit(plate_alpha_num.charAt(0)))
                    && !subLocality.equals(StateCodes.StateCode.US_STATE_MISSOURI)){
                control_type_redirection = true;
            }
            //Pick the state route shield by region position
            int ordinal = subLocality.ordinal();
            //Region at position 70 gets no shield
            if (ordinal != 70) {
                // Ordinals 0 to 49 each have their own type. Ordinal 70 skips this block so the
                // method returns null, and any other ordinal gets the DC type.
                TelriRex.PrilaRiaType prilaRiaType = null;
                switch(ordinal){
                    case 0:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_AL_SR;
                        break;
                    case 1:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_AK_SR;
                        break;
                    case 2:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_AZ_SR;
                        break;
                    case 3:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_AR_SR;
                        break;
                    case 4:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_CA_SR;
                        break;
                    case 5:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_CO_SR;
                        break;
                    case 6:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_CT_SR;
                        break;
                    case 7:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_DE_SR;
                        break;
                    case 8:
                        // The toll choice comes from the constructor flag, not from the match.
                        if(tollEnabled){
                            prilaRiaType = TelriRex.PrilaRiaType.USA_FL_SR_TOLL;
                        }
                        else{
                            prilaRiaType = TelriRex.PrilaRiaType.USA_FL_SR;
                        }
                        break;
                    case 9:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_GA_SR;
                        break;
                    case 10:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_HI_SR;
                        break;
                    case 11:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_ID_SR;
                        break;
                    case 12:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_IL_SR;
                        break;
                    case 13:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_IN_SR;
                        break;
                    case 14:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_IA_SR;
                        break;
                    case 15:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_KS_SR;
                        break;
                    case 16:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_KY_SR;
                        break;
                    case 17:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_LA_SR;
                        break;
                    case 18:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_ME_SR;
                        break;
                    case 19:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_MD_SR;
                        break;
                    case 20:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_MA_SR;
                        break;
                    case 21:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_MI_SR;
                        break;
                    case 22:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_MN_SR;
                        break;
                    case 23:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_MS_SR;
                        break;
                    case 24:
                        // Digit-led numbers get the _P type and letter-led ones the _S type.
                        // plate_alpha_num must be non-empty here, since index 0 is read without
                        // the hasText guard used above.
                        if(Character.isDigit(plate_alpha_num.charAt(0))){
                            prilaRiaType = TelriRex.PrilaRiaType.USA_MO_SR_P;
                        }
                        else{
                            prilaRiaType = TelriRex.PrilaRiaType.USA_MO_SR_S;
                        }
                        break;
                    case 25:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_MT_SR_P;
                        break;
                    case 26:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NE_SR;
                        break;
                    case 27:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NV_SR;
                        break;
                    case 28:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NH_SR;
                        break;
                    case 29:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NJ_SR;
                        break;
                    case 30:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NM_SR;
                        break;
                    case 31:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NY_SR;
                        break;
                    case 32:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_NC_SR;
                        break;
                    case 33:
                        // Length, not value, decides: "12" gets the one-digit type and "123" the
                        // three-digit type.
                        if(plate_alpha_num.length() < 3){
                            prilaRiaType = TelriRex.PrilaRiaType.USA_ND_SRDig1;
                        }
                        else{
                            prilaRiaType = TelriRex.PrilaRiaType.USA_ND_SRDig3;
                        }
                        break;
                    case 34:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_OH_SR;
                        break;
                    case 35:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_OK_SR;
                        break;
                    case 36:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_OR_SR;
                        break;
                    case 37:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_PA_SR;
                        break;
                    case 38:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_RI_SR;
                        break;
                    case 39:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_SC_SR;
                        break;
                    case 40:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_SD_SR;
                        break;
                    case 41:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_TN_SR_P;
                        break;
                    case 42:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_TX_SR;
                        break;
                    case 43:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_UT_SR;
                        break;
                    case 44:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_VT_SR;
                        break;
                    case 45:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_VA_SR;
                        break;
                    case 46:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_WA_SR;
                        break;
                    case 47:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_WV_SR;
                        break;
                    case 48:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_WI_SR;
                        break;
                    case 49:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_WY_SR;
                        break;
                    default:
                        prilaRiaType = TelriRex.PrilaRiaType.USA_DC_SR; //DC
                        break;
                }
                // Checked after the switch, so a rejected letter-led number still goes through the
                // type lookup but never produces a state shield.
                if(control_type_redirection) return PlateRules.invalidShield;
                else return new TelriRex(prilaRiaType, plate_alpha_num, shieldDirection, country, subLocality);
            }
        }
        //Rule 5* - General HWY's
        else if (plateCaptureMatcher.group(18) != null){
            // General highways use group 19 as the prefix direction, group 21 as the suffix and
            // group 20 as the number, with no further checks.
            String direction = null;
            if(plateCaptureMatcher.group(19) != null){
                direction = plateCaptureMatcher.group(19);
            }
            else{
                direction = plateCaptureMatcher.group(21);
            }
            TelriRex.Direction shieldDirection = PlateRules.parseDirection(direction);
            return new TelriRex(TelriRex.PrilaRiaType.USA_GENERALHWY, plateCaptureMatcher.group(20), shieldDirection, country, subLocality);
        }
        // Reached when no road-class group matched, when an interstate match lacks groups 4, 5 and
        // 7, or when the state ordinal is 70.
        return null;
    }

}
