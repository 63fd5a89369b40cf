/*
 * Supplies asset locations and the entitlement list, reading each from a time-limited cache first
 * and fetching it over the API with a session id only on a miss. getEntitlements calls
 * getAssetLocations first, because both the entitlement cache key and the entitlement parser
 * depend on the asset locations. Both fetches get a session through getSession, which asks the
 * token source and then the SessionManager. Failed responses pass through handleError, which can
 * drop the cached entitlements and session. Each cache is locked on its own object, and clearCache
 * locks the session provider before the entitlement cache.
 */
package d.a.a.g1.p.session;

import android.content.Context;

import api.response.ApiClient;
import api.response.ErrorResult;
import api.response.Response;
import api.response.SessionContract;
import api.response.SimpleResponse;
import api.response.StringPair;
import api.response.TokenClient;
import api.response.TokenProvider;
import app.cache.BaseCache;
import app.cache.DomainMapCache;
import app.cache.TtlCache;
import d.a.a.g1.p.lcms.LcmsRequest;
import app.config.parser.entries.EntitlementParser;
import app.config.parser.entries.NonNullFilterParser;
import app.content.request.Cancellable;
import app.content.request.DataChangeNotifier;
import app.data.Result2;
import app.core.model.ContentItem;
import app.screens2.AppUtilsKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AssetRepository implements Repository {
    /**
     * Entitlements keyed by language and asset locations; getAssetLocations empties it on every
     * asset-cache miss.
     */
    public final DomainMapCache entitlementCache;
    public final BaseCache<StringPair> assetsCache;
    public final SessionProvider sessionSource;
    public final SessionContract tokenSource;
    public final TokenClient api;
    /**
     * Screen density is read once at construction and used as both the asset cache key and the
     * density sent with the asset request, so a cache hit corresponds to a request made with this
     * same density.
     */
    public final int dpi;

    public AssetRepository(Context context, TokenClient tokenClient, SessionContract tokenRepositoryImpl, SessionProvider sessionManager, DataChangeNotifier onChangeListener) {
        this.entitlementCache = new DomainMapCache(86400000, onChangeListener);
        this.api = tokenClient;
        this.tokenSource = tokenRepositoryImpl;
        this.sessionSource = sessionManager;
        this.assetsCache = new TtlCache(86400000);
        this.dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Returns cached asset locations for this density, or fetches them with a session id and
     * stores them on success. Example: a first call misses, drops entitlements, gets a session,
     * fetches and stores the pair; a second call within the cache lifetime returns the stored pair
     * without any request.
     */
    public final Response<StringPair> getAssetLocations(Cancellable cancellable) {
        Result2 result3;
        synchronized (assetsCache) {
            result3 = assetsCache.get(Collections.singletonMap("dpi", Integer.valueOf(dpi)));
            // A miss means new locations are about to be fetched, so entitlements cached against
            // earlier locations are dropped while the asset lock is still held.
            if (!result3.isPresent()) {
                synchronized (entitlementCache) {
                    entitlementCache.invalidate();
                }
            }
        }
        if (result3.isPresent()) {
            return SimpleResponse.success((StringPair) result3.get());
        }
        Response<SessionKey> session = getSession(cancellable);
        SimpleResponse sessionResponse = (SimpleResponse) session;
        // Session failures are returned as they are; getSession has already passed them through
        // handleError.
        if (!sessionResponse.ok) {
            return SimpleResponse.errorWith(sessionResponse.code, sessionResponse.errorInfo);
        }
        // Fetching and storing happen while the asset-cache lock is held; the inner synchronized
        // on the same object re-enters that lock.
        synchronized (this.assetsCache) {
            Response<StringPair> fetchAsset = ((ApiClient) this.api).fetchAsset(((SessionKey) sessionResponse.result).sessionId, this.dpi, cancellable);
            if (((SimpleResponse) fetchAsset).ok) {
                StringPair result = (StringPair) ((SimpleResponse) fetchAsset).result;
                synchronized (assetsCache) {
                    assetsCache.put(result, Collections.singletonMap("dpi", Integer.valueOf(dpi)));
                }
                return fetchAsset;
            }
            // Failed fetches are tagged with error kind 6, and nothing is stored.
            Response<StringPair> handleError = handleError(fetchAsset, new ErrorResult(6, ((SimpleResponse) fetchAsset).code.value));
            return handleError;
        }
    }

    /**
     * Returns entitlements for the current language and asset locations, from cache when present
     * and otherwise fetched with the session id and cached on success. An asset-location failure
     * ends the call before the cache is consulted.
     */
    public Response<List<ContentItem>> getEntitlements(Cancellable cancellable) {
        Response<StringPair> assetLocations = getAssetLocations(cancellable);
        SimpleResponse assetResponse = (SimpleResponse) assetLocations;
        StringPair assetsLocations;
        if (!assetResponse.ok) {
            return SimpleResponse.errorWith(assetResponse.code, assetResponse.errorInfo);
        }
        assetsLocations = (StringPair) assetResponse.result;
        Result2 entitlementsResult;
        synchronized (entitlementCache) {
            // A language change or new asset locations therefore misses the cache;
            // cacheEntitlements builds the same two-entry key.
            Map<String, Object> key = new HashMap<>(2);
            key.put("language", Locale.getDefault().getLanguage());
            key.put("assetsLocations", assetsLocations);
            // The cache holds an id-to-item map, and MapValuesToList turns it into a list, so
            // order follows the map's iteration and is not necessarily the server's order.
            entitlementsResult = entitlementCache.get(key).map(MapValuesToList.INSTANCE);
        }
        if (entitlementsResult.isPresent()) {
            return SimpleResponse.success((List<ContentItem>) entitlementsResult.get());
        }
        Response<SessionKey> session = getSession(cancellable);
        SimpleResponse sessionResponse = (SimpleResponse) session;
        if (!sessionResponse.ok) {
            return SimpleResponse.errorWith(sessionResponse.code, sessionResponse.errorInfo);
        }
        Response fetchEntitlements;
        synchronized (entitlementCache) {
            String sessionId = ((SessionKey) sessionResponse.result).sessionId;
            StringPair locations = (StringPair) assetResponse.result;
            ApiClient client = (ApiClient) this.api;
            Objects.requireNonNull(client);
            LcmsRequest request = AppUtilsKt.createRequestWithHeaders(LcmsRequest.RequestType.GET,
                    "https://android.lcms.services.example/api/v3/entitlements", ApiClient.entitlementErrors,
                    Collections.singletonMap("TT-Session-Id", sessionId));
            // The parser is built per request because it takes the current asset locations.
            NonNullFilterParser parser = new NonNullFilterParser(new EntitlementParser(locations));
            fetchEntitlements = client.transport.execute(request, parser, cancellable);
            if (((SimpleResponse) fetchEntitlements).ok) {
                // Stored under the same locations that built the parser, so a later cache hit
                // matches them.
                cacheEntitlements((List) ((SimpleResponse) fetchEntitlements).result, (StringPair) assetResponse.result);
                return fetchEntitlements;
            }
        }
        // Failures are tagged with error kind 7; nothing is cached. Handled outside the
        // entitlementCache lock, since handleError may lock sessionSource first.
        Response<List<ContentItem>> handleError = handleError(fetchEntitlements, new ErrorResult(7, ((SimpleResponse) fetchEntitlements).code.value));
        return handleError;
    }

    /**
     * Checks the session cache under the provider lock, fetches a token without holding that lock,
     * then loads a session under the lock. loadSession checks the cache again, so a session stored
     * by another thread in the meantime is reused.
     */
    public Response<SessionKey> getSession(Cancellable cancellable) {
        synchronized (this.sessionSource) {
            Result2 cached = ((SessionManager) this.sessionSource).sessionCache.get(Collections.emptyMap());
            if (cached.isPresent()) {
                return SimpleResponse.success((SessionKey) cached.get());
            }
        }
        Response<String> token = ((TokenProvider) this.tokenSource).fetchToken(cancellable);
        if (!token.isOk()) {
            return handleError(token, token.getErrorInfo());
        }
        synchronized (this.sessionSource) {
            String tokenValue = token.getResult();
            Response<SessionKey> session = ((SessionManager) this.sessionSource).loadSession(tokenValue, cancellable);
            if (((SimpleResponse) session).ok) {
                return session;
            }
            // Passing null keeps the failed session response's own error info.
            return handleError(session, null);
        }
    }

    /**
     * Turns a failed response of any type into a failed response of the caller's type with the
     * same result code. A non-null errorInfo replaces the original one; null keeps it. A
     * successful response throws IllegalArgumentException.
     */
    public final <T> Response<T> handleError(Response<?> error, Response.ErrorInfo errorInfo) {
        if (error.isOk()) {
            throw new IllegalArgumentException("Trying to handle error in a successful response");
        }
        Response.ResultCode code = error.getCode();
        // Matching is by enum position, so reordering the ResultCode constants changes which codes
        // clear the caches.
        int ordinal = code.ordinal();
        // These result codes invalidate the cached session and entitlements
        if (ordinal == 9 || ordinal == 25) {
            clearCache();
        }
        return SimpleResponse.errorWith(code, errorInfo == null ? error.getErrorInfo() : errorInfo);
    }

    /**
     * Drops the entitlements and the session but keeps the asset cache. It locks the provider
     * first and then the entitlement cache, so a caller already holding the entitlement lock
     * should not call it.
     */
    public void clearCache() {
        synchronized (this.sessionSource) {
            synchronized (this.entitlementCache) {
                this.entitlementCache.invalidate();
            }
            ((SessionManager) this.sessionSource).sessionCache.invalidate();
        }
    }

    /**
     * Stores the list as an id-to-item map under the key that getEntitlements reads.
     */
    public final void cacheEntitlements(List<ContentItem> entitlements, StringPair stringPair) {
        synchronized (entitlementCache) {
            Map<String, Object> stringObjectMap = new HashMap<>(2);
            stringObjectMap.put("language", Locale.getDefault().getLanguage());
            stringObjectMap.put("assetsLocations", stringPair);

            Map<Long, ContentItem> hashMap2 = new HashMap<>(entitlements.size());
            // For duplicate ids the later item wins: for the list [A with id 1, B with id 1] only
            // B is stored.
            for (ContentItem category : entitlements) {
                hashMap2.put(category.getId(), category);
            }
            Map<Long, ContentItem> hashMap3 = hashMap2;
            DomainMapCache cache = entitlementCache;

            cache.put(hashMap3, stringObjectMap);
        }
    }
}
