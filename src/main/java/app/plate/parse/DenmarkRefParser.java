/*
 * Maps a Danish road reference to a TelriRex shield type from its first character, keeping ref as
 * the text and setting no direction or state.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class DenmarkRefParser implements ShieldMatchFunction {
   public final CountryCode country;

   public DenmarkRefParser(CountryCode country) {
      this.country = country;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      CountryCode country = this.country;
      // A leading 'E' or 'O' decides the type. Any other ref must parse as an integer, so "15"
      // gives Dig1 and "150" gives Dig3, while a non-numeric one throws NumberFormatException.
      switch(ref.charAt(0)) {
      case 'E':
         return new TelriRex(PrilaRiaType.DNK_E, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      case 'O':
         return new TelriRex(PrilaRiaType.DNK_O, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      default:
         return Integer.parseInt(ref) < 100 ? new TelriRex(PrilaRiaType.DNK_Dig1, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null) : new TelriRex(PrilaRiaType.DNK_Dig3, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      }
   }
}
