/*
 * Maps every match to one type, country and network fixed at construction, passing the whole input
 * through as the ref.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes.StateCode;

import java.util.regex.Matcher;

public final class FixedTypeRefHandler implements ShieldMatchFunction
{
	/**
	 * Each of these three fields is copied unchanged into every result, so one instance stands for
	 * exactly one kind of shield.
	 */
	public final PrilaRiaType refType;
	public final CountryCode country;
	public final StateCode network;
	
	public FixedTypeRefHandler(PrilaRiaType refType, CountryCode country, StateCode network)
	{
		this.refType = refType;
		this.country = country;
		this.network = network;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final PrilaRiaType refType = this.refType;
		final CountryCode country = this.country;
		final StateCode network = this.network;
		// No matcher groups are read; any prefix or separator in the input stays in the ref.
		return new TelriRex(refType, input, null, country, network);
	}
}
