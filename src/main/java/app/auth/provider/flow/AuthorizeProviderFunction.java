/*
 * Turns a service provider into its stream of consent records. It treats the authorization context
 * as a ConsentManager and keeps only the consent events that ServiceMatchPredicate accepts for
 * this provider. Whatever a ConsentLoader emits is placed ahead of those events.
 */
package app.auth.provider.flow;

import app.auth.AuthorizationContext;
import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;
import app.dam.cache.ConsentLoader;
import app.dam.cache.ConsentManager;
import app.dam.cache.ServiceMatchPredicate;

import io.reactivex.Observable;

public final class AuthorizeProviderFunction
    implements io.reactivex.functions.Function<ServiceProvider, Observable<ServiceProviderConsent>> {

    public final AuthorizationContext context;

    public AuthorizeProviderFunction(AuthorizationContext context) {
        this.context = context;
    }

    @Override
    public Observable<ServiceProviderConsent> apply(ServiceProvider provider) {
        ConsentManager manager = (ConsentManager) this.context;
        Observable<ServiceProviderConsent> stream = manager.consentEvents
                .filter(new ServiceMatchPredicate(provider));
        // Deferral builds the loader only when the stream is subscribed, once for each
        // subscription.
        return stream.startWith(new io.reactivex.internal.operators.observable.ObservableDefer<>(new ConsentLoader(manager, provider)));
    }
}
