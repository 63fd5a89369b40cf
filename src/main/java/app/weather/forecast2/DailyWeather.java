/*
 * Holds one day's forecast as ten final fields that are set only in the constructor and never
 * reassigned. WeatherForecast uses instances as the values of its dailyForecast map, keyed by
 * ZonedDateTime, so two days are compared through equals and hashCode. Both methods cover all ten
 * fields in the same order, and toString prints them in that order too. Adding a field means
 * extending the constructor, equals, hashCode and toString together.
 */
package app.weather.forecast2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import javax.measure.quantity.Dimensionless;
import javax.measure.quantity.Length;
import javax.measure.quantity.Temperature;
import javax.measure.quantity.Velocity;

import org.jscience.physics.amount.Amount;

/**
 * Daily weather record containing detailed information on what kind of weather there will be.
 */
public final class DailyWeather {

    /**
     * Weather overall classification.
     */
    @NonNull
    public final WeatherType type;

    /**
     * Maximum temperature for that day.
     */
    @NonNull
    public final Amount<Temperature> temperatureMax;

    /**
     * Minimum temperature for that day.
     */
    @NonNull
    public final Amount<Temperature> temperatureMin;

    /**
     * Ultraviolet (UV) index for the day segment.
     */
    @Nullable
    public final UvIndex uvIndex;

    /**
     * Total rainfall accumulation for a day.
     */
    @NonNull
    public final Amount<Length> rainFallTotal;

    /**
     * Prevailing wind direction.
     */
    @NonNull
    public final WindDirection windDirection;

    /**
     * Wind speed at day.
     */
    @NonNull
    public final Amount<Velocity> windSpeed;

    /**
     * What is the start and end of day light.
     */
    @NonNull
    public final DaylightTime dayLightTime;

    /**
     * Probability for rain day.
     */
    @NonNull
    public final Amount<Dimensionless> rainProbability;

    /**
     * Probability for sun day.
     */
    @NonNull
    public final Amount<Dimensionless> sunProbability;

    public DailyWeather(@NonNull final WeatherType type, @NonNull final Amount<Temperature> temperatureMax,
                        @NonNull final Amount<Temperature> temperatureMin, @Nullable final UvIndex uvIndex,
                        @NonNull final Amount<Length> rainFallTotal, @NonNull final WindDirection windDirection,
                        @NonNull final Amount<Velocity> windSpeed, @NonNull final DaylightTime dayLightTime,
                        @NonNull final Amount<Dimensionless> rainProbability, @NonNull final Amount<Dimensionless> sunProbability) {
        this.type = type;
        this.temperatureMax = temperatureMax;
        this.temperatureMin = temperatureMin;
        // uvIndex is the only field documented as nullable, so readers must check it before using
        // it.
        this.uvIndex = uvIndex;
        this.rainFallTotal = rainFallTotal;
        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
        this.dayLightTime = dayLightTime;
        this.rainProbability = rainProbability;
        this.sunProbability = sunProbability;
    }

    @Override
    public boolean equals(Object o) {
        // An identity check first, so comparing an object with itself skips the ten field
        // comparisons.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof DailyWeather)) return false;
        DailyWeather other = (DailyWeather) o;
        // Objects.equals treats two null uvIndex values as equal and one null as unequal, without
        // throwing. Amount fields compare by whatever Amount.equals defines.
        return Objects.equals(type, other.type)
                && Objects.equals(temperatureMax, other.temperatureMax)
                && Objects.equals(temperatureMin, other.temperatureMin)
                && Objects.equals(uvIndex, other.uvIndex)
                && Objects.equals(rainFallTotal, other.rainFallTotal)
                && Objects.equals(windDirection, other.windDirection)
                && Objects.equals(windSpeed, other.windSpeed)
                && Objects.equals(dayLightTime, other.dayLightTime)
                && Objects.equals(rainProbability, other.rainProbability)
                && Objects.equals(sunProbability, other.sunProbability);
    }

    @Override
    public int hashCode() {
        // Folds each field with multiplier 31 in the same order as equals, and a null field
        // contributes 0. For example, a type hash of 5 followed by a temperatureMax hash of 7
        // gives 31*5+7 = 162 before the next field. int overflow wraps silently, which is harmless
        // for hashing.
        int result = Objects.hashCode(type);
        result = 31 * result + Objects.hashCode(temperatureMax);
        result = 31 * result + Objects.hashCode(temperatureMin);
        result = 31 * result + Objects.hashCode(uvIndex);
        result = 31 * result + Objects.hashCode(rainFallTotal);
        result = 31 * result + Objects.hashCode(windDirection);
        result = 31 * result + Objects.hashCode(windSpeed);
        result = 31 * result + Objects.hashCode(dayLightTime);
        result = 31 * result + Objects.hashCode(rainProbability);
        result = 31 * result + Objects.hashCode(sunProbability);
        return result;
    }

    @Override
    public String toString() {
        // Prints each field through its own toString, so a null uvIndex appears as "null".
        return "DailyWeather(type=" + type + ", temperatureMax=" + temperatureMax + ", temperatureMin=" + temperatureMin
                + ", uvIndex=" + uvIndex + ", rainFallTotal=" + rainFallTotal + ", windDirection=" + windDirection
                + ", windSpeed=" + windSpeed + ", dayLightTime=" + dayLightTime + ", rainProbability=" + rainProbability
                + ", sunProbability=" + sunProbability + ")";
    }
}
