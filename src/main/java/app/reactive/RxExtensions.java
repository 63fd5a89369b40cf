package app.reactive;

import app.settings.SettingsStore;

import io.reactivex.Observable;

/**
 * Observables over the app's settings stores.
 */
public final class RxExtensions {

    private RxExtensions() {
    }

    /**
     * Emits the integer value of key in store (when it is set) on subscription, then on every
     * change of the key, until the subscriber disposes.
     */
    public static Observable<Integer> observeInteger(final SettingsStore store, final String key) {
        return Observable.create(emitter -> {
            final SettingsStore.SettingChangeListener listener = (source, property) -> {
                if (source.contains(property)) {
                    emitter.onNext(source.getIntOrDefault(property, 0));
                }
            };
            store.addListener(listener, key);
            emitter.setCancellable(() -> store.removeListener(listener, key));
            if (store.contains(key)) {
                emitter.onNext(store.getIntOrDefault(key, 0));
            }
        });
    }
}
