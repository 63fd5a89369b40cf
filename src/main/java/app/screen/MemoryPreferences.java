/*
 * Process-local settings store that keeps strings, booleans, ints and enums in one Bundle; every
 * read and write is synchronized on that Bundle. A put stores the value and notifies only when the
 * key is new or its value differs. Notifying posts one KeyChangeNotifier per subscribed listener
 * to the main thread, so listener code runs on the main looper after the writer has released its
 * lock. Listeners subscribe per key through addListener and removeListener, and each notifier
 * checks when it runs that its listener is still subscribed.
 */
package app.screen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.settings.SettingsStore;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MemoryPreferences implements SettingsStore {
    /**
     * Per-key listener sets. A set is created on the first subscription to its key and stays in
     * the map after its last listener is removed.
     */
    public final ConcurrentHashMap<String, Collection<SettingChangeListener>> listenersByKey = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so change callbacks run there whatever thread wrote the value.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle values = new Bundle();

    /**
     * One pending delivery of a key change to a single listener, queued on the main handler.
     */
    public final class KeyChangeNotifier implements Runnable {
        public final SettingChangeListener listener;
        public final String key;
        public final SettingsStore store;

        public KeyChangeNotifier(SettingsStore settingsStore, SettingChangeListener settingChangeListener, String key) {
            this.store = settingsStore;
            this.listener = settingChangeListener;
            this.key = key;
        }

        @Override
        public void run() {
            // A listener removed between the write and this run is skipped, for example one
            // removed by an earlier callback in the same batch.
            Collection<SettingChangeListener> collection = MemoryPreferences.this.listenersByKey.get(this.key);
            // Only notify listeners that are still subscribed when the posted change runs.
            if (collection != null ? collection.contains(this.listener) : false) {
                this.listener.onValueChanged(this.store, this.key);
            }
        }
    }

    /**
     * Callers hold the values lock, so this check and their following read see the same state.
     * Throws SettingNotFoundException when the key is absent.
     */
    public final void requireKey(String key) throws SettingNotFoundException {
        if (!this.values.containsKey(key)) {
            throw new SettingNotFoundException(String.format("Value not found at key %s", key));
        }
    }

    public final void notifySubscribers(String key) {
        Collection<SettingChangeListener> collection = this.listenersByKey.get(key);
        if (collection != null) {
            for (SettingChangeListener settingChangeListener : collection) {
                // Only posts work to the handler, so calling this while holding the values lock
                // runs no listener code under that lock.
                this.handler.post(new KeyChangeNotifier(this, settingChangeListener, key));
            }
        }
    }

    @Override
    public String getString(String key) throws SettingNotFoundException {
        Preconditions.requireNonNullWithMessage(key, "key");
        String string;
        synchronized (this.values) {
            // An absent key is an error here, whereas getStringOrDefault returns its default.
            requireKey(key);
            string = this.values.getString(key);
        }
        return string;
    }

    @Override
    public String getStringOrDefault(String key, String defaultValue) {
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            if (!this.values.containsKey(key)) {
                return defaultValue;
            }
            return this.values.getString(key);
        }
    }

    @Override
    public void putString(String key, String value) {
        Preconditions.requireNonNullWithMessage(key, "key");
        Preconditions.requireNonNullWithMessage(value, "value");
        synchronized (this.values) {
            // Compared with equals: putting "x" over a stored "x" changes nothing and notifies
            // nobody, while putting "y" over "x" stores the value and posts notifications.
            if (!this.values.containsKey(key) || !this.values.getString(key).equals(value)) {
                this.values.putString(key, value);
                notifySubscribers(key);
            }
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean value;
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            // When the key is absent the default is returned and no exception is thrown.
            value = this.values.getBoolean(key, defaultValue);
        }
        return value;
    }

    @Override
    public boolean contains(String key) {
        boolean containsKey;
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            containsKey = this.values.containsKey(key);
        }
        return containsKey;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            // Writing false to an absent key still notifies, since absence alone counts as a
            // change.
            if (!this.values.containsKey(key) || this.values.getBoolean(key) != value) {
                this.values.putBoolean(key, value);
                if (DebugFlags.DEBUG_PUBLISH) {
                    String.format("Publishing key %s = %s", key, Boolean.toString(value));
                }
                notifySubscribers(key);
            }
        }
    }

    @Override
    public int getInt(String key) throws SettingNotFoundException {
        int value;
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            requireKey(key);
            value = this.values.getInt(key);
        }
        return value;
    }

    @Override
    public int getIntOrDefault(String key, int defaultValue) {
        int value;
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            value = this.values.getInt(key, defaultValue);
        }
        return value;
    }

    @Override
    public void putInt(String key, int value) {
        Preconditions.requireNonNullWithMessage(key, "key");
        synchronized (this.values) {
            if (!this.values.containsKey(key) || this.values.getInt(key) != value) {
                this.values.putInt(key, value);
                if (DebugFlags.DEBUG_PUBLISH) {
                    String.format("Publishing key %s = %s", key, Integer.toString(value));
                }
                notifySubscribers(key);
            }
        }
    }

    @Override
    public void putEnum(String key, Enum<?> value) {
        // Enum constants are singletons, so the reference comparison detects a different constant.
        // Unlike the other puts, this one makes no null checks on key or value.
        synchronized (this.values) {
            if (!this.values.containsKey(key) || this.values.getSerializable(key) != value) {
                this.values.putSerializable(key, value);
                notifySubscribers(key);
            }
        }
    }

    @Override
    public <T extends Enum<T>> T getEnum(String key) throws SettingNotFoundException {
        T t;
        synchronized (this.values) {
            requireKey(key);
            // Unchecked cast: the caller's T must match the enum stored at this key, or a
            // ClassCastException appears where the result is used.
            t = (T) this.values.getSerializable(key);
        }
        return t;
    }

    @Override
    public void addListener(SettingChangeListener settingChangeListener, String key) {
        Preconditions.requireNonNullWithMessage(settingChangeListener, "listener");
        Preconditions.requireNonNullWithMessage(key, "key");
        if (DebugFlags.DEBUG_ENABLED) {
            String.format("Subscribing to %s", key);
        }
        // putIfAbsent followed by get means concurrent first subscribers to a key share one set
        // rather than replacing each other's.
        this.listenersByKey.putIfAbsent(key, new CopyOnWriteArraySet<>());
        Collection<SettingChangeListener> collection = this.listenersByKey.get(key);
        // Locking the set makes the duplicate check and the add one step, so racing calls cannot
        // add the same listener twice.
        synchronized (collection) {
            if (collection.contains(settingChangeListener)) {
                throw new IllegalStateException("Already subscribed");
            }
            collection.add(settingChangeListener);
        }
    }

    @Override
    public void removeListener(SettingChangeListener settingChangeListener, String key) {
        Preconditions.requireNonNullWithMessage(settingChangeListener, "listener");
        Preconditions.requireNonNullWithMessage(key, "key");
        Collection<SettingChangeListener> collection = this.listenersByKey.get(key);
        // Removing a listener that was never added, or removing it twice, throws
        // IllegalStateException.
        if (collection == null || !collection.remove(settingChangeListener)) {
            throw new IllegalStateException("listener not subscribed");
        }
    }
}
