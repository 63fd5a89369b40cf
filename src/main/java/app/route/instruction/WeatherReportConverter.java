/*
 * Converts one weather message into a WeatherForecast at the message's reference location. Report
 * entries of type 2 become daily forecasts keyed by their date, and entries of type 4 become
 * hourly forecasts keyed by their start time; other types are skipped. Entries that yield no pair
 * are dropped. Both sorted maps go into the forecast, and the result is null when the forecast
 * constructor throws IllegalArgumentException.
 */
package app.route.instruction;

import android.util.Pair;

import app.core.GeoPoint2;
import app.weather.forecast2.DailyWeather;
import app.weather.forecast2.DaylightTime;
import app.weather.forecast2.HourlyWeather;
import app.weather.forecast2.UvIndex;
import app.weather.forecast2.WeatherForecast;
import app.weather.forecast2.WeatherType;
import app.weather.forecast2.WindDirection;
import app.data.Mapper;
import app.weather.tpeg.TpegWeatherConverter;
import app.weather.tpeg.WeatherConditions;
import d.a.h.weatherfeed.WeatherForecastItem;
import d.a.h.weatherfeed.WeatherMessage;
import d.a.h.weatherfeed.WeatherReportEntry;

import org.jscience.physics.amount.Amount;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import java.io.Serializable;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

public final class WeatherReportConverter implements Mapper, Serializable {

  public static final WeatherReportConverter INSTANCE = new WeatherReportConverter();

  @Override
  public final Object apply(Object object) {
    WeatherMessage input = (WeatherMessage) object;
    Map<Integer, WeatherConditions.WeatherCategory> unused = TpegWeatherConverter.weatherTypes;

    // convert location
    GeoPoint2 referenceLocation =
        new GeoPoint2(input.loc.location.latitudeMicroDegrees, input.loc.location.longitudeMicroDegrees);

    // TreeMap keeps each map in time order; two entries with the same time keep only the one that
    // comes later in the report.
    SortedMap<ZonedDateTime, HourlyWeather> hourly = new TreeMap<>();
    SortedMap<ZonedDateTime, DailyWeather> daily = new TreeMap<>();

    for (WeatherReportEntry entry : input.weatherInfo.weatherReport) {
      switch (entry.reportType) {
        // daily forecast
        case 2: {
          Pair<ZonedDateTime, DailyWeather> pair = dailyForecast(entry.weatherItem);
          if (pair != null) {
            daily.put(pair.first, pair.second);
          }
          break;
        }
        // hourly forecast
        case 4: {
          Pair<ZonedDateTime, HourlyWeather> pair = hourlyForecast(entry.weatherItem);
          if (pair != null) {
            hourly.put(pair.first, pair.second);
          }
          break;
        }
      }
    }

    // Callers receive null for a forecast the constructor rejects, instead of an exception.
    try {
      return new WeatherForecast(referenceLocation, hourly, daily);
    } catch (IllegalArgumentException e) {
      // an invalid forecast is reported as no forecast
    }

    return null;
  }

  /**
   * Builds the daily weather for one item and pairs it with the item's date, converted through
   * tpegTimeToMillis and toUtcDateTime. Nothing is built when the item has no condition
   * probabilities, and null is returned when either the weather or the date is missing.
   */
  private static Pair<ZonedDateTime, DailyWeather> dailyForecast(WeatherForecastItem forecastItem) {
    Map<WeatherConditions.WeatherCondition, Float> descMap =
        TpegWeatherConverter.descriptionProbabilities(forecastItem);

    DailyWeather dailyWeather;
    if (!descMap.isEmpty()) {
      final Integer uvIndex = forecastItem.statistics.uvIndex;
      final Long rainFallTotal = forecastItem.statistics.rainFallTotal;
      // Both temperatures go through scaleToUnit before they get Celsius units.
      final float tempMax = TpegWeatherConverter.scaleToUnit(forecastItem.statistics.tempMax);
      final float tempMin = TpegWeatherConverter.scaleToUnit(forecastItem.statistics.tempMin);
      final Integer windDirection = forecastItem.statistics.windDirection;
      final Short windSpeed = forecastItem.statistics.windSpeed;
      final long sunrise = TpegWeatherConverter.tpegTimeToMillis(forecastItem.statistics.sunrise);
      final long sunset = TpegWeatherConverter.tpegTimeToMillis(forecastItem.statistics.sunset);

      final ZonedDateTime tSunrise = TpegWeatherConverter.toUtcDateTime(sunrise);
      final ZonedDateTime tSunset = TpegWeatherConverter.toUtcDateTime(sunset);

      if (descMap.isEmpty()) {
        throw new IllegalArgumentException(
            "DailyWeather cannot be created without any SpecificWeatherElementType.");
      }
      // The dominant condition among the probabilities picks the icon; for example, a map with
      // RAIN at 70 and SUNNY at 20 leads selectDominantCondition to choose among those two
      // entries.
      final WeatherType weatherType = WeatherConditions.selectDominantCondition(descMap).icon;
      final Amount maxTemperature = Amount.valueOf(tempMax, SI.CELSIUS);
      final Amount minTemperature = Amount.valueOf(tempMin, SI.CELSIUS);
      final UvIndex uv = WeatherConditions.toWeatherCode(uvIndex);
      // The rain total is unboxed from Long into a micrometre amount, so a null total throws
      // NullPointerException.
      final Amount rainFall = Amount.valueOf(rainFallTotal, WeatherConditions.MICROMETRE);
      final WindDirection direction = WeatherConditions.toWeatherType(windDirection);
      // shortValue on a null wind speed likewise throws; the speed is taken as metres per second.
      final Amount speed = Amount.valueOf(windSpeed.shortValue(), SI.METERS_PER_SECOND);
      final DaylightTime daylight = new DaylightTime(tSunrise, tSunset);

      // A missing rain or sunny probability counts as 0 percent; a map holding only RAIN at 40
      // gives a rainChance of 40 and a sunnyChance of 0 percent.
      final Float rainProbability = descMap.get(WeatherConditions.WeatherCondition.RAIN);
      final Float sunnyProbability = descMap.get(WeatherConditions.WeatherCondition.SUNNY);
      final Amount rainChance =
          Amount.valueOf(rainProbability != null ? rainProbability : 0.0F, NonSI.PERCENT);
      final Amount sunnyChance =
          Amount.valueOf(sunnyProbability != null ? sunnyProbability : 0.0F, NonSI.PERCENT);

      dailyWeather =
          new DailyWeather(weatherType, maxTemperature, minTemperature, uv, rainFall, direction, speed,
              daylight, rainChance, sunnyChance);
    } else {
      dailyWeather = null;
    }

    Pair<ZonedDateTime, DailyWeather> pair;
    if (dailyWeather != null && forecastItem.date != null) {
      // start time
      ZonedDateTime time =
          TpegWeatherConverter.toUtcDateTime(TpegWeatherConverter.tpegTimeToMillis(forecastItem.date));
      pair = new Pair<>(time, dailyWeather);
    } else {
      pair = null;
    }

    return pair;
  }

  /**
   * Follows the daily steps with a single temperature and no daylight or probability fields. The
   * key is built from the item's start time in the system default time zone, not through
   * toUtcDateTime as the daily keys are.
   */
  private static Pair<ZonedDateTime, HourlyWeather> hourlyForecast(WeatherForecastItem forecastItem) {
    final Map<WeatherConditions.WeatherCondition, Float> descMap =
        TpegWeatherConverter.descriptionProbabilities(forecastItem);

    HourlyWeather hourlyWeather;
    if (!descMap.isEmpty()) {
      final Integer uvIndex = forecastItem.statistics.uvIndex;
      final Long rainFallTotal = forecastItem.statistics.rainFallTotal;
      final Short windSpeed = forecastItem.statistics.windSpeed;
      final Integer windDirection = forecastItem.statistics.windDirection;
      final float temp = TpegWeatherConverter.scaleToUnit(forecastItem.statistics.temp);

      if (descMap.isEmpty()) {
        throw new IllegalArgumentException(
            "HourlyWeather cannot be created without any SpecificWeatherElementType.");
      }
      final WeatherType weatherType = WeatherConditions.selectDominantCondition(descMap).icon;
      final Amount temperature = Amount.valueOf(temp, SI.CELSIUS);
      final UvIndex uv = WeatherConditions.toWeatherCode(uvIndex);
      // As in the daily case, a null rain total or wind speed throws during unboxing.
      final Amount rainFall = Amount.valueOf(rainFallTotal, WeatherConditions.MICROMETRE);
      final WindDirection direction = WeatherConditions.toWeatherType(windDirection);
      final Amount speed = Amount.valueOf(windSpeed.shortValue(), SI.METERS_PER_SECOND);

      hourlyWeather = new HourlyWeather(weatherType, temperature, uv, direction, speed, rainFall);
    } else {
      hourlyWeather = null;
    }

    Pair<ZonedDateTime, HourlyWeather> pair;
    // An empty condition map or a missing start returns null, and apply then skips the entry.
    if (hourlyWeather != null && forecastItem.start != null) {
      // start time
      ZonedDateTime time =
          ZonedDateTime.ofInstant(Instant.ofEpochMilli(TpegWeatherConverter.tpegTimeToMillis(forecastItem.start)),
              ZoneId.systemDefault());

      pair = new Pair<>(time, hourlyWeather);
    } else {
      pair = null;
    }

    return pair;
  }
}
