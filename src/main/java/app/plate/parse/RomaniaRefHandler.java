/*
 * Classifies Romanian refs: a first character 'E' or 'A' picks ROU_E or ROU_A with the whole
 * input. Otherwise capture groups 2, 3 and 4, tested in that order, pick ROU_DN, ROU_DJ or ROU_DC.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class RomaniaRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public RomaniaRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		switch(input.charAt(0))
		{
		case 'E':
			return new TelriRex(PrilaRiaType.ROU_E, input, null, country, null);
		case 'A':
			return new TelriRex(PrilaRiaType.ROU_A, input, null, country, null);
		default:
			if(matcher.group(2) != null)
				return new TelriRex(PrilaRiaType.ROU_DN, input.substring(2), null, country, null);
			if(matcher.group(3) != null)
				return new TelriRex(PrilaRiaType.ROU_DJ, input.substring(2), null, country, null);
			if(matcher.group(4) != null)
				return new TelriRex(PrilaRiaType.ROU_DC, input.substring(2), null, country, null);
			// No 'E' or 'A' and none of groups 2 to 4 set gives null instead of a shield.
			return null;
		}
	}
}
