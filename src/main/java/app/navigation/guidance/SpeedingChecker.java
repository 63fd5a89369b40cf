/*
 * Classifies a current speed against a speed limit as not speeding, marginal or speeding. Both
 * amounts and a tolerance are converted to whole km/h before they are compared. The tolerance is 3
 * mph when the current speed is in mph and 5 km/h otherwise.
 */
package app.navigation.guidance;

import javax.measure.quantity.Velocity;
import javax.measure.unit.NonSI;

public class SpeedingChecker {
    public static final org.jscience.physics.amount.Amount<Velocity> milesPerHourTolerance = org.jscience.physics.amount.Amount.valueOf(3L, NonSI.MILES_PER_HOUR);
    public static final org.jscience.physics.amount.Amount<Velocity> kilometersPerHourTolerance = org.jscience.physics.amount.Amount.valueOf(5L, NonSI.KILOMETERS_PER_HOUR);

    public static SpeedingStatus checkSpeeding(final org.jscience.physics.amount.Amount<Velocity> currentSpeed, final org.jscience.physics.amount.Amount<Velocity> speedLimit) {
        SpeedingStatus speedingStatus = SpeedingStatus.NOT_SPEEDING;
        final org.jscience.physics.amount.Amount<Velocity> tolerance = NonSI.MILES_PER_HOUR.equals(currentSpeed.getUnit()) ? SpeedingChecker.milesPerHourTolerance : SpeedingChecker.kilometersPerHourTolerance;
        // 3 mph is about 4.83 km/h and rounds to 5, so both tolerances come out as 5 km/h.
        final Long toleranceKphValue = Math.round(tolerance.to(NonSI.KILOMETRES_PER_HOUR).getEstimatedValue());
        final Long speedValueInKph = Math.round(currentSpeed.to(NonSI.KILOMETERS_PER_HOUR).getEstimatedValue());
        final Long speedLimitValueInKph = Math.round(speedLimit.to(NonSI.KILOMETERS_PER_HOUR).getEstimatedValue());
        // A speed or a limit that rounds to 0 or below is never reported as speeding.
        if (speedValueInKph > 0L && speedLimitValueInKph > 0L) {
            if (speedValueInKph <= speedLimitValueInKph) {
                return speedingStatus;
            }
            // With a limit of 50: a speed of 50 is not speeding, 54 is marginal, and 55 or more is
            // speeding.
            if (speedValueInKph < toleranceKphValue + speedLimitValueInKph) {
                return SpeedingStatus.MARGINAL_SPEEDING;
            }
            return SpeedingStatus.SPEEDING;
        }
        else {
            return speedingStatus;
        }
    }

    public enum SpeedingStatus {
        NOT_SPEEDING,
        MARGINAL_SPEEDING,
        SPEEDING;
    }
}
