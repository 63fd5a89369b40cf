/*
 * Sorts Lithuanian refs by first letter and, when the ref has no letter prefix, by numeric value:
 * a leading 'A' gives LTU_A, a leading 'E' gives LTU_E, and other refs are parsed as integers.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class LithuaniaRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public LithuaniaRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		char firstChar = input.charAt(0);
		if(firstChar != 'A' && firstChar != 'E')
		{
			// Input not starting with 'A' or 'E' must be all digits, or parseInt throws
			// NumberFormatException; e.g. "142" is below 1000 and gives LTU_Dig, while "1203"
			// gives LTU_REGIONAL.
			return (Integer.parseInt(input) < 1000) ? new TelriRex(PrilaRiaType.LTU_Dig, input, null, country, null) : new TelriRex(PrilaRiaType.LTU_REGIONAL, input, null, country, null);
		}
		else if(firstChar == 'E')
		{
			return new TelriRex(PrilaRiaType.LTU_E, input, null, country, null);
		}
		else
			return new TelriRex(PrilaRiaType.LTU_A, input, null, country, null);
	}
}
