package app.cache;

import androidx.annotation.NonNull;

import app.search.model.QueryValue;
import app.search.model.StringValueSource;

/**
 * Concrete implementation of {@link QueryValue} storing string,
 * optionally with an expiry timestamp.
 */
public class PlainStringValue extends StringValue implements QueryValue {

    /**
     * Constructor taking string value to be wrapped.
     *
     * @param value string to be wrapped.
     */
    public PlainStringValue(@NonNull final String value) {
        super(value);
    }

    /**
     * Constructor taking value and expiry timestamp.
     * Used by {@link PlainStringValueFactory} to construct object.
     *
     * @param value  value to be wrapped in this object.
     * @param expiry timestamp indicating entity expiry.
     */
    public PlainStringValue(@NonNull final String value, @NonNull final Long expiry) {
        // Unlike TimedStringValue, no time-to-live constructor exists; an expiry must be given as
        // an absolute timestamp.
        super(value, expiry);
    }

    /**
     * Factory implementation for creating PlainStringValue instances.
     */
    public static class PlainStringValueFactory extends StringValueFactory {
        /**
         * Called with an expiry timestamp read back from storage.
         */
        @NonNull
        @Override
        public StringValueSource create(@NonNull final String value, @NonNull final Long expiry) {
            return new PlainStringValue(value, expiry);
        }

        /**
         * Produces a value without expiry, whose getId() returns null.
         */
        @NonNull
        @Override
        public StringValueSource create(@NonNull final String value) {
            return new PlainStringValue(value);
        }
    }
}
