package app.time;

import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

/**
 * A full offset date time value (with timezone offset!) which needs no completion in {@link
 * OffsetResolver#atOffset}.
 */
public record OffsetDateTimeValue(OffsetDateTime dateTime) implements OffsetResolver {
    @Override
    public OffsetDateTime atOffset(ZoneOffset defaultOffset) {
        // The stored offset always wins; defaultOffset is ignored.
        return dateTime;
    }

    @Override
    public String toString() {
        return dateTime.toString();
    }
}
