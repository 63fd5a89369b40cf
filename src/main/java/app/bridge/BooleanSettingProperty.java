/*
 * Exposes one boolean preference as observable state, seeded from the store with false when absent
 * and kept current by a forwarder registered for that key.
 */
package app.bridge;

import app.model.StateHolder;
import app.settings.PreferenceStore;
import app.util.Action;

public class BooleanSettingProperty extends StateHolder<Boolean> {
    public BooleanSettingProperty(PreferenceStore store, String key) {
        super(store.getBoolean(key, false));

        PreferenceStore.PreferenceChangeListener listener = new BooleanSettingForwarder(this);
        store.addListener(listener, key);

        // Removal uses the same listener instance and key as registration.
        Action cleanup = () -> store.removeListener(listener, key);
        disposables.add(cleanup);
    }
}
