package app.time;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

/**
 * A date time value (without timezone offset!) which is only completed to a complete date time with
 * the default offset in {@link OffsetResolver#atOffset}.
 */
public record DateTimeValue(LocalDateTime dateTime) implements OffsetResolver {
    @Override
    public OffsetDateTime atOffset(ZoneOffset defaultOffset) {
        // The stored value has no offset, so the caller's default always decides the instant.
        return OffsetDateTime.of(dateTime, defaultOffset);
    }

    @Override
    public String toString() {
        return dateTime.toString();
    }
}
