package app.cache;

import android.os.SystemClock;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.Result2;
import app.util.Preconditions;

import java.util.Map;

/**
 * Base cache implementation that works with time to live. Expired data is dropped during get call.
 *
 * @param <V> value stored in cache
 */
public class TtlCache<V> extends BaseCache<V> {
    public final long ttlMillis;

    public long expiresAt;
    public V value;

    /**
     * @param ttlLengthInMillis the life span, counted as the elapsed time since the successful put operation
     */
    public TtlCache(final long ttlLengthInMillis) {
        // A zero or negative time to live is rejected, since every value would be already expired.
        Preconditions.checkArgument(ttlLengthInMillis > 0, "Time to live param has to be greater then 0");

        this.ttlMillis = ttlLengthInMillis;
        this.expiresAt = 0;
    }

    @NonNull
    @Override
    public Result2<V> get(@NonNull final Map<String, Object> params) {
        // Uses elapsedRealtime, so the time to live is not affected by wall-clock changes; with
        // the initial 0 every get fails until put.
        if (expiresAt > SystemClock.elapsedRealtime()) {
            return super.get(params);
        }

        // Expiry clears the stored value, so later calls fail the same way.
        invalidate();
        return Result2.failure(new RuntimeException("TTL expired"));
    }

    @Nullable
    @Override
    public V load() {
        return value;
    }

    @Override
    @CallSuper
    public void invalidate() {
        expiresAt = 0;
        super.invalidate();
        value = null;
    }

    @Override
    @CallSuper
    public void put(@NonNull final V value, @NonNull final Map<String, Object> params) {
        // Expiry counts from this put: with a ttl of 5000 the value stays valid for 5 seconds of
        // elapsed time.
        expiresAt = SystemClock.elapsedRealtime() + ttlMillis;
        super.put(value, params);
        this.value = value;
    }
}
