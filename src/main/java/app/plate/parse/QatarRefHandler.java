/*
 * Maps Qatari refs to a type by their first character and shortens ring-road refs to that single
 * character.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class QatarRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public QatarRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		PrilaRiaType roadType;
		// 'M', 'N' and 'Q' are matched case-sensitively; every other first character is treated as
		// QAT_RING.
		switch(input.charAt(0))
		{
		case 'M':
			roadType = PrilaRiaType.QAT_M;
			break;
		case 'N':
			roadType = PrilaRiaType.QAT_N;
			break;
		case 'Q':
			roadType = PrilaRiaType.QAT_NH;
			break;
		default:
			roadType = PrilaRiaType.QAT_RING;
		}
		// Only ring roads are shortened, e.g. an input "C-Ring" gives "C", while the other types
		// keep the input whole.
		String shieldname = (roadType == PrilaRiaType.QAT_RING) ? String.valueOf(input.charAt(0)) : input;
		
		return new TelriRex(roadType, shieldname, null, country, null);
	}
}
