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

/**
 * In-memory settings in a Bundle guarded by a lock on that bundle. Change notices are posted to
 * the main looper, so listeners are always called on the main thread after the write returns.
 */
public class MemoryPreferences implements SettingsStore {
    public final ConcurrentHashMap<String, Collection<SettingChangeListener>> listenersByKey = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Bundle values = new Bundle();

    public final class KeyChangeNotifier implements Runnable {
        public final SettingChangeListener listener;
        public final String key;
        public final SettingsStore store;

        public KeyChangeNotifier(SettingsStore settingsStore, SettingChangeListener settingChangeListener, String str) {
            this.store = settingsStore;
            this.listener = settingChangeListener;
            this.key = str;
        }

        @Override
        public void run() {
            // A listener removed between the post and the run is skipped.
            Collection<SettingChangeListener> collection = MemoryPreferences.this.listenersByKey.get(this.key);
            // Only notify listeners that are still subscribed when the posted change runs.
            if (collection != null ? collection.contains(this.listener) : false) {
                this.listener.onValueChanged(this.store, this.key);
            }
        }
    }

    public final void requireKey(String str) throws SettingNotFoundException {
        if (!this.values.containsKey(str)) {
            throw new SettingNotFoundException(String.format("Value not found at key %s", str));
        }
    }

    /**
     * One posted runnable per listener; callers hold the values lock here, but no listener runs
     * under it.
     */
    public final void notifySubscribers(String str) {
        Collection<SettingChangeListener> collection = this.listenersByKey.get(str);
        if (collection != null) {
            for (SettingChangeListener settingChangeListener : collection) {
                this.handler.post(new KeyChangeNotifier(this, settingChangeListener, str));
            }
        }
    }

    @Override
    public String getString(String str) throws SettingNotFoundException {
        Preconditions.requireNonNullWithMessage(str, "key");
        String string;
        synchronized (this.values) {
            requireKey(str);
            string = this.values.getString(str);
        }
        return string;
    }

    @Override
    public String getStringOrDefault(String str, String str2) {
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            if (!this.values.containsKey(str)) {
                return str2;
            }
            return this.values.getString(str);
        }
    }

    @Override
    public void putString(String str, String str2) {
        Preconditions.requireNonNullWithMessage(str, "key");
        Preconditions.requireNonNullWithMessage(str2, "value");
        synchronized (this.values) {
            // Writing a value equal to the current one is a no-op and sends no notice.
            if (!this.values.containsKey(str) || !this.values.getString(str).equals(str2)) {
                this.values.putString(str, str2);
                notifySubscribers(str);
            }
        }
    }

    @Override
    public boolean getBoolean(String str, boolean z) {
        boolean z2;
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            z2 = this.values.getBoolean(str, z);
        }
        return z2;
    }

    @Override
    public boolean contains(String str) {
        boolean containsKey;
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            containsKey = this.values.containsKey(str);
        }
        return containsKey;
    }

    @Override
    public void putBoolean(String str, boolean z) {
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            if (!this.values.containsKey(str) || this.values.getBoolean(str) != z) {
                this.values.putBoolean(str, z);
                if (DebugFlags.DEBUG_PUBLISH) {
                    String.format("Publishing key %s = %s", str, Boolean.toString(z));
                }
                notifySubscribers(str);
            }
        }
    }

    @Override
    public int getInt(String str) throws SettingNotFoundException {
        int i;
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            requireKey(str);
            i = this.values.getInt(str);
        }
        return i;
    }

    @Override
    public int getIntOrDefault(String str, int i) {
        int i2;
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            i2 = this.values.getInt(str, i);
        }
        return i2;
    }

    @Override
    public void putInt(String str, int i) {
        Preconditions.requireNonNullWithMessage(str, "key");
        synchronized (this.values) {
            // Storing 0 under a new key still notifies, because the containsKey check comes first.
            if (!this.values.containsKey(str) || this.values.getInt(str) != i) {
                this.values.putInt(str, i);
                if (DebugFlags.DEBUG_PUBLISH) {
                    String.format("Publishing key %s = %s", str, Integer.toString(i));
                }
                notifySubscribers(str);
            }
        }
    }

    @Override
    public void putEnum(String str, Enum<?> enumR) {
        synchronized (this.values) {
            // Enums are compared by identity, which is sound because each enum constant is a
            // single instance.
            if (!this.values.containsKey(str) || this.values.getSerializable(str) != enumR) {
                this.values.putSerializable(str, enumR);
                notifySubscribers(str);
            }
        }
    }

    @Override
    public <T extends Enum<T>> T getEnum(String str) throws SettingNotFoundException {
        T t;
        synchronized (this.values) {
            requireKey(str);
            // Unchecked cast: a key that holds another enum type only fails when the caller uses
            // the result.
            t = (T) this.values.getSerializable(str);
        }
        return t;
    }

    /**
     * Subscribing the same listener to the same key twice throws. putIfAbsent ensures concurrent
     * callers share one set.
     */
    @Override
    public void addListener(SettingChangeListener settingChangeListener, String str) {
        Preconditions.requireNonNullWithMessage(settingChangeListener, "listener");
        Preconditions.requireNonNullWithMessage(str, "key");
        if (DebugFlags.DEBUG_ENABLED) {
            String.format("Subscribing to %s", str);
        }
        this.listenersByKey.putIfAbsent(str, new CopyOnWriteArraySet<>());
        Collection<SettingChangeListener> collection = this.listenersByKey.get(str);
        synchronized (collection) {
            if (collection.contains(settingChangeListener)) {
                throw new IllegalStateException("Already subscribed");
            }
            collection.add(settingChangeListener);
        }
    }

    /**
     * Removing a listener that is not subscribed throws, so remove calls must match add calls.
     */
    @Override
    public void removeListener(SettingChangeListener settingChangeListener, String str) {
        Preconditions.requireNonNullWithMessage(settingChangeListener, "listener");
        Preconditions.requireNonNullWithMessage(str, "key");
        Collection<SettingChangeListener> collection = this.listenersByKey.get(str);
        if (collection == null || !collection.remove(settingChangeListener)) {
            throw new IllegalStateException("listener not subscribed");
        }
    }
}
