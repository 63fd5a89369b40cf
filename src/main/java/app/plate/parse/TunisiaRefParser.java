/*
 * Normalises a Tunisian road reference into a TelriRex shield, with no direction or state. Except
 * for 'A' refs, it turns the letter into an upper-case prefix on the number from group 3.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class TunisiaRefParser implements ShieldMatchFunction {
   public final CountryCode country;

   public TunisiaRefParser(CountryCode country) {
      this.country = country;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      CountryCode country = this.country;
      TelriRex shield;
      // A leading 'A' keeps ref as it is. Otherwise the second character decides: 'N' or 'n' gives
      // TUN_N, 'R' or 'r' gives TUN_R, and anything else gives TUN_L. For example, a ref whose
      // second character is 'r' and whose group 3 is "22" becomes "R22".
      if (ref.charAt(0) != 'A') {
         char prefix = ref.charAt(1);
         if (prefix != 'N') {
            if (prefix != 'R') {
               if (prefix == 'n') {
                  shield = new TelriRex(PrilaRiaType.TUN_N, "N" + matcher.group(3), (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
                  return shield;
               }

               if (prefix != 'r') {
                  shield = new TelriRex(PrilaRiaType.TUN_L, "L" + matcher.group(3), (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
                  return shield;
               }
            }

            shield = new TelriRex(PrilaRiaType.TUN_R, "R" + matcher.group(3), (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
            return shield;
         }

         shield = new TelriRex(PrilaRiaType.TUN_N, "N" + matcher.group(3), (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      } else {
         shield = new TelriRex(PrilaRiaType.TUN_A, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      }

      return shield;
   }
}
