package app.weather.forecast2;

import app.core.GeoPoint;
import app.screen.NavUtils;

import java.util.Objects;
import java.util.SortedMap;

import org.threeten.bp.ZonedDateTime;

/**
 * Extended weather forecast containing detailed hourly and daily forecast information for {@link #referenceLocation}.
 */
public final class WeatherForecast {

    /**
     * Hourly weather forecast, describing a continuous timeline segment.
     */
    public final SortedMap<ZonedDateTime, HourlyWeather> hourlyForecast;

    /**
     * Daily weather forecast, describing a continuous timeline segment.
     */
    public final SortedMap<ZonedDateTime, DailyWeather> dailyForecast;

    /**
     * Weather information at location.
     */
    public final GeoPoint referenceLocation;

    /**
     * The maps are stored as given, not copied. Later changes by the caller are not re-validated.
     * A null map fails with NullPointerException at the isEmpty check.
     */
    public WeatherForecast(final GeoPoint referenceLocation, final SortedMap<ZonedDateTime, HourlyWeather> hourlyForecast, final SortedMap<ZonedDateTime, DailyWeather> dailyForecast) {
        // Fields are assigned before validation. If a check below throws, the partially built
        // instance is never returned.
        this.referenceLocation = referenceLocation;
        this.hourlyForecast = hourlyForecast;
        this.dailyForecast = dailyForecast;

        //Hourly data collection cannot be empty
        if (hourlyForecast.isEmpty())
            throw new IllegalArgumentException("Hourly data collection cannot be empty. Could not create Weather Forecast.");

        //Daily data collection cannot be empty
        if (dailyForecast.isEmpty())
            throw new IllegalArgumentException("Daily data collection cannot be empty. Could not create Weather Forecast.");

        //Hourly data must describe continuous timeline segment
        if (!NavUtils.isContinuous(hourlyForecast.keySet(), ContinuityCheck.HOURLY))
            throw new IllegalArgumentException("Given hourly data doesn't describe continuous timeline segment. Data may overlap or create gaps.");

        //Daily data must describe continuous timeline
        if (!NavUtils.isContinuous(dailyForecast.keySet(), ContinuityCheck.DAILY))
            throw new IllegalArgumentException("Given daily data doesn't describe continuous timeline segment. Data may overlap or create gaps.");
    }

    /**
     * Equality covers all three fields. For SortedMap it follows Map equality, which compares
     * entries and ignores the comparator.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WeatherForecast)) return false;
        WeatherForecast other = (WeatherForecast) o;
        return Objects.equals(referenceLocation, other.referenceLocation)
                && Objects.equals(hourlyForecast, other.hourlyForecast)
                && Objects.equals(dailyForecast, other.dailyForecast);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal forecasts always hash equally. A null field
        // contributes 0.
        int result = Objects.hashCode(referenceLocation);
        result = 31 * result + Objects.hashCode(hourlyForecast);
        result = 31 * result + Objects.hashCode(dailyForecast);
        return result;
    }

    @Override
    public String toString() {
        return "WeatherForecast(referenceLocation=" + referenceLocation + ", hourlyForecast=" + hourlyForecast
                + ", dailyForecast=" + dailyForecast + ")";
    }
}
