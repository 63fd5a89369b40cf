/*
 * Classifies Russian refs by first character and keeps the whole input as the ref. A leading 'E'
 * gives RUS_E, 'M' followed by a digit gives RUS_M, 'M' followed by anything else gives UNKNOWN,
 * and any other start also gives RUS_M.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class RussiaRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public RussiaRefHandler(CountryCode country)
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
			return new TelriRex(PrilaRiaType.RUS_E, input, null, country, null);
		case 'M':
			// A bare "M" throws here, because charAt(1) needs a second character; "M4" gives RUS_M
			// while "Ma" gives UNKNOWN.
			return (Character.isDigit(input.charAt(1)) ? new TelriRex(PrilaRiaType.RUS_M, input, null, country, null) : new TelriRex(PrilaRiaType.UNKNOWN, input, null, country, null));
		default:
			return new TelriRex(PrilaRiaType.RUS_M, input, null, country, null);
		}
	}
}
