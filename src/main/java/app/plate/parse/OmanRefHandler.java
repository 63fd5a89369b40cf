/*
 * Splits Omani refs on their first character: an uppercase 'M' gives OMN_M and anything else
 * OMN_NH, with the input kept whole as the ref.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class OmanRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public OmanRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		// e.g. "M1" gives OMN_M, while "15" and "m1" give OMN_NH.
		return new TelriRex((input.charAt(0) != 'M') ? PrilaRiaType.OMN_NH : PrilaRiaType.OMN_M, input, null, country, null);
	}
}
