package app.alerts;

import org.threeten.bp.ZonedDateTime;

import app.core.GeoPoint;

/**
 * Whether the sun is up at a place and time: the sun's elevation from its mean orbit (accurate to
 * about a hundredth of a degree), compared with the elevation at which its upper edge shows at
 * sunrise and sunset.
 */
public final class SunElevation {

    /** Elevation of the sun's centre at sunrise and sunset: refraction and the sun's radius. */
    private static final double HORIZON_DEGREES = -0.833;

    private SunElevation() {
    }

    /**
     * True while the sun stands above the horizon at the given point and instant; polar day and
     * night follow from the elevation.
     */
    public static boolean isDaytime(final ZonedDateTime time, final GeoPoint point) {
        return elevationDegrees(time.toInstant().toEpochMilli(),
                point.getLatitudeMicro() / 1e6, point.getLongitudeMicro() / 1e6) > HORIZON_DEGREES;
    }

    static double elevationDegrees(final long epochMillis, final double latitude, final double longitude) {
        // Days since the J2000.0 epoch (2000-01-01 12:00 UT).
        final double daysSinceJ2000 = epochMillis / 86400000.0 + 2440587.5 - 2451545.0;
        final double meanAnomaly = Math.toRadians(357.529 + 0.98560028 * daysSinceJ2000);
        final double meanLongitude = 280.459 + 0.98564736 * daysSinceJ2000;
        final double eclipticLongitude = Math.toRadians(meanLongitude + 1.915 * Math.sin(meanAnomaly) + 0.020 * Math.sin(2 * meanAnomaly));
        final double obliquity = Math.toRadians(23.439 - 0.00000036 * daysSinceJ2000);
        final double rightAscension = Math.atan2(Math.cos(obliquity) * Math.sin(eclipticLongitude),
                Math.cos(eclipticLongitude));
        final double declination = Math.asin(Math.sin(obliquity) * Math.sin(eclipticLongitude));
        final double siderealDegrees = 280.46061837 + 360.98564736629 * daysSinceJ2000 + longitude;
        final double hourAngle = Math.toRadians(siderealDegrees) - rightAscension;
        final double lat = Math.toRadians(latitude);
        return Math.toDegrees(Math.asin(Math.sin(lat) * Math.sin(declination)
                + Math.cos(lat) * Math.cos(declination) * Math.cos(hourAngle)));
    }
}
