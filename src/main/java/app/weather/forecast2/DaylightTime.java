/*
 * Pairs a sunrise and a sunset time in an immutable holder, with value equality over both fields.
 * DailyWeather stores one of these in its dayLightTime field.
 */
package app.weather.forecast2;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

/**
 * Represents time of sunrise and sunset.
 */
public final class DaylightTime {

    /**
     * Time of sunrise.
     */
    @NonNull
    public final ZonedDateTime sunrise;

    /**
     * Time of sunset.
     */
    @NonNull
    public final ZonedDateTime sunset;

    /**
     * Stored as given; the constructor does not compare the two times or their zones.
     */
    public DaylightTime(@NonNull final ZonedDateTime sunrise, @NonNull final ZonedDateTime sunset) {
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DaylightTime)) return false;
        DaylightTime other = (DaylightTime) o;
        // ZonedDateTime.equals also compares the zone, so the same instant expressed in two zones
        // makes two DaylightTime objects unequal.
        return Objects.equals(sunrise, other.sunrise) && Objects.equals(sunset, other.sunset);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(sunrise);
        result = 31 * result + Objects.hashCode(sunset);
        return result;
    }

    @Override
    public String toString() {
        return "DaylightTime(sunrise=" + sunrise + ", sunset=" + sunset + ")";
    }
}
