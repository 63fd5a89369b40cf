/*
 * Lazily supplies the temperature unit chosen in the weather unit setting, which it reads from the
 * preference store as a TemperatureUnit enum. memoize hands this supplier to Lazies.memoize.
 */
package app.weather.forecast;

import app.data.LazySupplier;
import app.data.Lazies;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants.TemperatureUnit;

import javax.measure.quantity.Temperature;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class SettingsTemperatureUnit implements LazySupplier {
	public final PreferenceStore settings;

	public final LazySupplier<Unit<Temperature>> fallbackUnit;

	public SettingsTemperatureUnit(PreferenceStore settings, LazySupplier<Unit<Temperature>> fallbackUnit) {
		this.settings = settings;
		this.fallbackUnit = fallbackUnit;
	}

	@Override
	public Object get() {
		TemperatureUnit sv = NavUtils.getEnumSettingOrNull(this.settings, "com.obsatro.navui.setting.feature.configure.weather_unit", TemperatureUnit.class);
		// Celsius and Fahrenheit map to their units. A null reading or any other enum value asks
		// the fallback supplier, which is called on every such get.
		return sv == TemperatureUnit.CELSIUS ? SI.CELSIUS : sv == TemperatureUnit.FAHRENHEIT ? NonSI.FAHRENHEIT : this.fallbackUnit.get();
	}

	@Override
	public LazySupplier memoize() {
		return Lazies.memoize(this);
	}
}
