/*
 * Turns a matched Canadian road reference into a TelriRex shield, either a Trans-Canada shield or
 * a provincial one. parseMatch reads the regex groups of the matcher it is given and takes an
 * optional direction from a trailing group through PlateRules.parseDirection. For a provincial
 * match it picks a type by switching on the ordinal of the StateCode that config.getRouteStatus()
 * returns. Every shield built here carries COUNTRY_CAN and that same StateCode.
 */
package app.plate.parse;

import app.core.value.RouteStatus;
import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class CanadaRefParser implements ShieldMatchFunction {
   public final RouteStatus config;

   public CanadaRefParser(RouteStatus config) {
      this.config = config;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      RouteStatus config = this.config;
      TelriRex result = null;
      // Group 2 marks a Trans-Canada match; its number comes from group 3 and may be absent, in
      // which case the shield text is empty.
      if (matcher.group(2) != null) {
         TelriRex.Direction direction;
         if (matcher.group(4) != null) {
            direction = PlateRules.parseDirection(matcher.group(4));
         } else {
            direction = null;
         }

         if (matcher.group(3) != null) {
            ref = matcher.group(3);
         } else {
            ref = "";
         }

         result = new TelriRex(PrilaRiaType.CAN_TRANS_CANADA, ref, direction, CountryCode.COUNTRY_CAN, config.getRouteStatus());
      } else if (matcher.group(5) != null) {
         TelriRex.Direction direction;
         if (matcher.group(7) != null) {
            direction = PlateRules.parseDirection(matcher.group(7));
         } else {
            direction = null;
         }

         ref = matcher.group(6);
         // UNKNOWN stays the type for any ordinal without a case, and for some values inside a
         // case that match no rule.
         PrilaRiaType type = PrilaRiaType.UNKNOWN;
         // each province region has its own numbering scheme
         switch(config.getRouteStatus().ordinal()) {
         // This case gives Alberta types: below 500 it is Dig1, except that 3 becomes the
         // Crowsnest type, 500 and up is Dig3, and a non-numeric ref falls back to Dig1; for
         // example "22" gives Dig1 and "881" gives Dig3.
         case 57:
            try {
               int number = Integer.parseInt(ref);
               if (number < 500) {
                  type = number == 3 ? PrilaRiaType.CAN_ALBERTA_CROWSNEST_HIGHWAY : PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig1;
               } else {
                  type = PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig3;
               }
            } catch (NumberFormatException e) {
               type = PrilaRiaType.CAN_ALBERTA_HIGHWAY_Dig1;
            }
            break;
         // The comparison is on text, so only the exact string "3" picks the Crowsnest type; "03"
         // would not.
         case 58:
            type = ref.equals("3") ? PrilaRiaType.CAN_BRITISH_COLUMBIA_CROWSNEST_HIGHWAY : PrilaRiaType.CAN_BRITISH_COLUMBIA_HIGHWAY;
            break;
         // Below 200 is a Manitoba highway and 200 and up is a provincial road, e.g. "75" versus
         // "310"; non-numeric refs count as highways.
         case 59:
            try {
               if (Integer.parseInt(ref) < 200) {
                  type = PrilaRiaType.CAN_MANITOBA_HIGHWAY;
               } else {
                  type = PrilaRiaType.CAN_MANITOBA_PROVINCIAL_ROAD;
               }
            } catch (NumberFormatException e) {
               type = PrilaRiaType.CAN_MANITOBA_HIGHWAY;
            }
            break;
         // The split is at 100 and 200: "2" is arterial, "105" collector and "880" local, while
         // non-numeric refs stay UNKNOWN.
         case 60:
            try {
               int number = Integer.parseInt(ref);
               if (number < 100) {
                  type = PrilaRiaType.CAN_NEW_BRUNSWICK_ARTERIAL_HIGHWAY;
               } else if (number < 200) {
                  type = PrilaRiaType.CAN_NEW_BRUNSWICK_COLLECTOR_HIGHWAY;
               } else {
                  type = PrilaRiaType.CAN_NEW_BRUNSWICK_LOCAL_HIGHWAY;
               }
            } catch (NumberFormatException e) {
               type = PrilaRiaType.UNKNOWN;
            }
            break;
         case 61:
            type = PrilaRiaType.CAN_NEWFOUNDLAND_AND_LABRADOR_HIGHWAY;
            break;
         case 62:
            type = PrilaRiaType.CAN_NOVA_SCOTIA_ARTERIAL_HIGHWAY;
            break;
         // The ranges are below 500, 500 to 799, and 800 and up, so "401" gives a highway and
         // "637" a secondary highway.
         case 65:
            try {
               int number = Integer.parseInt(ref);
               if (number < 500) {
                  type = PrilaRiaType.CAN_ONTARIO_HIGHWAY;
               } else if (number < 800) {
                  type = PrilaRiaType.CAN_ONTARIO_SECONDARY_HIGHWAY;
               } else {
                  type = PrilaRiaType.CAN_ONTARIO_TERTIARY_HIGHWAY;
               }
            } catch (NumberFormatException e) {
               // retry without the trailing suffix character
               int number = Integer.parseInt(ref.substring(0, ref.length() - 1));
               if (number < 500) {
                  type = PrilaRiaType.CAN_ONTARIO_HIGHWAY;
               } else if (number < 800) {
                  type = PrilaRiaType.CAN_ONTARIO_SECONDARY_HIGHWAY;
               } else {
                  type = PrilaRiaType.CAN_ONTARIO_TERTIARY_HIGHWAY;
               }
            }
            break;
         case 66:
            type = PrilaRiaType.CAN_PRINCE_EDWARD_ISLAND_HIGHWAY;
            break;
         // Only 100 to 399 give a Quebec highway; any other number, such as "20" or "440", is an
         // autoroute.
         case 67:
            try {
               int number = Integer.parseInt(ref);
               if (number >= 100 && number < 400) {
                  type = PrilaRiaType.CAN_QUEBEC_HIGHWAY;
               } else {
                  type = PrilaRiaType.CAN_QUEBEC_AUTOROUTE;
               }
            } catch (NumberFormatException e) {
               type = PrilaRiaType.UNKNOWN;
            }
            break;
         // Any ref that is not three characters long is a highway; a three-character ref is
         // unpaved only when it starts with '9', as in "916", while one like "102" stays UNKNOWN.
         case 68:
            if (ref.length() != 3) {
               type = PrilaRiaType.CAN_SASKATCHEWAN_HIGHWAY;
            } else if (ref.charAt(0) == '9') {
               type = PrilaRiaType.CAN_SASKATCHEWAN_UNPAVED_HIGHWAY;
            }
            break;
         default:
            break;
         }

         result = new TelriRex(type, ref, direction, CountryCode.COUNTRY_CAN, config.getRouteStatus());
      }

      // This is null when the matcher had neither group 2 nor group 5.
      return result;
   }
}
