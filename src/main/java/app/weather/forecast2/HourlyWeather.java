/*
 * Holds one hour's forecast as six final fields that are set only in the constructor.
 * WeatherForecast uses instances as the values of its hourlyForecast map, keyed by ZonedDateTime.
 * equals, hashCode and toString all cover the six fields in the same order, so a new field must be
 * added to all three as well as to the constructor.
 */
package app.weather.forecast2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import javax.measure.quantity.Length;
import javax.measure.quantity.Temperature;
import javax.measure.quantity.Velocity;

import org.jscience.physics.amount.Amount;

/**
 * Hourly weather record containing detailed information on what kind of weather there will be.
 */
public final class HourlyWeather {

    /**
     * Weather overall classification.
     */
    @NonNull
    public final WeatherType type;

    /**
     * Temperature at that hour.
     */
    @NonNull
    public final Amount<Temperature> temperature;

    /**
     * Ultraviolet (UV) index for the hour segment.
     */
    @Nullable
    public final UvIndex uvIndex;

    /**
     * Wind direction at hour segment.
     */
    @NonNull
    public final WindDirection windDirection;

    /**
     * Wind speed at hour segment.
     */
    @NonNull
    public final Amount<Velocity> windSpeed;

    /**
     * Rainfall at hour segment.
     */
    @NonNull
    public final Amount<Length> rainFallTotal;

    public HourlyWeather(@NonNull final WeatherType type, @NonNull final Amount<Temperature> temperature,
                         @Nullable final UvIndex uvIndex, @NonNull final WindDirection windDirection,
                         @NonNull final Amount<Velocity> windSpeed, @NonNull final Amount<Length> rainFallTotal) {
        this.type = type;
        this.temperature = temperature;
        // The only nullable field; callers must allow for a missing UV index.
        this.uvIndex = uvIndex;
        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
        this.rainFallTotal = rainFallTotal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HourlyWeather)) return false;
        HourlyWeather other = (HourlyWeather) o;
        // Objects.equals keeps the comparison from throwing when uvIndex is null on either side.
        return Objects.equals(type, other.type)
                && Objects.equals(temperature, other.temperature)
                && Objects.equals(uvIndex, other.uvIndex)
                && Objects.equals(windDirection, other.windDirection)
                && Objects.equals(windSpeed, other.windSpeed)
                && Objects.equals(rainFallTotal, other.rainFallTotal);
    }

    @Override
    public int hashCode() {
        // Uses the same field order and multiplier 31 as DailyWeather, and a null uvIndex adds 0
        // at its step.
        int result = Objects.hashCode(type);
        result = 31 * result + Objects.hashCode(temperature);
        result = 31 * result + Objects.hashCode(uvIndex);
        result = 31 * result + Objects.hashCode(windDirection);
        result = 31 * result + Objects.hashCode(windSpeed);
        result = 31 * result + Objects.hashCode(rainFallTotal);
        return result;
    }

    @Override
    public String toString() {
        // Output lists the fields in declaration order, so it lines up with equals and hashCode.
        return "HourlyWeather(type=" + type + ", temperature=" + temperature + ", uvIndex=" + uvIndex
                + ", windDirection=" + windDirection + ", windSpeed=" + windSpeed
                + ", rainFallTotal=" + rainFallTotal + ")";
    }
}
