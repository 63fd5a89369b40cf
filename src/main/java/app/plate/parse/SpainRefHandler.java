/*
 * Chooses a size class for Spanish refs from the first letter and the number after the two-letter
 * prefix, with thresholds that differ per letter. The number is read from index 3 when index 2
 * holds a hyphen and from index 2 otherwise, so "LZ-5" and "LZ5" both yield 5. A non-integer
 * remainder throws NumberFormatException; first letters other than L, H, F, T and G give null.
 */
package app.plate.parse;

import app.plate.parse.PlateRules.ShieldMatchFunction;
import app.prilaria.TelriRex;
import app.prilaria.TelriRex.PrilaRiaType;
import app.util.CountryCodes.CountryCode;

import java.util.regex.Matcher;

public final class SpainRefHandler implements ShieldMatchFunction
{
	public final CountryCode country;
	
	public SpainRefHandler(CountryCode country)
	{
		this.country = country;
	}
	
	@Override
	public final TelriRex parseMatch(Matcher matcher, String input)
	{
		final CountryCode country = this.country;
		
		int num;
		switch(input.charAt(0))
		{
		case 'L':
			// 'L' followed by anything but 'Z': up to 10 is ESP_8, 11 to 999 ESP_3, 1000 and above
			// ESP_4.
			if(input.charAt(1) != 'Z')
			{
				num = (input.charAt(2) == '-') ? Integer.parseInt(input.substring(3)) : Integer.parseInt(input.substring(2));
				return (num <= 10) ? new TelriRex(PrilaRiaType.ESP_8, input, null, country, null) : (num < 1000) ? new TelriRex(PrilaRiaType.ESP_3, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
			}
			
			// "LZ" refs use lower bands: up to 10 is ESP_2, 11 to 99 ESP_3, and 100 or more ESP_4.
			num = (input.charAt(2) == '-') ? Integer.parseInt(input.substring(3)) : Integer.parseInt(input.substring(2));
			return (num <= 10) ? new TelriRex(PrilaRiaType.ESP_2, input, null, country, null) : (num < 100) ? new TelriRex(PrilaRiaType.ESP_3, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
		case 'H':
			// 'H' has the same bands as "LZ" but ESP_5 at the low end, e.g. "HU-310" parses to 310
			// and gives ESP_4.
			num = (input.charAt(2) == '-') ? Integer.parseInt(input.substring(3)) : Integer.parseInt(input.substring(2));
			return (num <= 10) ? new TelriRex(PrilaRiaType.ESP_5, input, null, country, null) : (num < 100) ? new TelriRex(PrilaRiaType.ESP_3, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
		// 'F' and 'T' share the "LZ" bands, e.g. "TF-5" gives ESP_2.
		case 'F':
		case 'T':
			num = (input.charAt(2) == '-') ? Integer.parseInt(input.substring(3)) : Integer.parseInt(input.substring(2));
			return (num <= 10) ? new TelriRex(PrilaRiaType.ESP_2, input, null, country, null) : (num < 100) ? new TelriRex(PrilaRiaType.ESP_3, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
		case 'G':
			if(input.charAt(1) == 'C')
			{
				num = (input.charAt(2) == '-') ? Integer.parseInt(input.substring(3)) : Integer.parseInt(input.substring(2));
				// For "GC": 1 to 4, 23 and 31 are ESP_1; other values below 100, including 0, are
				// ESP_2; multiples of 10 below 1000 are ESP_3; the rest ESP_4. So "GC-23" gives
				// ESP_1, "GC-60" ESP_2, "GC-120" ESP_3 and "GC-505" ESP_4.
				return ((num > 0) && (num <= 4) || (num == 23) || (num == 31)) ? new TelriRex(PrilaRiaType.ESP_1, input, null, country, null) : (num < 100) ? new TelriRex(PrilaRiaType.ESP_2, input, null, country, null) : (num < 1000 && num % 10 == 0) ? new TelriRex(PrilaRiaType.ESP_3, input, null, country, null) : new TelriRex(PrilaRiaType.ESP_4, input, null, country, null);
			}			
			// 'G' not followed by 'C' gives null.
			return null;
		}
		return null;
	}
}
