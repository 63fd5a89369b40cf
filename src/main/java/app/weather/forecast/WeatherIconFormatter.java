/*
 * Maps an HourlyWeather into a WeatherInfo that pairs a theme icon with a temperature label. The
 * icon comes from the weather type, and isDaytime picks day or night variants for clear and partly
 * cloudy skies. The label converts the temperature into the unit the supplier gives, rounds it and
 * adds a unit suffix. The supplier's get runs on every apply.
 */
package app.weather.forecast;

import com.obsatro.gplay.navapp.nds.R;

import app.data.LazySupplier;
import app.data.Mapper;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.parking.info.WeatherInfo;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.weather.forecast2.HourlyWeather;
import app.weather.forecast2.WeatherType;

import java.io.Serializable;

import javax.measure.unit.SI;
import javax.measure.unit.Unit;

public final class WeatherIconFormatter implements Mapper, Serializable {

	public final boolean isDaytime;

	public final LazySupplier temperatureUnit;

	public WeatherIconFormatter(boolean isDaytime, LazySupplier temperatureUnit) {
		this.isDaytime = isDaytime;
		this.temperatureUnit = temperatureUnit;
	}

	@Override
	public final Object apply(Object hourlyWeather) {
		boolean isDaytime = this.isDaytime;
		LazySupplier temperatureUnit = this.temperatureUnit;
		HourlyWeather input = (HourlyWeather) hourlyWeather;
		WeatherType wt = input.type;
		ThemeDrawableDescriptor icon;
		// The switch keys on the enum ordinal, so it depends on WeatherType's declaration order:
		// reordering or inserting constants changes which icon each type gets, and an ordinal of
		// 13 or more throws.
		switch (wt.ordinal()) {
			case 0:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherRainLightIcon);
				break;
			case 1:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherRainIcon);
				break;
			case 2:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherRainThunderIcon);
				break;
			case 3:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherSnowLightIcon);
				break;
			case 4:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherSnowHeavyIcon);
				break;
			case 5:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherSnowHailIcon);
				break;
			case 6:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherSleetIcon);
				break;
			case 7:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherStormIcon);
				break;
			case 8:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherFogIcon);
				break;
			case 9:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherFrostIcon);
				break;
			case 10:
				int resId = isDaytime ? R.attr.navui_weatherClearSkyDayIcon : R.attr.navui_weatherClearSkyNightIcon;
				icon = new ThemeDrawableDescriptor(resId);
				break;
			case 11:
				int resId2 = isDaytime ? R.attr.navui_weatherPartlyCloudyDayIcon : R.attr.navui_weatherPartlyCloudyNightIcon;
				icon = new ThemeDrawableDescriptor(resId2);
				break;
			case 12:
				icon = new ThemeDrawableDescriptor(R.attr.navui_weatherCloudyIcon);
				break;
			default:
				StringBuilder sb = new StringBuilder();
				sb.append("Invalid weather type");
				sb.append(": ");
				sb.append(wt);
				throw new IllegalArgumentException(sb.toString());
		}
		String labelText;
		org.jscience.physics.amount.Amount temp = input.temperature.to((Unit) temperatureUnit.get());
		{
			StringBuilder sb = new StringBuilder();
			// Math.round rounds halves up, so 21.5 gives 22 and -2.5 gives -2.
			sb.append(Math.round(temp.getEstimatedValue()));
			String unitText;
			// Celsius gets a fixed "°C" suffix; any other unit, such as Fahrenheit, is written
			// with its toString text.
			if (temp.getUnit().equals(SI.CELSIUS)) {
				unitText = "°C";
			} else {
				unitText = temp.getUnit().toString();
			}
			sb.append(unitText);
			labelText = sb.toString();
		}
		StaticStringDescriptor label = new StaticStringDescriptor(labelText);
		return new WeatherInfo(icon, label);
	}
}
