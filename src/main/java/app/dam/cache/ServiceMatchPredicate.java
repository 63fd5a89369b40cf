/*
 * Narrows a consent stream to the events of one service provider, comparing the event's provider
 * with equals.
 */
package app.dam.cache;

import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;

import io.reactivex.functions.Predicate;

public final class ServiceMatchPredicate implements Predicate<ServiceProviderConsent> {
    public final ServiceProvider service;

    public ServiceMatchPredicate(ServiceProvider service) {
        this.service = service;
    }

    @Override
    public boolean test(final ServiceProviderConsent result) {
        return result.serviceProvider.equals(service);
    }
}
