/*
 * Turns a Portuguese route match into a TelriRex by testing capture groups in order: group 2 keeps
 * the whole input as a PRT_E ref, groups 3, 5 and 7 rebuild the ref from a fixed prefix plus the
 * number group after them, and otherwise groups 10 to 12 choose among PRT_N, PRT_EM and PRT_R.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class PortugalRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public PortugalRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		if(matcher.group(2) != null)
		{
			return new TelriRex(PrilaRiaType.PRT_E, input, null, country, null);
		}
		else if(matcher.group(3) != null)
		{
			// The ref is the literal "A" joined to group 4 rather than taken from the input, e.g.
			// group 4 "22" gives "A22".
			return new TelriRex(PrilaRiaType.PRT_A, "A" + matcher.group(4), null, country, null);
		}
		else if(matcher.group(5) != null)
		{
			return new TelriRex(PrilaRiaType.PRT_IP, "IP" + matcher.group(6), null, country, null);
		}
		else if(matcher.group(7) != null)
		{
			return new TelriRex(PrilaRiaType.PRT_IC, "IC" + matcher.group(8), null, country, null);
		}
		else
		{
			/* Without group 10 the network defaults to 'E'. */
			char network = Character.toUpperCase(matcher.group(10) != null ? matcher.group(10).charAt(0) : 'E');
			// On this path, whether the network letter was matched or defaulted, the first letter
			// of group 11 picks the type: 'N' gives PRT_N, 'M' PRT_EM, anything else PRT_R. Group
			// 11 must be non-null and non-empty here.
			if(network == 'E')
			{
				network = Character.toUpperCase(matcher.group(11).charAt(0));
				switch(network)
				{
				case 'N':
					return new TelriRex(PrilaRiaType.PRT_N, "N" + matcher.group(12), null, country, null);
				case 'M':
					return new TelriRex(PrilaRiaType.PRT_EM, "M" + matcher.group(12), null, country, null);
				default:
					return new TelriRex(PrilaRiaType.PRT_R, "R" + matcher.group(12), null, country, null);
				}
			}
			else
			{
				// For any other network letter, a leading 'M' in group 11 gives PRT_EM with a "CM"
				// prefix, e.g. group 12 "501" yields "CM501"; otherwise the result is PRT_R with
				// an "R" prefix.
				return (Character.toUpperCase(matcher.group(11).charAt(0)) != 'M') ? new TelriRex(PrilaRiaType.PRT_R, "R" + matcher.group(12), null, country, null) : new TelriRex(PrilaRiaType.PRT_EM, "CM" + matcher.group(12), null, country, null);
			}
		}
	}
}
