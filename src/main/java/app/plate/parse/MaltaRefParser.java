/*
 * Types a Maltese road number as Dig1 or Dig3 by its value, with no direction or state.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class MaltaRefParser implements ShieldMatchFunction {
   public final CountryCode country;

   public MaltaRefParser(CountryCode country) {
      this.country = country;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      CountryCode country = this.country;
      PrilaRiaType type;
      // The whole ref must be numeric: "12" gives Dig1, "101" gives Dig3, and anything else throws
      // NumberFormatException.
      if (Integer.parseInt(ref) < 100) {
         type = PrilaRiaType.MLT_Dig1;
      } else {
         type = PrilaRiaType.MLT_Dig3;
      }

      return new TelriRex(type, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
   }
}
