/*
 * Converts raw weather-feed values into app types: temperatures are scaled, epoch seconds become
 * UTC date-times or milliseconds, and numeric element codes become weather categories and
 * conditions. Static initializers fill one category table plus one subtype table per category when
 * the class loads. descriptionOf uses categoryOf to pick the subtype table, reads the matching
 * subtype accessor and looks that code up. descriptionProbabilities walks a forecast's element
 * array through both steps and pairs each condition with a probability taken from an optional
 * qualifier element that follows it. All tables are public, static and mutable, and are shared by
 * every caller.
 */
package app.weather.tpeg;

import d.a.h.weatherfeed.WeatherForecastItem;
import d.a.h.weatherfeed.WeatherElementType;
import app.weather.tpeg.WeatherConditions.WeatherCategory;
import app.weather.tpeg.WeatherConditions.WeatherCondition;
import app.reflection.MalformedParameterException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * Functions that convert values provided by TPEG library to formats more convenient for the app.
 */
public final class TpegWeatherConverter {

	/**
	 * Converts a TPEG temperature to a normal temperature (e.g. in degrees).
	 * @param tpegTemperature Temperature in TPEG format.
	 */
	public static float scaleToUnit(Integer tpegTemperature) {
		// Divides the raw value by 1000, so 21500 gives 21.5 and -3250 gives -3.25; a null
		// argument fails with NullPointerException when it is unboxed.
		return (float) tpegTemperature / 1000;
	}

	/**
	 * Converts a TPEG time to Java time.
	 * @param posixTime UNIX time signed seconds since epoch.
	 * @return Date-time holding the UTC wall-clock time of the given instant.
	 */
	public static ZonedDateTime toUtcDateTime(long posixTime) {
		// ofEpochSecond accepts negative seconds, so instants before 1970 convert as well.
		org.threeten.bp.Instant instant = org.threeten.bp.Instant.ofEpochSecond(posixTime);
		ZoneId utc = ZoneId.of("UTC");
		// With the UTC zone the wall-clock fields equal the instant itself, so 0 gives
		// 1970-01-01T00:00Z.
		return ZonedDateTime.ofInstant(instant, utc);
	}

	/**
	 * Keys are top-level element type codes, and any code without an entry here, such as 4 or 21,
	 * is reported as UNSUPPORTED by categoryOf.
	 */
	public static Map<Integer, WeatherCategory> weatherTypes = new HashMap<>();
	/**
	 * Each of these tables is keyed by the subtype code of its own category; a code with no entry
	 * makes descriptionOf throw UnsupportedElementTypeException.
	 */
	public static Map<Integer, WeatherCondition> rainDescriptions;
	public static Map<Integer, WeatherCondition> snowDescriptions;
	public static Map<Integer, WeatherCondition> frostDescriptions;
	public static Map<Integer, WeatherCondition> sleetHailDescriptions;
	public static Map<Integer, WeatherCondition> stormDescriptions;
	public static Map<Integer, WeatherCondition> fogDescriptions;
	public static Map<Integer, WeatherCondition> sunshineCloudDescriptions;

	static {
		// Static blocks run in textual order when the class initializes, and weatherTypes is
		// already created at its declaration, so it can be filled here.
		weatherTypes.put(1, WeatherCategory.RAIN);
		weatherTypes.put(2, WeatherCategory.SNOW);
		weatherTypes.put(3, WeatherCategory.SLEET_HAIL);
		weatherTypes.put(5, WeatherCategory.STORM);
		weatherTypes.put(6, WeatherCategory.FOG);
		weatherTypes.put(7, WeatherCategory.FROST);
		weatherTypes.put(8, WeatherCategory.SUNSHINE_CLOUD);
	}
	static {
		rainDescriptions = new HashMap<>();

		rainDescriptions.put(0, WeatherCondition.RAIN);
		rainDescriptions.put(1, WeatherCondition.WET);
		rainDescriptions.put(2, WeatherCondition.LIGHT_RAIN);
		rainDescriptions.put(3, WeatherCondition.DRIZZLE);
		rainDescriptions.put(4, WeatherCondition.LIGHT_DRIZZLE);
		rainDescriptions.put(5, WeatherCondition.HEAVY_RAIN);
		rainDescriptions.put(6, WeatherCondition.SHOWERS);
		rainDescriptions.put(7, WeatherCondition.BLUSTERY_SHOWERS);
		rainDescriptions.put(8, WeatherCondition.INTERMITTENT_SHOWERS);
		rainDescriptions.put(9, WeatherCondition.THUNDERY_SHOWERS);
		rainDescriptions.put(10, WeatherCondition.THUNDERY_RAIN);
		rainDescriptions.put(11, WeatherCondition.FREEZING_RAIN);
		rainDescriptions.put(12, WeatherCondition.DAMP);
	}
	static {
		snowDescriptions = new HashMap<>();

		snowDescriptions.put(0, WeatherCondition.SNOW);
		snowDescriptions.put(1, WeatherCondition.LIGHT_SNOW);
		snowDescriptions.put(2, WeatherCondition.LIGHT_SNOW_SHOWERS);
		snowDescriptions.put(3, WeatherCondition.SNOW_SHOWERS);
		snowDescriptions.put(4, WeatherCondition.HEAVY_SNOW_SHOWERS);
		snowDescriptions.put(5, WeatherCondition.DRIFTING_SNOW);
		snowDescriptions.put(6, WeatherCondition.LOW_DRIFTING_SNOW);
		snowDescriptions.put(7, WeatherCondition.BLOWING_SNOW);
		// Snow code 8 has no entry, so it is rejected as unsupported.
		snowDescriptions.put(9, WeatherCondition.LIGHT_BLOWING_SNOW);
		snowDescriptions.put(10, WeatherCondition.LOCALISED_SNOW_SHOWERS);
		snowDescriptions.put(11, WeatherCondition.BLIZZARD);
		snowDescriptions.put(12, WeatherCondition.DIAMOND_DUST);
		snowDescriptions.put(13, WeatherCondition.SNOW_GRAINS);
		snowDescriptions.put(14, WeatherCondition.SNOW_CRYSTALS);
	}
	static {
		sleetHailDescriptions = new HashMap<>();

		sleetHailDescriptions.put(0, WeatherCondition.SLEET_OR_HAIL);
		sleetHailDescriptions.put(1, WeatherCondition.SLEET);
		sleetHailDescriptions.put(2, WeatherCondition.LIGHT_SLEET);
		sleetHailDescriptions.put(3, WeatherCondition.SLEET_SHOWERS);
		sleetHailDescriptions.put(4, WeatherCondition.HEAVY_SLEET_SHOWERS);
		sleetHailDescriptions.put(5, WeatherCondition.HAIL);
		sleetHailDescriptions.put(6, WeatherCondition.LIGHT_HAIL);
		sleetHailDescriptions.put(7, WeatherCondition.HAIL_SHOWERS);
		sleetHailDescriptions.put(8, WeatherCondition.HEAVY_HAIL_SHOWERS);
		sleetHailDescriptions.put(9, WeatherCondition.DAMAGING_HAIL);
		sleetHailDescriptions.put(10, WeatherCondition.LARGE_HAIL);
	}
	static {
		stormDescriptions = new HashMap<>();

		stormDescriptions.put(0, WeatherCondition.STORM);
		stormDescriptions.put(1, WeatherCondition.ICE_STORM);
		stormDescriptions.put(2, WeatherCondition.THUNDERSTORM);
		stormDescriptions.put(3, WeatherCondition.DERECHO);
		stormDescriptions.put(4, WeatherCondition.FIRE_STORM);
		stormDescriptions.put(5, WeatherCondition.SQUALL);
		// Storm code 6 has no entry, so it is rejected as unsupported.
		stormDescriptions.put(7, WeatherCondition.TROPICAL_CYCLONE);
		stormDescriptions.put(8, WeatherCondition.HAIL_STORM);
		stormDescriptions.put(9, WeatherCondition.TORNADO);
		stormDescriptions.put(10, WeatherCondition.HURRICANE);
		stormDescriptions.put(11, WeatherCondition.DUST_STORM);
		stormDescriptions.put(12, WeatherCondition.SAND_STORM);
	}
	static {
		fogDescriptions = new HashMap<>();

		fogDescriptions.put(0, WeatherCondition.FOG);
		fogDescriptions.put(1, WeatherCondition.PATCHY_FOG);
		fogDescriptions.put(2, WeatherCondition.LOCALISED_FOG);
		fogDescriptions.put(3, WeatherCondition.LOW_LYING_FOG);

		fogDescriptions.put(4, WeatherCondition.SHALLOW_FOG);
		fogDescriptions.put(5, WeatherCondition.DENSE_FOG);
		fogDescriptions.put(6, WeatherCondition.FREEZING_FOG);
		fogDescriptions.put(7, WeatherCondition.DENSE_FREEZING_FOG);
		fogDescriptions.put(8, WeatherCondition.MIST);
		fogDescriptions.put(9, WeatherCondition.PATCHY_MIST);
		fogDescriptions.put(10, WeatherCondition.SEA_MIST);

		fogDescriptions.put(11, WeatherCondition.THINNING);
		fogDescriptions.put(12, WeatherCondition.THICKENING);
		fogDescriptions.put(13, WeatherCondition.DEVELOPING);
	}
	static {
		frostDescriptions = new HashMap<>();

		frostDescriptions.put(0, WeatherCondition.FROST);
		frostDescriptions.put(1, WeatherCondition.LIGHT_FROST);
		frostDescriptions.put(2, WeatherCondition.GROUND_FROST);
		frostDescriptions.put(3, WeatherCondition.HEAVY_FROST);
		frostDescriptions.put(4, WeatherCondition.SEVERE_FROST);

		frostDescriptions.put(5, WeatherCondition.ICE);
	}
	static {
		sunshineCloudDescriptions = new HashMap<>();

		sunshineCloudDescriptions.put(0, WeatherCondition.CLEAR_SKY);
		sunshineCloudDescriptions.put(1, WeatherCondition.BLUE_SKY);
		sunshineCloudDescriptions.put(2, WeatherCondition.FAIR);
		sunshineCloudDescriptions.put(3, WeatherCondition.SUNNY);
		sunshineCloudDescriptions.put(4, WeatherCondition.SUNNY_INTERVALS);
		sunshineCloudDescriptions.put(5, WeatherCondition.FEW_CLOUDS);
		sunshineCloudDescriptions.put(6, WeatherCondition.PARTLY_CLOUDY);
		sunshineCloudDescriptions.put(7, WeatherCondition.CLOUDY);
		sunshineCloudDescriptions.put(8, WeatherCondition.VERY_CLOUDY);
		sunshineCloudDescriptions.put(9, WeatherCondition.OVER_CAST);
		sunshineCloudDescriptions.put(10, WeatherCondition.DULL);
		sunshineCloudDescriptions.put(11, WeatherCondition.HAZY);
		sunshineCloudDescriptions.put(12, WeatherCondition.CLOUDS_DEVELOPING);
		sunshineCloudDescriptions.put(13, WeatherCondition.CLOUDS_DISSOLVING);
	}

	/**
	 * The containsKey check yields UNSUPPORTED rather than null, which matters because a switch on
	 * a null enum throws NullPointerException. For example, 5 gives STORM and 4 gives UNSUPPORTED.
	 */
	public static WeatherCategory categoryOf(int elementType) {
		if (!weatherTypes.containsKey(elementType))
			return WeatherCategory.UNSUPPORTED;
		else
			return weatherTypes.get(elementType);
	}

	/**
	 * A checked exception meaning that the category is known but its subtype code is missing from
	 * that category's table.
	 */
	public static class UnsupportedElementTypeException extends Exception {
		public UnsupportedElementTypeException() {
			super("Unexpected element type outside of TPEG standard.");
		}
	}

	/**
	 * Two-level lookup: the top-level code selects the category, and only the accessor for that
	 * category is read, since it is the one that holds the subtype code.
	 * MalformedParameterException passes through from those accessors. Callers must filter out
	 * UNSUPPORTED first, because the default branch throws an unchecked IllegalArgumentException.
	 */
	public static WeatherCondition descriptionOf(WeatherElementType type) throws UnsupportedElementTypeException, MalformedParameterException {
		int t;

		switch (categoryOf(type.elementType)) {
			case STORM:
				t = type.getEiWeatherFeedElementTypeStormElement();
				if (!stormDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return stormDescriptions.get(t);

			case FOG:
				// Trace: elementType 6 maps to FOG, and fog subtype 8 then resolves to MIST.
				t = type.getEiWeatherFeedElementTypeFogElement();
				if (!fogDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return fogDescriptions.get(t);

			case FROST:
				t = type.getEiWeatherFeedElementTypeFrostElement();
				if (!frostDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return frostDescriptions.get(t);

			case SLEET_HAIL:
				t = type.getEiWeatherFeedElementTypeSleetHailElement();
				if (!sleetHailDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return sleetHailDescriptions.get(t);

			case SNOW:
				t = type.getEiWeatherFeedElementTypeSnowElement();
				if (!snowDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return snowDescriptions.get(t);

			case RAIN:
				t = type.getEiWeatherFeedElementTypeRainElement();
				if (!rainDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return rainDescriptions.get(t);

			case SUNSHINE_CLOUD:
				// This accessor lacks the "Element" suffix that the other categories' accessors
				// carry.
				t = type.getEiWeatherFeedElementTypeSunshineCloud();
				if (!sunshineCloudDescriptions.containsKey(t))
					throw new UnsupportedElementTypeException();
				return sunshineCloudDescriptions.get(t);

			default:
				// Reached for UNSUPPORTED, and for any category added later that has no case of
				// its own.
				throw new IllegalArgumentException("Unexpected element type. It should be filtered by now.");
		}
	}

	/**
	 * Converts weather description as seen by TPEG into more convenient representation.
	 * Each supported element is mapped to a weather condition with an associated probability.
	 * An element qualifier (element type 21) directly following an element gives its probability
	 * in tenths; elements without one get a probability of 1.
	 */
	public static Map<WeatherCondition, Float> descriptionProbabilities(WeatherForecastItem forecast) {
		// The TreeMap keeps entries sorted by the keys' natural ordering rather than by their
		// order in the feed.
		Map<WeatherCondition, Float> probabilities = new TreeMap<>();
		// An empty description yields an empty map; a null array would throw NullPointerException
		// here.
		if (forecast.weatherDescription.length == 0)
			return probabilities;

		for (int i = 0; i < forecast.weatherDescription.length; ++i) {
			WeatherElementType type = forecast.weatherDescription[i];
			// Unsupported elements, including stray qualifiers with type 21, are skipped here so
			// that descriptionOf never reaches its default branch.
			if (categoryOf(type.elementType) == WeatherCategory.UNSUPPORTED)
				continue;

			//Elements whose data cannot be parsed are skipped.
			WeatherCondition weatherCondition;
			// Both failures drop only this element. If a qualifier follows a dropped element, it
			// is not consumed; on the next pass it is itself skipped as UNSUPPORTED.
			try {
				weatherCondition = descriptionOf(type);
			} catch (MalformedParameterException e) {
				continue;
			} catch (UnsupportedElementTypeException e) {
				continue;
			}

			//The qualifier, if present, follows the element it describes
			float probabilityNormalized = 1;
			// The bounds check stops the last element from reading past the end of the array.
			if (i + 1 < forecast.weatherDescription.length) {
				if (forecast.weatherDescription[i + 1].elementType == 21) {
					try {
						float percentage = forecast.weatherDescription[i + 1].getEiWeatherFeedElementTypeElementQualifierProbability();
						// Float division turns a qualifier value of 7 into a probability of 0.7,
						// and a value of 10 into 1.0.
						probabilityNormalized = percentage / 10;
						// Advancing i here plus the loop's own increment steps over the qualifier,
						// so it is never processed as an element.
						i++;

					} catch (MalformedParameterException e) {
						// Unlike the element errors above, this failure is unchecked and aborts
						// the whole conversion instead of skipping one entry.
						throw new RuntimeException("Unexpected lack of probability, even though type was verified.");
					}
				}
			}

			// If the same condition appears again, the later probability replaces the earlier one.
			probabilities.put(weatherCondition, probabilityNormalized);
		}

		return probabilities;
	}

	/**
	 * Shifts seconds counted from 2000-01-01 onto the Unix epoch and then converts to
	 * milliseconds, so 0 gives 946684800000. A null argument throws on unboxing, and toMillis
	 * saturates at Long.MAX_VALUE or Long.MIN_VALUE when the result overflows.
	 */
	public static long tpegTimeToMillis(Long seconds) {
		//946684800 is the number of seconds from 1970-01-01 to 2000-01-01 UTC
		return TimeUnit.SECONDS.toMillis(seconds + 946684800);
	}
}
