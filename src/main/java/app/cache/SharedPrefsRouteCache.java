/*
 * Keeps one token string in three places: cachedToken in memory, an EntitlementStore setting, and
 * a private SharedPreferences file. load fills memory from the store on first use and mirrors the
 * result into preferences. put writes to all three, and invalidate clears the store and memory.
 * Only empty parameter maps are accepted, so BaseCache's parameter comparison always matches.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.repo.EntitlementStore;
import app.data.Result2;
import app.util.Preconditions;

import java.util.Map;

/**
 * Cache for the route cache token, persists the token in the local store
 * and in shared preferences.
 */
public class SharedPrefsRouteCache extends BaseCache<String> {
    /**
     * The same key names the token in both the store and the preferences file.
     */
    private static final String LAST_USED_LCMS_ROUTE_CACHE_KEY = "LcmsRouteCacheToken";

    @NonNull
    public final Context context;
    @NonNull
    public final EntitlementStore localStore;
    @Nullable
    public String cachedToken = null;

    public SharedPrefsRouteCache(@NonNull final Context context,
                                 @NonNull final EntitlementStore localStore) {
        Preconditions.requireNonNull(localStore);
        this.localStore = localStore;
        this.context = context;

    }

    @NonNull
    @Override
    public Result2<String> get(@NonNull final Map<String, Object> params) {
        // Because put also rejects non-empty maps, the stored parameters are always empty, and
        // BaseCache never takes its mismatch branch here.
        if (!params.isEmpty()) {
            throw new IllegalArgumentException("This implementation of cache does not support any parameters");
        }
        return super.get(params);
    }

    @Override
    @Nullable
    public String load() {
        // When the store holds no token, cachedToken stays null. The store is then queried again
        // on the next call, and saveToken writes null to preferences.
        if (cachedToken == null) {
            cachedToken = localStore.getSetting(LAST_USED_LCMS_ROUTE_CACHE_KEY);
            saveToken(cachedToken);
        }

        return cachedToken;
    }

    @Override
    public void invalidate() {
        //clear the token in the local store

        localStore.putSetting(LAST_USED_LCMS_ROUTE_CACHE_KEY, null);
        // The preferences copy is not touched here. The next load reads null from the store and
        // overwrites it through saveToken(null).
        cachedToken = null;

        super.invalidate();
    }

    @Override
    public void put(@NonNull final String value, @NonNull final Map<String, Object> params) {
        if (!params.isEmpty()) {
            throw new IllegalArgumentException("This implementation of cache does not support any parameters");
        }

        //set the token in the local store
        localStore.putSetting(LAST_USED_LCMS_ROUTE_CACHE_KEY, value);
        // Order is store, memory, then preferences, and super.put finally records the empty
        // parameter map.
        cachedToken = value;
        saveToken(cachedToken);
        super.put(value, params);
    }

    /**
     * Writes only when the stored string differs. For example, existing "a" with value "a" skips
     * the write, while existing "a" with null writes null. commit() writes synchronously.
     */
    public final void saveToken(@Nullable final String value) {
        final SharedPreferences prefs = context.getSharedPreferences("com.obsatro.gplay.navapp.cache", Context.MODE_PRIVATE);

        final String existingValue = prefs.getString(LAST_USED_LCMS_ROUTE_CACHE_KEY, null);

        if (existingValue == null || !existingValue.equals(value)) {
            prefs.edit().putString(LAST_USED_LCMS_ROUTE_CACHE_KEY, value).commit();
        }
    }
}
