package app.time;

import s0.e.a.k;
import s0.e.a.r;

/**
 * A full offset date time value (with timezone offset!) which needs no completion in {@link
 * OffsetResolver#atOffset}.
 */
public record OffsetDateTimeValue(k dateTime) implements OffsetResolver {
    @Override
    public k atOffset(r defaultOffset) {
        // The stored offset always wins; defaultOffset is ignored.
        return dateTime;
    }

    @Override
    public String toString() {
        return dateTime.toString();
    }
}
