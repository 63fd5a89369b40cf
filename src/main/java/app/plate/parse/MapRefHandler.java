/*
 * Table-driven handler: looks up the ref's first character in a caller-supplied map to pick the
 * PrilaRiaType, falling back to a default type or to UNKNOWN. Country and network come from the
 * constructor and go into every result, with the whole input kept as the ref.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;
import app.util.StateCodes.StateCode;

import java.util.Map;
import java.util.regex.Matcher;

public final class MapRefHandler implements ShieldMatchFunction
{
	/**
	 * Keys are matched as exact chars, so upper- and lowercase forms of a letter need separate
	 * entries.
	 */
	public final Map<Character, PrilaRiaType> typeMap;
	public final CountryCode country;
	public final StateCode network;
	/**
	 * When this is null, refs whose first character has no entry in typeMap get
	 * PrilaRiaType.UNKNOWN.
	 */
	public final PrilaRiaType defaultType;
	
	public MapRefHandler(Map<Character, PrilaRiaType> typeMap, CountryCode country, StateCode network, PrilaRiaType defaultType)
	{
		this.typeMap = typeMap;
		this.country = country;
		this.network = network;
		this.defaultType = defaultType;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final Map<Character, PrilaRiaType> typeMap = this.typeMap;
		final CountryCode country = this.country;
		final StateCode network = this.network;
		final PrilaRiaType defaultType = this.defaultType;
		
		final PrilaRiaType roadType = typeMap.get(input.charAt(0));
		// Order of choice is mapped type, then defaultType, then UNKNOWN; with a map of only 'A'
		// to some type and a null default, "A1" gets that type and "B2" gets UNKNOWN.
		return roadType != null ? new TelriRex(roadType, input, null, country, network) : ((defaultType == null) ? new TelriRex(PrilaRiaType.UNKNOWN, input, null, country, network) : new TelriRex(defaultType, input, null, country, network));
	}
}
