/*
 * Holds one cached value together with the parameter map it was stored under. get returns the
 * value only when the caller's parameters equal the stored ones. Subclasses supply load() and
 * extend put and invalidate, calling the base versions so the stored parameters stay in step with
 * the value.
 */
package app.cache;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.data.Result2;
import app.util.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

public abstract class BaseCache<T> {

    @NonNull
    public Map<String, Object> params = Collections.emptyMap();

    /**
     * Returns cached value and checks if matches provided parameters.
     */
    public Result2<T> get(@NonNull final Map<String, Object> params) {
        Preconditions.requireNonNullWithMessage(params, "Params cannot be null");

        // A null from the subclass's load() means nothing is cached, and the stored parameters are
        // left untouched.
        T value = load();
        if (value == null) {
            return Result2.failure(new NoSuchElementException("no value in cache"));
        }

        // Map equality ignores key order. For example, stored {id=1} against requested {id=2}
        // fails here and wipes the cache.
        if (Objects.equals(this.params, params)) {
            return Result2.success(value);
        }

        invalidate();
        return Result2.failure(new IllegalStateException("parameters mismatch - cache invalidation has been performed"));
    }

    public abstract T load();

    @CallSuper
    public void invalidate() {
        params = Collections.emptyMap();
    }

    @CallSuper
    public void put(@NonNull final T value, @NonNull final Map<String, Object> params) {
        Preconditions.requireNonNullWithMessage(value, "value in cache cannot be set to null, invalidate is required for wiping the cache");
        Preconditions.requireNonNullWithMessage(params, "Params cannot be null");
        // The map is copied so later changes to the caller's map cannot alter the comparison in
        // get.
        this.params = new HashMap<>(params);
    }
}
