/*
 * Keeps the set of sign-in listeners and two token caches, one for access tokens and one for
 * refresh tokens. Each cache has its own settings key and is backed by the given entitlement
 * store. Notifications are posted to a main-looper Handler, so listeners run on the main thread
 * whatever thread the caller is on. Passing null to either token setter invalidates that cache
 * instead of storing, and clearTokens does both.
 */
package app.auth.uam;

import android.os.Handler;
import android.os.Looper;

import api.response.Marker2;
import app.cache.PlainStringValue;
import app.cache.TimedStringValue;
import app.cache.TokenCache;
import app.content.repo.EntitlementStore;
import app.search.model.QueryValue;
import app.search.model.ResultValue;
import app.settings.ReportSink;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the sign-in listeners and the stored access and refresh tokens
 */
public class SignInRegistry implements SignInEvents {

    public final Marker2 preferences;
    public final ReportSink clock;
    public final Set<SignInListener> listeners;
    public final Handler handler;
    public final TokenCache<ResultValue> accessTokenStore;
    public final TokenCache<QueryValue> refreshTokenStore;

    public SignInRegistry(Marker2 preferences, EntitlementStore store, ReportSink clock) {
        super();

        TimedStringValue.TimedStringValueFactory accessTokenFactory = new TimedStringValue.TimedStringValueFactory();
        PlainStringValue.PlainStringValueFactory refreshTokenFactory = new PlainStringValue.PlainStringValueFactory();

        Handler handler = new Handler(Looper.getMainLooper());
        // Plain HashSet with no locking; the notifier runnables iterate it on the main thread, and
        // SignInStateListener adds itself to it in its constructor.
        this.listeners = new HashSet();
        this.preferences = preferences;
        this.clock = clock;
        // Access tokens use the timed value factory and refresh tokens the plain one; both caches
        // share the store but not the key.
        this.accessTokenStore = new TokenCache(
                "com.obsatro.mobile.settings.ACCESS_TOKEN", store, accessTokenFactory);
        this.refreshTokenStore = new TokenCache(
                "com.obsatro.mobile.settings.REFRESH_TOKEN", store, refreshTokenFactory);
        this.handler = handler;
    }


    public final void notifySignedInChanged(boolean signedIn) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // listeners are notified on the main thread
        SignedOutNotifier runnable = new SignedOutNotifier(this, signedIn);
        // Posting instead of calling directly means listeners run later, after this method has
        // returned.
        handler.post(runnable);
    }

    //    ---- AC -----------------------------------------------------------------

    public final void setAccessToken(ResultValue value) {
        // Null clears this token: the cached entry is invalidated, not overwritten.
        if (value == null) {
            accessTokenStore.invalidate();
        } else {
            accessTokenStore.put(value, Collections.emptyMap());
        }
    }

    //    ---- RF -----------------------------------------------------------------

    public final void setRefreshToken(QueryValue value) {
        if (value == null) {
            refreshTokenStore.invalidate();
        } else {
            refreshTokenStore.put(value, Collections.emptyMap());
        }
    }

    //    ---- MISC ---------------------------------------------------------------

    public final void clearTokens() {
        setAccessToken(null);
        setRefreshToken(null);
    }
}
