/*
 * Types Saudi refs by prefix or numeric size: a leading 'M' gives SAU_M, and otherwise the input
 * must be an integer string whose value picks the band.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class SaudiRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public SaudiRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		final PrilaRiaType roadType;
		if(input.charAt(0) == 'M')
		{
			roadType = PrilaRiaType.SAU_M;
		}
		else
		{
			Integer val = Integer.parseInt(input);
			// Bands: below 100 is SAU_MR, 100 to 999 is SAU_SR, and 1000 or more is SAU_BR; e.g.
			// "5", "520" and "5201" give those three in turn. Non-numeric input throws
			// NumberFormatException.
			roadType = (val < 100) ? PrilaRiaType.SAU_MR : (val < 1000) ? PrilaRiaType.SAU_SR : PrilaRiaType.SAU_BR;
		}
		
		return new TelriRex(roadType, input, null, country, null);
	}
}
