/*
 * Builds a Mexican TelriRex shield whose region is the StateCode from config.getRouteStatus(),
 * with no direction.
 */
package app.plate.parse;

import app.core.value.RouteStatus;
import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes;

import java.util.regex.Matcher;

public final class MexicoRefParser implements ShieldMatchFunction {
   public final RouteStatus config;

   public MexicoRefParser(RouteStatus config) {
      this.config = config;
   }

   @Override
   public final TelriRex parseMatch(Matcher matcher, String ref) {
      RouteStatus config = this.config;
      CountryCode country = CountryCode.COUNTRY_MEX;
      StateCodes.StateCode region = config.getRouteStatus();
      // A leading 'E' gives an eje shield with empty text. "ME" gives a federal highway numbered
      // from group 2, using the toll type when group 3 is non-empty. Anything else is a state
      // highway numbered from group 4. charAt(1) is read only after charAt(0) is 'M'.
      return ref.charAt(0) == 'E' ? new TelriRex(PrilaRiaType.MEX_EJE, "", (TelriRex.Direction)null, country, region) : (ref.charAt(0) == 'M' && ref.charAt(1) == 'E' ? (matcher.group(3).isEmpty() ? new TelriRex(PrilaRiaType.MEX_FED_HIGHWAY, matcher.group(2), (TelriRex.Direction)null, country, region) : new TelriRex(PrilaRiaType.MEX_FED_HIGHWAY_TOLL, matcher.group(2), (TelriRex.Direction)null, country, region)) : new TelriRex(PrilaRiaType.MEX_STATE_HIGHWAY, matcher.group(4), (TelriRex.Direction)null, country, region));
   }
}
