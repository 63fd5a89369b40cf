/*
 * Maps an Andorran road reference to one of two TelriRex shield types, keeping ref as the shield
 * text and setting no direction or state.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class AndorraRefParser implements ShieldMatchFunction {
   public final CountryCode country;

   public AndorraRefParser(CountryCode country) {
      this.country = country;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      CountryCode country = this.country;
      // Only the second character counts, in either case: 'G' or 'g' gives AND_CG and anything
      // else gives AND_CS, so ref needs at least two characters.
      switch(ref.charAt(1)) {
      case 'G':
      case 'g':
         return new TelriRex(PrilaRiaType.AND_CG, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      default:
         return new TelriRex(PrilaRiaType.AND_CS, ref, (TelriRex.Direction)null, country, (StateCodes.StateCode)null);
      }
   }
}
