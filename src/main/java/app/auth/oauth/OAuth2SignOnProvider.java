/*
 * Authorizes a fixed list of OAUTH2 providers. authorize turns an optional rejected token into a
 * fetch request, asks the token fetcher for a fresh result, and maps that result into a sign-on
 * token bound to the requested provider. The provider list is checked and copied once, in the
 * constructor.
 */
package app.auth.oauth;

import static app.collect.Matching.all;
import static app.util.Preconditions.checkArgument;

import app.auth.ProviderAuthorizer;
import app.auth.ServiceProvider;
import app.cache.TimedStringValue;
import app.dam.cache.TokenFetcher;
import app.search.model.ResultValue;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Maybe;

public class OAuth2SignOnProvider implements ProviderAuthorizer {
    public final List<ServiceProvider> providers;
    public final TokenFetcher<ResultValue> tokenLoader;

    public OAuth2SignOnProvider(
            Collection<ServiceProvider> providers,
            TokenFetcher<ResultValue> tokenLoader) {
        // Construction fails if any provider is not OAUTH2, so every provider returned by
        // getProviders passes OAuth2Predicate.
        checkArgument(all(providers, OAuth2Predicate.INSTANCE), "non OAUTH2 provider found");
        this.providers = new ArrayList<>(providers);
        this.tokenLoader = tokenLoader;
    }

    @Override
    public Collection<ServiceProvider> getProviders() {
        return providers;
    }

    @Override
    public Maybe<SignOnTokensTask.SignOnToken> authorize(ServiceProvider provider, SignOnTokensTask.SignOnToken invalidToken) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "requestAuthorization provider=" + provider + " invalidToken=" + invalidToken;
        }
        // With no invalid token the fetch receives null; otherwise the rejected token's value is
        // wrapped in a TimedStringValue and passed on.
        TimedStringValue token = invalidToken != null ? new TimedStringValue(invalidToken.getValue()) : null;
        // toMaybe turns the Single into a Maybe that emits the single mapped token or the fetch
        // error.
        return tokenLoader.fetch(token).map(new ProviderTokenMapper(provider)).toMaybe();
    }
}
