/*
 * Persists one token object in EntitlementStore under two keys derived from the given key: the
 * token string and its expiry timestamp as decimal text. load rebuilds the object on every call
 * through converter, which must be a StringValue.StringValueFactory. put requires the value to
 * implement StringValueSource. Parameters are not supported, so the stored parameter map is always
 * empty.
 */
package app.cache;

import androidx.annotation.NonNull;

import app.content.repo.EntitlementStore;
import app.data.Result2;
import app.search.model.StringValueSource;
import app.search.model.ValueSource;

import java.util.Map;
import java.util.Objects;

/**
 * Token-specific cache implementation, persisting token entity
 * to local repository.
 * <p> Does not support parameters.
 *
 * @param <T> type of object implementing ValueSource that is stored
 *            in this cache.
 */
public final class TokenCache<T extends ValueSource<?>> extends BaseCache<T> {

    /**
     * The interface declares no methods. load and put cast the converter to
     * StringValue.StringValueFactory to create values.
     */
    public interface Converter<T extends ValueSource<?>> {
    }

    public final EntitlementStore localRepo;
    public final Converter<T> converter;
    public final String tokenKey;
    public final String expiryKey;

    public TokenCache(final String key, final EntitlementStore localRepo, final Converter<T> converter) {

        this.localRepo = localRepo;
        this.converter = converter;
        // For example, key "auth" gives "auth_tokenvalue" and "auth_expirydate".
        tokenKey = key + "_tokenvalue";
        expiryKey = key + "_expirydate";
    }

    @NonNull
    @Override
    public Result2<T> get(@NonNull final Map<String, Object> params) {
        if (!params.isEmpty()) {
            throw new IllegalArgumentException("This implementation of cache does not support any parameters");
        }
        return super.get(params);
    }

    @Override
    public T load() {

        // No copy is kept in memory, so each load reads the store again.
        final String value = localRepo.getSetting(tokenKey);
        final T entity;

        // A null or empty string means nothing is cached, and BaseCache.get then returns a
        // failure.
        if (value == null || value.length() == 0) {
            entity = null;
        } else {
            final String expiryDate = localRepo.getSetting(expiryKey);

            // With no expiry text the token is rebuilt without expiry. Otherwise the text must
            // parse as a long, and non-numeric text such as "abc" throws NumberFormatException.
            if (expiryDate == null || expiryDate.length() == 0) {
                //not time-limited
                entity = (T) ((StringValue.StringValueFactory<?>) converter).create(value);
            } else {
                //limited
                entity = (T) ((StringValue.StringValueFactory<?>) converter).create(value, Long.parseLong(expiryDate));
            }
        }

        return entity;
    }

    @Override
    public void invalidate() {
        // Clearing both keys makes the next load return null.
        localRepo.putSetting(tokenKey, null);
        localRepo.putSetting(expiryKey, null);

        super.invalidate();
    }

    @Override
    public void put(@NonNull final T value, @NonNull final Map<String, Object> params) {
        if (!params.isEmpty()) {
            throw new IllegalArgumentException("This implementation of cache does not support any parameters");
        }

        // This fails before anything is written: null gives NullPointerException, and a converter
        // that is not a factory gives ClassCastException.
        Objects.requireNonNull((StringValue.StringValueFactory<?>) converter);
        localRepo.putSetting(tokenKey, ((StringValueSource) value).getValue());

        // getId() yields the expiry timestamp. A null expiry is stored as null, so load rebuilds a
        // non-expiring token.
        final Long expiry = value.getId();
        localRepo.putSetting(expiryKey, expiry != null ? String.valueOf(expiry.longValue()) : null);

        super.put(value, params);
    }
}
