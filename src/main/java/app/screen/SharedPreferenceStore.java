package app.screen;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.PreferenceStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A settings store on one Android SharedPreferences file. Listeners are kept per key and told of
 * each change that the file reports.
 */
public class SharedPreferenceStore implements PreferenceStore, PreferenceStore.PreferenceChangeListener {
    public final String name;
    public final SharedPreferences preferences;
    public final Map<String, Set<PreferenceChangeListener>> listeners = new HashMap<>();
    public final PreferenceChangeForwarder forwarder = new PreferenceChangeForwarder(this);

    public SharedPreferenceStore(final Context context, final String name, final int mode) {
        this.name = name;
        this.preferences = context.getSharedPreferences(name, mode);
        this.preferences.registerOnSharedPreferenceChangeListener(this.forwarder);
    }

    @Override
    public void onSettingChanged(final PreferenceStore store, final String key) {
        final Set<PreferenceChangeListener> keyListeners;
        synchronized (this.listeners) {
            keyListeners = this.listeners.get(key);
        }
        if (keyListeners != null) {
            for (final PreferenceChangeListener listener : keyListeners) {
                listener.onSettingChanged(store, key);
            }
        }
    }

    public final void check(final String key) {
        if (!this.preferences.contains(key)) {
            throw new PreferenceException(key);
        }
    }

    @Override
    public boolean getBoolean(final String key, final boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(final String key, final boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean flush() {
        return this.preferences.edit().commit();
    }

    @Override
    public String getFileName() {
        return this.name;
    }

    @Override
    public int getInt(final String key) {
        check(key);
        return this.preferences.getInt(key, 0);
    }

    @Override
    public void putInt(final String key, final int value) {
        this.preferences.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(final String key, final long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    @Override
    public void putLong(final String key, final long value) {
        this.preferences.edit().putLong(key, value).apply();
    }

    @Override
    public String getString(final String key) {
        check(key);
        return this.preferences.getString(key, null);
    }

    @Override
    public void putString(final String key, final String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    @Override
    public float getFloat(final String key, final float defValue) {
        return this.preferences.getFloat(key, defValue);
    }

    @Override
    public Set<String> getStringSet(final String key, final Set<String> defaultValues) {
        final Set<String> values = this.preferences.getStringSet(key, defaultValues);
        return values == null ? null : new HashSet<>(values);
    }

    @Override
    public void putStringSet(final String key, final Set<String> value) {
        this.preferences.edit().putStringSet(key, value).apply();
    }

    @Override
    public boolean containsKey(final String key) {
        return this.preferences.contains(key);
    }

    @Override
    public void remove(final String key) {
        this.preferences.edit().remove(key).apply();
    }

    @Override
    public void clear(final String key) {
        remove(key);
    }

    @Override
    public boolean hasKey(final String key) {
        return containsKey(key);
    }

    @Override
    public int getIntOrDefault(final String key, final int def) {
        return this.preferences.getInt(key, def);
    }

    @Override
    public String getStringOrDefault(final String key, final String def) {
        return this.preferences.getString(key, def);
    }

    @Override
    public void addListener(final PreferenceChangeListener l, final String key) {
        synchronized (this.listeners) {
            Set<PreferenceChangeListener> keyListeners = this.listeners.get(key);
            if (keyListeners == null) {
                keyListeners = new CopyOnWriteArraySet<>();
                this.listeners.put(key, keyListeners);
            }
            keyListeners.add(l);
        }
    }

    @Override
    public void addListeners(final PreferenceChangeListener l, final Collection<String> keys) {
        for (final String key : keys) {
            addListener(l, key);
        }
    }

    @Override
    public void removeListener(final PreferenceChangeListener l, final String key) {
        synchronized (this.listeners) {
            final Set<PreferenceChangeListener> keyListeners = this.listeners.get(key);
            if (keyListeners != null) {
                keyListeners.remove(l);
            }
        }
    }

    @Override
    public void removeListeners(final PreferenceChangeListener l, final Collection<String> keys) {
        for (final String key : keys) {
            removeListener(l, key);
        }
    }
}
