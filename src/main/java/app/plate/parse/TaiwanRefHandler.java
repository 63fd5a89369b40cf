/*
 * Types Taiwanese refs by the input's leading character and, except in the default case, builds
 * the ref from capture group 2 plus group 4 when present. Refs led by '台' are split further by
 * checking the rebuilt ref against PlateRules.taiwanFreewayNumberPattern.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class TaiwanRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public TaiwanRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		switch(input.charAt(0))
		{
		case '國': // National
			// Group 4 is optional; when absent the ref is group 2 alone, not group 2 followed by
			// "null".
			return new TelriRex(PrilaRiaType.TWN_N, matcher.group(2) + (matcher.group(4) != null ? matcher.group(4) : ""), null, country, null);
		case '縣': // County
			return new TelriRex(PrilaRiaType.TWN_C, matcher.group(2) + (matcher.group(4) != null ? matcher.group(4) : ""), null, country, null);
		case '台':
			String twRef = matcher.group(2) + (matcher.group(4) != null ? matcher.group(4) : "");
			Matcher m = PlateRules.taiwanFreewayNumberPattern.matcher(twRef);
			// TWN_PH needs the first match found to have group 1 starting at index 0 of the
			// rebuilt ref; a first match placed later in the string, or none at all, gives TWN_PR.
			if(m.find() && m.start(1) == 0)
			{
				return new TelriRex(PrilaRiaType.TWN_PH, twRef, null, country, null);
			}
			else
				return new TelriRex(PrilaRiaType.TWN_PR, twRef, null, country, null);
		default:
			// Any other leading character keeps the whole input as a TWN_D ref.
			return new TelriRex(PrilaRiaType.TWN_D, input, null, country, null);
		}
	}
}
