/*
 * Keeps each service's consent in boolean preference settings and republishes changes as a stream
 * of consent events. The constructor inverts the setting-to-services map into a
 * service-name-to-setting map, which loaders use for single reads. It also registers one listener
 * on every setting key, and a change to a key emits one event per service grouped under it.
 * execute completes the event stream and then unregisters the same listener from the same keys.
 */
package app.dam.cache;

import app.auth.AuthorizationContext;
import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

public class ConsentManager implements AuthorizationContext {
    public final PreferenceStore settings;
    public final Map<String, Set<ServiceProvider>> servicesByProvider;
    public final Map<String, String> providerByService;
    public final PublishSubject<ServiceProviderConsent> consentEvents = PublishSubject.create();

    /**
     * Reads the changed setting with default false and fans that one value out to every service
     * grouped under the key.
     */
    public final PreferenceStore.PreferenceChangeListener settingListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(PreferenceStore sender, String setting) {
            final boolean value = sender.getBoolean(setting, false);
            final Set<ServiceProvider> services = ConsentManager.this.servicesByProvider.get(setting);
            for (ServiceProvider service : services) {
                if (DebugFlags.debug) {
                    String message = "Publishing new consent" + value + " for service: " + service;
                }
                ConsentManager.this.consentEvents.onNext(new ServiceProviderConsent(service, value));
            }
        }
    };

    public ConsentManager(PreferenceStore settings, Map<String, Set<ServiceProvider>> servicesByProvider) {
        this.settings = settings;
        this.servicesByProvider = Collections.unmodifiableMap(servicesByProvider);

        Map<String, String> providerByService = new HashMap<>();
        for (Map.Entry<String, Set<ServiceProvider>> entry : servicesByProvider.entrySet()) {
            for (ServiceProvider service: entry.getValue()) {
                // If a service name appears under two setting keys, the entry met later in map
                // iteration order wins.
                providerByService.put(service.getName(), entry.getKey());
            }
        }

        this.providerByService = Collections.unmodifiableMap(providerByService);
        this.settings.addListeners(settingListener, this.servicesByProvider.keySet());
    }

    @Override
    public void execute() {
        consentEvents.onComplete();
        settings.removeListeners(settingListener, servicesByProvider.keySet());
    }
}
