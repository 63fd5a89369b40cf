/*
 * Supplies the known service providers and turns a provider plus a sign-on token into at most one
 * new token.
 */
package app.auth;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import java.util.Collection;

import io.reactivex.Maybe;

public interface ProviderAuthorizer {

    Collection<ServiceProvider> getProviders();

    Maybe<SignOnTokensTask.SignOnToken> authorize(ServiceProvider provider, SignOnTokensTask.SignOnToken token);
}
