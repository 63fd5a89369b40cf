/*
 * Routes each authorization request to the single authorizer that declared the requested service
 * provider, and retries the delegated request with a retry policy built from the shared config.
 * The constructor builds the provider-to-authorizer map once and rejects overlapping declarations,
 * so each provider maps to exactly one authorizer.
 */
package app.dam.cache;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.ProviderAuthorizer;
import app.auth.ServiceProvider;
import app.settings.ModelProvider;
import app.retry.SystemErrorRetry;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Maybe;

public class MultiAuthProvider implements ProviderAuthorizer {
    public final ModelProvider config;
    public final Map<ServiceProvider, ProviderAuthorizer> providerByService;

    public MultiAuthProvider(Collection<ProviderAuthorizer> providers, ModelProvider config) {
        Map<ServiceProvider, ProviderAuthorizer> services = new HashMap<>();
        for (ProviderAuthorizer provider : providers) {
            for (ServiceProvider provided : provider.getProviders()) {
                // put returns the earlier owner, so a non-null result means the provider was
                // already claimed; this also throws when one authorizer lists the same provider
                // twice.
                final ProviderAuthorizer previous = services.put(provided, provider);
                if (previous != null) {
                    throw new IllegalArgumentException("Invalid configuration provided, service provider: "
                            + provided + " has been defined more than once by different authorization providers");
                }
            }
        }
        this.config = config;
        this.providerByService = Collections.unmodifiableMap(services);
    }

    @Override
    public Collection getProviders() {
        return Collections.unmodifiableSet(providerByService.keySet());
    }

    /**
     * A provider with no registered authorizer makes the map lookup return null, and the call
     * fails with a NullPointerException before any Maybe is built.
     */
    @Override
    public Maybe<SignOnTokensTask.SignOnToken> authorize(ServiceProvider sp, SignOnTokensTask.SignOnToken token) {
        // delegate the token retrieval to the proper provider
        return providerByService.get(sp).authorize(sp, token)
                .retryWhen(new SystemErrorRetry(config));
    }
}
