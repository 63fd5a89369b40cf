/*
 * Lazily supplies a temperature unit for a country: Fahrenheit when the country equals one of the
 * ten codes in FAHRENHEIT_COUNTRIES, and Celsius for every other country, including null. memoize
 * hands this supplier to Lazies.memoize.
 */
package app.weather.forecast;

import app.data.LazySupplier;
import app.data.Lazies;
import app.util.CountryCodes.CountryCode;

import java.util.Arrays;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class FahrenheitCountryUnit implements LazySupplier {
	public final CountryCode country;

	public static final CountryCode[] FAHRENHEIT_COUNTRIES = new CountryCode[]{CountryCode.COUNTRY_BHS, CountryCode.COUNTRY_PLW, CountryCode.COUNTRY_BLZ, CountryCode.COUNTRY_CYM, CountryCode.COUNTRY_FSM, CountryCode.COUNTRY_MHL, CountryCode.COUNTRY_USA, CountryCode.COUNTRY_PRI, CountryCode.COUNTRY_VIR, CountryCode.COUNTRY_GUM};

	public FahrenheitCountryUnit(CountryCode country) {
		this.country = country;
	}

	@Override
	public Object get() {
		Unit unit;
		// The array is wrapped as a list on each call only so contains can be used, which compares
		// with equals.
		if (Arrays.asList(FAHRENHEIT_COUNTRIES).contains(this.country)) {
			unit = NonSI.FAHRENHEIT;
		} else {
			unit = SI.CELSIUS;
		}

		return unit;
	}

	@Override
	public LazySupplier memoize() {
		return Lazies.memoize(this);
	}
}
