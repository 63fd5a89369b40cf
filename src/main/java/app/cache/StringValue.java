package app.cache;

import androidx.annotation.NonNull;

import app.search.model.StringValueSource;

/**
 * Abstract class implementation for creating concrete objects
 * wrapping a string entity. Can be time-constrained by expiry.
 */
public abstract class StringValue extends ExpiringValue<String> implements StringValueSource {

    /**
     * Constructor taking value and time-to-live in seconds (eg from server response)
     *
     * @param value      value to be wrapped in this object.
     * @param timeToLive time to live in seconds
     */
    public StringValue(@NonNull final String value, int timeToLive) {
        // timeToLive is in seconds and is added to the current wall-clock time.
        super(value, timeToLive);
    }

    /**
     * Constructor taking string value and without expiry.
     * Calling getId() on this would return null.
     *
     * @param value value to be wrapped in this object.
     */
    public StringValue(@NonNull final String value) {
        // isEnabled() always returns false for values built this way.
        super(value);
    }

    /**
     * Constructor taking value and expiry timestamp.
     * Used by {@link StringValueFactory} to construct object.
     *
     * @param value  value to be wrapped in this object.
     * @param expiry timestamp indicating entity expiry.
     */
    public StringValue(@NonNull final String value, @NonNull final Long expiry) {
        // expiry is an absolute timestamp in milliseconds and must not be null.
        super(value, expiry);
    }

    /**
     * Abstract factory implementation for instantiating
     * StringValueSource objects, used in
     * {@link app.cache.TokenCache}
     *
     * @param <T> type of object implementing StringValueSource interface
     *            returned by this factory.
     */
    public abstract static class StringValueFactory<T extends StringValueSource> implements TokenCache.Converter<T> {

        /**
         * Factory method constructing objects implementing
         * StringValueSource.
         *
         * @param value  value to be wrapped in this object.
         * @param expiry timestamp indicating entity expiry.
         * @return instance of class implementing StringValueSource.
         */
        @NonNull
        public abstract T create(@NonNull String value, @NonNull Long expiry);

        /**
         * Factory method constructing objects implementing
         * StringValueSource. Not expirable.
         *
         * @param value  value to be wrapped in this object.
         * @return instance of class implementing StringValueSource.
         */
        @NonNull
        public abstract T create(@NonNull String value);
    }
}
