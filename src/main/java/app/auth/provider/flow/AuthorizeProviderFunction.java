package app.auth.provider.flow;

import app.auth.AuthorizationContext;
import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;
import app.dam.cache.ConsentLoader;
import app.dam.cache.ConsentManager;
import app.dam.cache.ServiceMatchPredicate;

import m0.a.q;

/**
 * Maps a provider to its consent events, loading consent through the manager when subscribed.
 */
public final class AuthorizeProviderFunction
    implements m0.a.g0.g<ServiceProvider, q<ServiceProviderConsent>> {

    public final AuthorizationContext context;

    public AuthorizeProviderFunction(AuthorizationContext context) {
        this.context = context;
    }

    @Override
    public q<ServiceProviderConsent> h(ServiceProvider provider) {
        // The context must be a ConsentManager or this cast throws.
        ConsentManager manager = (ConsentManager) this.context;
        q<ServiceProviderConsent> stream = manager.consentEvents
                .q(new ServiceMatchPredicate(provider));
        // The deferred loader runs per subscription, after the filtered consent stream is set up.
        return stream.D(new m0.a.h0.e.e.j<>(new ConsentLoader(manager, provider)));
    }
}
