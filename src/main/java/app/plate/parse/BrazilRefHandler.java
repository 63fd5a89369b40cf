/*
 * Classifies a Brazilian ref from its first two characters alone, without reading the matcher: a
 * ref starting "Br" or "BR" becomes BRA_RF, and anything else BRA_RE with the whole input.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class BrazilRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public BrazilRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		// Only an uppercase 'B' can lead to BRA_RF, so a ref starting "br" stays BRA_RE.
		if(input.charAt(0) != 'B')
			return new TelriRex(PrilaRiaType.BRA_RE, input, null, country, null);
		else
		{
			switch(input.charAt(1))
			{
			case 'r':
			case 'R':
				// Drops the first three characters, e.g. "BR-101" gives ref "101", which assumes
				// one separator character after the two-letter prefix.
				return new TelriRex(PrilaRiaType.BRA_RF, input.substring(3), null, country, null);
			default:
				return new TelriRex(PrilaRiaType.BRA_RE, input, null, country, null);
			}
		}
	}
}
