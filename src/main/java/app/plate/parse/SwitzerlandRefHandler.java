/*
 * Types Swiss refs by first character: 'E' gives CHE_E with the whole input, 'A' gives CHE_A with
 * the leading letter removed, and anything else gives CHE_Dig with the whole input.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class SwitzerlandRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public SwitzerlandRefHandler(CountryCode country)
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
			return new TelriRex(PrilaRiaType.CHE_E, input, null, country, null);
		case 'A':
			// e.g. "A1" becomes ref "1".
			return new TelriRex(PrilaRiaType.CHE_A, input.substring(1), null, country, null);
		default:
			return new TelriRex(PrilaRiaType.CHE_Dig, input, null, country, null);
		}
	}
}
