package app.time;

import s0.e.a.g;
import s0.e.a.k;
import s0.e.a.r;

/**
 * A date time value (without timezone offset!) which is only completed to a complete date time with
 * the default offset in {@link OffsetResolver#atOffset}.
 */
public record DateTimeValue(g dateTime) implements OffsetResolver {
    @Override
    public k atOffset(r defaultOffset) {
        // The stored value has no offset, so the caller's default always decides the instant.
        return new k(dateTime, defaultOffset);
    }

    @Override
    public String toString() {
        return dateTime.toString();
    }
}
