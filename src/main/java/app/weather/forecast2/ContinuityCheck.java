package app.weather.forecast2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;

import org.threeten.bp.ZonedDateTime;

/**
 * Checks whether two neighbouring forecast keys follow each other without gap or overlap.
 */
enum ContinuityCheck implements Function2<ZonedDateTime, ZonedDateTime, Boolean> {
    HOURLY, DAILY;

    /**
     * The first argument is the earlier key and the second is the later one. Swapping them makes
     * every check fail.
     */
    @Override
    public final Boolean invoke(final ZonedDateTime t1, final ZonedDateTime t2) {
        switch (this) {
            case DAILY:
                // DAILY accepts either of two conditions. The first condition is tried first, and
                // the day-of-year comparison is the fallback.
                if (t1.equals(t2.plusDays(-1L)))
                    return true;
                final long col1 = t1.toLocalDate().toEpochDay();
                final long col2 = t2.toLocalDate().toEpochDay();
                // The calendar days must differ by exactly 1. Equal values, or a difference of 2,
                // count as a gap or an overlap.
                return col1 == col2 - 1;

            case HOURLY:
                // HOURLY has only a single condition. There is no fallback comparison as in DAILY.
                return (t1.equals(t2.plusHours(-1L)));

            default:
                // This branch cannot be reached while only HOURLY and DAILY exist. It throws, so
                // any newly added constant must get its own case.
                throw new NoWhenBranchMatchedException();
        }
    }
}
