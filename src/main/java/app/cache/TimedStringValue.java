package app.cache;

import androidx.annotation.NonNull;

import app.search.model.ResultValue;
import app.search.model.StringValueSource;

/**
 * Concrete implementation of {@link ResultValue} storing string
 * with specified lifecycle (time-to-live).
 */
public class TimedStringValue extends StringValue implements ResultValue {

    /**
     * Constructor taking string value without expiry.
     *
     * @param value value to be wrapped in this object.
     */
    public TimedStringValue(@NonNull final String value) {
        super(value);
    }

    /**
     * Constructor taking value and time-to-live in seconds (eg from server response)
     *
     * @param value      value to be wrapped in this object.
     * @param timeToLive time to live in seconds
     */
    public TimedStringValue(@NonNull final String value, final int timeToLive) {
        // Expiry becomes current wall-clock time plus timeToLive seconds.
        super(value, timeToLive);
    }

    /**
     * Constructor taking value and expiry timestamp.
     *
     * @param value  value to be wrapped in this object.
     * @param expiry timestamp indicating entity expiry.
     */
    public TimedStringValue(@NonNull final String value, @NonNull final Long expiry) {
        super(value, expiry);
    }

    /**
     * Factory implementation for creating TimedStringValue instances.
     */
    public static class TimedStringValueFactory extends StringValueFactory {
        /**
         * Restores a value whose expiry timestamp was stored earlier, without recomputing it from
         * a time to live.
         */
        @NonNull
        @Override
        public StringValueSource create(@NonNull final String value, @NonNull final Long expiry) {
            return new TimedStringValue(value, expiry);
        }

        /**
         * Produces a value that never expires.
         */
        @NonNull
        @Override
        public StringValueSource create(@NonNull final String value) {
            return new TimedStringValue(value);
        }
    }
}
