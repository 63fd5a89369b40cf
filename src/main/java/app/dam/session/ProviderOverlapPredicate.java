package app.dam.session;

import app.auth.ServiceProvider;
import api.response.SessionData;

import java.util.Collections;

import io.reactivex.functions.Predicate;

/**
 * Simple predicate check to see if the provider overlaps with the session data
 */
public final class ProviderOverlapPredicate implements Predicate<SessionData> {
    public final ServiceProvider provider;

    public ProviderOverlapPredicate(ServiceProvider provider){
        this.provider = provider;
    }

    @Override
    public boolean test(final SessionData data) {
        // True when the provider supports at least one scope granted by the session; no shared
        // scope means the session is unusable for it.
        return !Collections.disjoint(provider.getSupportedServices(), data.getScopes());
    }
}
