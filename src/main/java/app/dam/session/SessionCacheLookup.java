/*
 * Runs at subscription time and yields the cached session as a Maybe, or empty when nothing is
 * cached or the cache has just been cleared. An empty result lets FederatedAuthProvider switch to
 * its shared session fetch.
 */
package app.dam.session;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.ServiceProvider;
import api.response.SessionData;
import app.util.DebugFlags;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;

/**
 * Takes the session from the cache and invalidates it if the token carries the cached session id.
 */
public final class SessionCacheLookup implements Callable<Maybe<SessionData>> {
    public final FederatedAuthProvider owner;
    public final SignOnTokensTask.SignOnToken token;
    public final ServiceProvider provider;

    public SessionCacheLookup(FederatedAuthProvider owner, SignOnTokensTask.SignOnToken token, ServiceProvider provider) {
        this.owner = owner;
        this.token = token;
        this.provider = provider;
    }

    @Override
    public Maybe<SessionData> call() {
        final FederatedAuthProvider owner = this.owner;
        final SignOnTokensTask.SignOnToken token = this.token;
        final ServiceProvider provider = this.provider;
        SessionData session = owner.session;

        Maybe emit;
        // With a session cached, a null token or a token whose value differs from the session id
        // returns the cached session unchanged.
        if (session != null) {
            // invalidate session if provider provides token of the session
            if (token != null && session.getSessionId().equals(token.getValue())) {
                // invalidated from cache
                if (DebugFlags.debug) {
                    String message = "invalidating cache session due to provider " + provider;
                }
                // After this the lookup returns empty until SessionCacheUpdater stores a newly
                // fetched session.
                owner.session = null;
                emit = Maybe.empty();
            } else {
                emit = Maybe.just(owner.session);
            }
        } else {
            emit = Maybe.empty();
        }
        return emit;
    }
}
