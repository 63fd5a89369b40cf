package app.cache;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.model.ValueSource;
import app.util.Preconditions;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Class implementing {@link app.search.model.ValueSource} with time-to-live.
 * Entity considered expired 1 minute before actual expiry.
 *
 * @param <T> type of wrapped value.
 */
public abstract class ExpiringValue<T> implements ValueSource<T> {

    //value. Can't be null.
    @NonNull
    public final T value;

    //timestamp when item expires. May be null - this means object is not expirable.
    @Nullable
    public final Long expiry;

    /**
     * Constructor taking value without expiry.
     *
     * @param value value to be wrapped in this object.
     */
    public ExpiringValue(@NonNull final T value) {
        Preconditions.requireNonNull(value);
        this.value = value;
        this.expiry = null;
    }

    /**
     * Constructor taking value and time-to-live in seconds (eg from server response)
     *
     * @param value      value to be wrapped in this object.
     * @param timeToLive time to live in seconds
     */
    public ExpiringValue(@NonNull T value, int timeToLive) {
        // Expiry is wall-clock milliseconds: for example, with a time to live of 300 it is now
        // plus 300000.
        this(value, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeToLive));
    }

    /**
     * Constructor taking value and expiry timestamp.
     *
     * @param value  value to be wrapped in this object.
     * @param expiry timestamp when entry expires.
     */
    public ExpiringValue(@NonNull final T value, @NonNull final Long expiry) {
        Preconditions.requireNonNull(value);
        this.value = value;
        // This constructor always sets a non-null expiry; only the single-argument constructor
        // leaves it null.
        Preconditions.requireNonNull(expiry);
        this.expiry = expiry;
    }

    /**
     * Returns value wrapped by this entity.
     *
     * @return the wrapped value
     */
    @NonNull
    @Override
    public T getValue() {
        return value;
    }

    /**
     * Returns timestamp indicating entity expiry.
     *
     * @return expiry timestamp or null if expiry is unknown.
     */
    @CallSuper
    @Nullable
    @Override
    public Long getId() {
        // getId() returns the expiry timestamp, or null for a value that never expires.
        return expiry;
    }

    /**
     * Method checking whether the entity is past its adjusted expiry.
     * The adjusted expiry is 1 minute before the expiry timestamp.
     *
     * @return true if expiry timestamp is known and current time is later than
     * 1 minute before expiry, false otherwise.
     */
    @CallSuper
    @Override
    public boolean isEnabled() {
        // A value without expiry never reports as expired.
        if (expiry == null) {
            return false;
        }

        // Expired one minute early: with expiry at 1000000 ms, true from 940001 ms on.
        final long adjustedExpiry = expiry - TimeUnit.SECONDS.toMillis(60);
        return System.currentTimeMillis() > adjustedExpiry;
    }

    @Override
    @CallSuper
    public int hashCode() {
        return Objects.hash(value, expiry);
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so values of different subclasses with equal content are not
        // equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ExpiringValue<?> that = (ExpiringValue<?>) o;

        // value is never null, so calling equals on it directly cannot throw.
        return value.equals(that.value) && Objects.equals(expiry, that.expiry);
    }
}
