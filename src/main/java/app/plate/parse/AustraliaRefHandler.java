/*
 * Turns an Australian route-shield regex match into a TelriRex with country COUNTRY_AUS, choosing
 * the PrilaRiaType from which capture group took part in the match and taking the ref from the
 * group that follows it. Groups 2, 4, 6, 8 and 10 are tested in that order, so the earliest
 * non-null group decides the type.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class AustraliaRefHandler implements ShieldMatchFunction
{
	/**
	 * Shared single instance; the handler has no fields, so one object serves every call.
	 */
	public static final AustraliaRefHandler instance = new AustraliaRefHandler();
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final TelriRex invalidShield = PlateRules.invalidShield;
		final CountryCode country = CountryCode.COUNTRY_AUS;
		
		if(matcher.group(2) != null) // National highways
		{
			return new TelriRex(PrilaRiaType.AUS_NATIONAL_HIGHWAY, matcher.group(3), null, country, null);
		}
		else if(matcher.group(4) != null) // Network M/B/A
		{
			final String ref = matcher.group(5);
			// Case is ignored on the network letter, so "a12" and "A12" both give
			// AUS_STATE_A_ROAD, and any letter other than A, B or M gives AUS_STATE_C_ROAD. Group
			// 5 must be non-null and non-empty whenever group 4 matched, or charAt(0) throws.
			switch(Character.toUpperCase(ref.charAt(0)))
			{
			case 'A':
				return new TelriRex(PrilaRiaType.AUS_STATE_A_ROAD, ref, null, country, null);
			case 'B':
				return new TelriRex(PrilaRiaType.AUS_STATE_B_ROAD, ref, null, country, null);
			case 'M':
				return new TelriRex(PrilaRiaType.AUS_STATE_M_ROAD, ref, null, country, null);
			default:
				return new TelriRex(PrilaRiaType.AUS_STATE_C_ROAD, ref, null, country, null);
			}
		}
		else
		{
			/* Tourist drives */
			if(matcher.group(6) != null)
				return new TelriRex(PrilaRiaType.AUS_TOURIST_DRIVE, matcher.group(7), null, country, null);
			
			/* NSW state highways and metroads */
			if(matcher.group(8) != null)
				return new TelriRex(PrilaRiaType.AUS_NSW_STATE_HIGHWAY, matcher.group(9), null, country, null);
			if(matcher.group(10) != null)
				return new TelriRex(PrilaRiaType.AUS_NSW_METROADS, matcher.group(11), null, country, null);
		}
		
		// Reached only when none of groups 2, 4, 6, 8 or 10 took part in the match, so the caller
		// gets null rather than a shield.
		return null;
	}
}
