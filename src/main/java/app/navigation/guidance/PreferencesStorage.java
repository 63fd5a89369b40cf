/*
 * Adapts a PreferenceStore to the PropertyStore interface by passing reads and writes straight
 * through. Each listener registration is wrapped in a SettingChangeBinding, registered with the
 * preferences and kept in entryCache under the same key and listener that go into the
 * ProfileSettingRemover returned to the caller.
 */
package app.navigation.guidance;

import app.model.PropertyStore;
import app.settings.PreferenceStore;
import app.util.Releasable;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

public class PreferencesStorage implements PropertyStore {
    /**
     * Keys are SimpleEntry pairs, which compare by key and listener, so registering the same pair
     * twice replaces the earlier cached binding.
     */
    public final Map<Map.Entry<String, StoreListener>, PreferenceStore.PreferenceChangeListener> entryCache = new HashMap<>();
    public final PreferenceStore preferences;

    public PreferencesStorage(PreferenceStore preferences) {

        this.preferences = preferences;
    }

    @Override
    public String getString(String key) throws PropertyStore.StoreException {
        try {
            return this.preferences.getString(key);
        } catch (PreferenceStore.PreferenceException e) {
            // Callers see only a StoreException, because the PreferenceException is not attached
            // as its cause.
            throw new PropertyStore.StoreException();
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        this.preferences.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        this.preferences.putInt(key, value);
    }

    @Override
    public Releasable addListener(StoreListener listener, String key) {
        PreferenceStore.PreferenceChangeListener storedListener = new SettingChangeBinding(this, listener, key);
        this.preferences.addListener(storedListener, key);
        this.entryCache.put(new AbstractMap.SimpleEntry<>(key, listener), storedListener);
        return new ProfileSettingRemover(this, listener, key);
    }
}
