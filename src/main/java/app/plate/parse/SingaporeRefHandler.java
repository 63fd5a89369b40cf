/*
 * Gives every Singapore match the single type SGP_E, with the whole input as the ref and the
 * country taken from the field.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class SingaporeRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public SingaporeRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		// Neither the matcher nor the content of the input affects the type.
		return new TelriRex(PrilaRiaType.SGP_E, input, null, country, null);
	}
}
