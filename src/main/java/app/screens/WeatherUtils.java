package app.screens;

import org.threeten.bp.ZonedDateTime;

import java.util.SortedMap;

import app.data.LazySupplier;
import app.data.Result2;
import app.parking.info.WeatherInfo;
import app.weather.forecast.NoForecastFallback;
import app.weather.forecast.WeatherIconFormatter;
import app.weather.forecast2.DailyWeather;
import app.weather.forecast2.HourlyWeather;
import app.weather.forecast2.WeatherForecast;

/**
 * Weather helpers shared by the arrival panel and the map context popup.
 */
public final class WeatherUtils {

    private WeatherUtils() {
    }

    /**
     * The weather icon and temperature (in the unit that tempUnit supplies) of the forecast hour
     * that holds the date; the icon is the day or night one by the sunrise and sunset of the
     * date's day. A date outside the hourly forecast fails (NoForecastFallback).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Result2<WeatherInfo> getTemperatureForDate(final WeatherForecast forecast, final ZonedDateTime date,
            final LazySupplier tempUnit) {
        final SortedMap<ZonedDateTime, HourlyWeather> hours = forecast.hourlyForecast.headMap(date.plusNanos(1));
        final HourlyWeather hour = hours.isEmpty() || !date.isBefore(hours.lastKey().plusHours(1)) ? null : hours.get(hours.lastKey());
        return ((Result2) Result2.ofNullable(hour)).flatMapError(NoForecastFallback.INSTANCE)
                .map(new WeatherIconFormatter(isDaytime(forecast, date), tempUnit));
    }

    /**
     * Whether the date lies between sunrise and sunset of its day in the daily forecast; true when
     * the forecast has no such day.
     */
    public static boolean isDaytime(final WeatherForecast forecast, final ZonedDateTime date) {
        final SortedMap<ZonedDateTime, DailyWeather> days = forecast.dailyForecast.headMap(date.plusNanos(1));
        if (days.isEmpty() || days.get(days.lastKey()).dayLightTime == null) {
            return true;
        }
        final DailyWeather day = days.get(days.lastKey());
        return !date.isBefore(day.dayLightTime.sunrise) && date.isBefore(day.dayLightTime.sunset);
    }
}
