/*
 * Maps a Polish road reference to a TelriRex shield type by its first letter or its number,
 * keeping ref as the text and setting no direction or state.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class PolandRefParser implements ShieldMatchFunction {
   public final CountryCode country;

   public PolandRefParser(CountryCode country) {
      this.country = country;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      CountryCode country = this.country;
      // 'A', 'E' and 'S' each pick their own type from the first character. Other refs are split
      // by the number in group 2, not by ref itself, so a group 2 of "8" gives Dig1 and "120"
      // gives Dig3, while a non-numeric group 2 throws NumberFormatException.
      switch(ref.charAt(0)) {
      case 'A':
         return new TelriRex(PrilaRiaType.POL_A, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      case 'E':
         return new TelriRex(PrilaRiaType.POL_E, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      case 'S':
         return new TelriRex(PrilaRiaType.POL_S, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      default:
         return Integer.parseInt(matcher.group(2)) < 100 ? new TelriRex(PrilaRiaType.POL_Dig1, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null) : new TelriRex(PrilaRiaType.POL_Dig3, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      }
   }
}
