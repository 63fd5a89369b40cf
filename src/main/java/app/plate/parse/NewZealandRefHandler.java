/*
 * Builds a New Zealand state-highway TelriRex from capture group 2 of the match, with type
 * NZ_STATE_HIGHWAY and country COUNTRY_NZL.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class NewZealandRefHandler implements ShieldMatchFunction
{
	/**
	 * Single shared instance; the class has no fields, so it can be reused across calls.
	 */
	public static final NewZealandRefHandler instance = new NewZealandRefHandler();
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final TelriRex invalidShield = PlateRules.invalidShield;
		final PrilaRiaType roadType = PrilaRiaType.NZ_STATE_HIGHWAY;
		
		// If group 2 did not take part in the match, Matcher.group returns null and that null
		// becomes the ref.
		return new TelriRex(roadType, matcher.group(2), null, CountryCode.COUNTRY_NZL, null);
	}
}
