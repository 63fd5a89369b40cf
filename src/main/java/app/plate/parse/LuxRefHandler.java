/*
 * Chooses a Luxembourg PrilaRiaType from the ref's first character only, keeping the full input as
 * the ref and ignoring the matcher.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class LuxRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public LuxRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		// The test is case-sensitive: 'E', 'A', 'C' and 'B' have their own types, and an empty
		// input throws here.
		switch(input.charAt(0))
		{
		case 'E':
			return new TelriRex(PrilaRiaType.LUX_E, input, null, country, null);
		case 'A':
			return new TelriRex(PrilaRiaType.LUX_A, input, null, country, null);
		case 'C':
			return new TelriRex(PrilaRiaType.LUX_CR, input, null, country, null);
		case 'B':
			return new TelriRex(PrilaRiaType.LUX_B, input, null, country, null);
		default:
			// Any other first character, including digits and lowercase letters, falls here, e.g.
			// "N7" and "7" both give LUX_N.
			return new TelriRex(PrilaRiaType.LUX_N, input, null, country, null);
		}
	}
}
