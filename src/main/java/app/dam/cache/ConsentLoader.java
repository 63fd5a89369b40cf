/*
 * Builds a one-value observable holding a service's current consent, read from the preference
 * store under the setting key that the consent manager maps to the service's name. The lookup and
 * the read happen each time call runs, not when the loader is constructed.
 */
package app.dam.cache;

import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;

import java.util.concurrent.Callable;

import io.reactivex.internal.operators.observable.ObservableJust;

public final class ConsentLoader implements Callable<ObservableJust<ServiceProviderConsent>> {
    public final ConsentManager manager;
    public final ServiceProvider service;

    public ConsentLoader(ConsentManager manager, ServiceProvider service) {
        this.manager = manager;
        this.service = service;
    }

    @Override
    public ObservableJust<ServiceProviderConsent> call() {
        ConsentManager manager = this.manager;
        ServiceProvider service = this.service;
        // look up the setting key of the service's provider
        String provider = manager.providerByService.get(service.getName());
        // An unmapped service name fails fast instead of reading a setting under a null key.
        if (provider == null) {
            throw new IllegalArgumentException("Unknown servicesProvider passed " + service);
        }

        // fetch last settings
        final boolean value = manager.settings.getBoolean(provider, false);

        // emit the consent as an observable
        return new ObservableJust<>(new ServiceProviderConsent(service, value));
    }
}
