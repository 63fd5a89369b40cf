package app.dam.session;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.AuthorizationMethod;
import app.auth.ProviderAuthorizer;
import app.auth.ServiceProvider;
import api.response.SessionData;
import app.dam.cache.TokenFetcher;
import app.util.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Authorizer for DAM service providers that share a single session token.
 */
public class FederatedAuthProvider implements ProviderAuthorizer {
    public SessionData session;
    public final Set<ServiceProvider> providers;
    public final Single<SessionData> sessionObservable;

    /**
     * Constructs the provider from the list of services.
     * @param providers list of provider services to combine with the stored session
     */
    public FederatedAuthProvider(Collection<ServiceProvider> providers, TokenFetcher<SessionData> fetcher) {
        // At least one provider is required, and all must use the DAM method since they share one
        // session.
        Preconditions.checkArgument(!providers.isEmpty(), "No service providers provided");
        for (ServiceProvider provider : providers) {
            if (provider.getAuthorizationMethod() != AuthorizationMethod.DAM) {
                throw new IllegalArgumentException("ServiceProvider federated authorization method is invalid : " + provider);
            }
        }

        this.providers = Collections.unmodifiableSet(new HashSet<>(providers));
        // every fetched session is stored in the cache
        Observable sessionEvents = fetcher.fetch(null).toObservable()
                .doOnNext(new SessionCacheUpdater(this));
        new AtomicReference<>();
        // The fetch is shared across authorizations, so concurrent callers do not each trigger a
        // separate load.
        sessionObservable = sessionEvents.share().singleOrError();
    }

    @Override
    public Collection<ServiceProvider> getProviders() {
        return providers;
    }

    /**
     * Serves the cached session when valid, else the shared fetch; a session without an
     * overlapping scope yields no token.
     */
    @Override
    public Maybe<SignOnTokensTask.SignOnToken> authorize(ServiceProvider sp, SignOnTokensTask.SignOnToken token) {
        // look up the cached session, then the shared session fetch
        return new io.reactivex.internal.operators.maybe.MaybeDefer<>(new SessionCacheLookup(this, token, sp))
                .switchIfEmpty(sessionObservable)
                // keep only sessions covering the provider's services
                .filter(new ProviderOverlapPredicate(sp))
                .map(new SessionRecordMapper(sp));
    }
}
