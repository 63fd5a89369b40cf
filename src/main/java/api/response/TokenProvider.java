/*
 * Returns the device token, preferring a cached value over a registration call. fetchToken reads
 * the device id and checks the shared-preferences cache under a lock on that cache. Only on a miss
 * does it register the device with the SKU. A successful result is written back to the cache; a
 * failure comes back as an error response and leaves the cache untouched.
 */
package api.response;

import android.content.Context;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;

import app.cache.BaseCache;
import app.cache.SharedPrefsRouteCache;
import app.content.repo.EntitlementStore;
import app.content.request.Cancellable;
import app.data.Result2;

import java.util.Collections;

/**
 * Fetches the device token for this device, caching it in {@link SharedPrefsRouteCache}
 *
 * @see DeviceIdSource
 */
public class TokenProvider implements SessionContract {

    public final String sku;
    public final DeviceIdSource tokenCache;
    public final BaseCache<String> tokenStorage;
    public final TokenClient tokenClient;

    public TokenProvider(Context context, TokenClient tokenClient, DeviceIdSource tokenCache, EntitlementStore store) {
        super();

        String defaultName = context.getString(R.string.application_sku);

        // An empty or null SKU string resource falls back to the package name.
        this.sku = TextUtils.isEmpty(defaultName) ? context.getPackageName() : defaultName;
        this.tokenClient = tokenClient;
        this.tokenCache = tokenCache;
        this.tokenStorage = new SharedPrefsRouteCache(context, store);
    }

    public Response<String> fetchToken(Cancellable cancellable) {
        // The injected source must be a DeviceIdentifier, or this cast throws ClassCastException.
        String deviceId = ((DeviceIdentifier) this.tokenCache).deviceId;

        // The lock covers check, registration and store, so a second caller waits and then finds
        // the token the first one cached.
        synchronized (tokenStorage) {
            Result2 cachedToken = tokenStorage.get(Collections.emptyMap());
            if (cachedToken.isPresent()) {
                return SimpleResponse.success((String) cachedToken.get());
            }

            Response response = ((ApiClient) tokenClient).
                    registerDevice(deviceId, sku, cancellable);

            SimpleResponse simpleResponse = (SimpleResponse) response;
            if (!simpleResponse.ok) {
                // Code 3 is passed as the error code, and the response's result-code value as the
                // second argument.
                ErrorResult errorResult = new ErrorResult(3, simpleResponse.code.value);
                if (simpleResponse.ok) {
                    throw new IllegalArgumentException("Trying to handle error in a successful response");
                }
                return SimpleResponse.errorWith(simpleResponse.code, errorResult);
            }

            ((BaseCache) tokenStorage).put(simpleResponse.result, Collections.emptyMap());

            // The registration response itself is returned, not a new success wrapper.
            return response;
        }
    }

}
