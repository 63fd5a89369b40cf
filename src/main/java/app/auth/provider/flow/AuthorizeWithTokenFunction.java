/*
 * Maps one consent record to at most one authorization state for that consent's provider, using
 * the token from the request that started the session.
 */
package app.auth.provider.flow;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.AuthorizationState;
import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;

import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.Maybe;
import io.reactivex.Observable;

public final class AuthorizeWithTokenFunction
    implements io.reactivex.functions.Function<ServiceProviderConsent, Observable<AuthorizationState>> {

    public final AuthorizationManagerImpl controller;

    public final SignOnTokensTask.SignOnToken token;

    public AuthorizeWithTokenFunction(AuthorizationManagerImpl controller,
                                      SignOnTokensTask.SignOnToken token) {
        this.controller = controller;
        this.token = token;
    }

    @Override
    public Observable<AuthorizationState> apply(ServiceProviderConsent consent) {
        AuthorizationManagerImpl controller = this.controller;
        SignOnTokensTask.SignOnToken token = this.token;
        ServiceProvider provider = consent.serviceProvider;

        Observable<AuthorizationState> stream;
        if (consent.usageConsentGranted) {
            // With consent, the token the authorizer returns becomes a granted state holding that
            // token.
            Maybe<AuthorizationState> single = controller.authorizer.authorize(provider, token)
                    .map(new TokenToStateMapper(provider));

            // Errors are reported and then treated as completion, so a failure emits no state and
            // never ends the outer stream.
            Maybe<AuthorizationState> origin = single.onErrorComplete(new AuthorizationErrorHandler(controller));

            // On a Maybe this runs only for empty completion, meaning the authorizer returned
            // nothing or failed.
            Maybe<AuthorizationState> error = origin.doOnComplete(new AuthorizationErrorLogger(provider));

            // turn the Maybe into an Observable
            stream = error.toObservable();

        } else {
            // Without consent, the result is an ungranted state with no token, which makes
            // AuthorizationResultHandler request tokens.
            AuthorizationState state = new AuthorizationState(provider, false);
            stream = new ObservableJust<>(state);
        }
        return stream;
    }
}
