/*
 * Picks a size class (ESP_3, ESP_4 or ESP_5) for a Spanish ref from its first letters, its length
 * or its number, always keeping the input as the ref. Inputs it cannot place give null.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class SpainCodeRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public SpainCodeRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		int num;
		char firstChar = input.charAt(0);
		// Refs not starting with 'E', 'P', 'R' or 'C' are judged by their second character: 'a'
		// uses length, 'e' uses the number after it, and any other gives null.
		if(firstChar != 'E' && firstChar != 'P' && firstChar != 'R' && firstChar != 'C')
		{
			if(input.charAt(1) == 'a')
			{
				// Five characters or fewer is ESP_4, six or more ESP_5; e.g. "Xa-12" has five and
				// gives ESP_4.
				return (input.length() < 6) ? new TelriRex(PrilaRiaType.ESP_4, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_5, input, null, country, null);
			}
			else if(input.charAt(1) == 'e')
			{
				// Skips a hyphen at index 2 if present, so "Xe-1" and "Xe1" both parse to 1 and
				// give ESP_3; any other number gives ESP_4.
				num = (input.charAt(2) == '-') ? Integer.parseInt(input.substring(3)) : Integer.parseInt(input.substring(2));
				return (num == 1) ? new TelriRex(PrilaRiaType.ESP_3, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
			}
			else
				return null;
		}
		else if(firstChar != 'C' || input.charAt(1) == 'F')
		{
			return new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
		}
		else
			return new TelriRex(PrilaRiaType.ESP_3, input, null, country, null);
	}
}
