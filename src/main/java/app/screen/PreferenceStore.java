/*
 * Implements the app's PreferenceStore contract over one named Android SharedPreferences file.
 * Reads go straight to SharedPreferences. Each put goes through a single shared Editor and is
 * applied at once, while flush commits synchronously. A PreferenceChangeForwarder built on this
 * store is registered with SharedPreferences in the constructor. onSettingChanged dispatches a
 * changed key to the listeners registered for exactly that key. Listener sets live per key in a
 * concurrent map, so registration and dispatch can run on different threads.
 */
package app.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.Preconditions;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A wrapper for <code>android.content.SharedPreferences</code>.
 */
public class PreferenceStore implements app.settings.PreferenceStore, app.settings.PreferenceStore.PreferenceChangeListener {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /**
     * The store name plus .Version, for example settings.Version for a store named settings;
     * remove writes it and getFileName reads it.
     */
    public final String versionKey;
    /**
     * Maps each key to its listener set; a set is created on the first addListener for that key
     * and is kept even after it becomes empty.
     */
    public final ConcurrentHashMap<String, Collection<app.settings.PreferenceStore.PreferenceChangeListener>> listeners = new ConcurrentHashMap<String, Collection<app.settings.PreferenceStore.PreferenceChangeListener>>();
    /**
     * Kept in a field because SharedPreferences holds its change listeners only by weak reference;
     * without this strong reference the forwarder could be collected and notifications would stop.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new PreferenceChangeForwarder(this);

    @SuppressLint("CommitPrefEdits")
    public PreferenceStore(Context parent, String name, int mode) {
        this.preferences = parent.getSharedPreferences(name, mode);
        this.preferences.registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        // One Editor is created here and shared by every put, clear and flush call.
        this.editor = this.preferences.edit();
        this.versionKey = name + ".Version";
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.apply(); // TODO: please see if commit or apply is more appropriate
    }

    @Override
    public boolean flush() {
        // commit writes synchronously and returns whether the write succeeded, unlike the
        // asynchronous apply used by the put methods.
        return this.editor.commit();
    }

    /**
     * Throws PreferenceException when the key is absent, so a stored value is never confused with
     * a default. A present key holding another type makes SharedPreferences throw
     * ClassCastException.
     */
    @Override
    public String getString(String key) {
        if (this.preferences.contains(key))
            return this.preferences.getString(key, null);

        // sneakyThrow itself throws, so this throw is never reached; it only lets the compiler
        // accept the method without a return.
        throw sneakyThrow(new app.settings.PreferenceStore.PreferenceException(key));
    }

    @Override
    public String getStringOrDefault(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.apply();
    }

    @Override
    public int getInt(String key) {
        // The 0 default is never used, since the key is known to be present.
        if (this.preferences.contains(key))
            return this.preferences.getInt(key, 0);

        throw sneakyThrow(new app.settings.PreferenceStore.PreferenceException(key));
    }

    @Override
    public int getIntOrDefault(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.apply();
    }

    @Override
    public void putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.apply();
    }

    @Override
    public float getFloat(String key, float defValue) {
        return this.preferences.getFloat(key, defValue);
    }

    /**
     * The float writer; unlike the other writers, it does not override an interface method.
     */
    public void setFloat(String key, float value) {
        this.editor.putFloat(key, value);
        this.editor.apply();
    }

    @Override
    public boolean getBoolean(String key) {
        // Throws when the key is absent, as getInt and getString do; use containsKey to test for
        // presence.
        if (this.preferences.contains(key))
            return this.preferences.getBoolean(key, false);

        throw sneakyThrow(new app.settings.PreferenceStore.PreferenceException(key));
    }

    @Override
    public boolean containsKey(String key) {
        return this.preferences.contains(key);
    }

    // Stores the given value under the version key.
    @Override
    public void remove(String version) {
        // Pairs with getFileName, which returns what was last stored here.
        this.putString(this.versionKey, version);
    }

    @Override
    public void clear(String key) {
        // Absent keys are skipped, so no apply is issued for them.
        if (this.preferences.contains(key)) {
            this.editor.remove(key);
            this.editor.apply();
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) { return this.preferences.getStringSet(key, defValues); }

    @Override
    public void putStringSet(String key, Set<String> values) {
        this.editor.putStringSet(key, values);
        this.editor.apply();
    }

    @Override
    public void addListeners(app.settings.PreferenceStore.PreferenceChangeListener listener, Collection<String> keys) {
        // Keys are registered one by one. If one throws because the listener is already registered
        // for it, the keys before it stay registered.
        Preconditions.requireNonNullWithMessage(keys, "keys");

        for (String key : keys)
            addListener(listener, key);
    }

    @Override
    public void addListener(app.settings.PreferenceStore.PreferenceChangeListener listener, String key) {
        Preconditions.requireNonNullWithMessage(listener, "listener");
        Preconditions.requireNonNullWithMessage(key, "key");

        CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener> currentListeners;

        // containsKey is a quick check. putIfAbsent keeps two racing callers from installing
        // different sets for the same key, and get then returns whichever set won.
        if (!this.listeners.containsKey(key))
            this.listeners.putIfAbsent(key, new java.util.concurrent.CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener>());

        currentListeners = (CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener>) this.listeners.get(key);

        // Locking the set makes the duplicate check and the add atomic among concurrent
        // addListener calls for the same key.
        synchronized (currentListeners) {
            // A listener can be registered for a key only once; a second registration throws
            // instead of being ignored.
            if (currentListeners.contains(listener))
                throw new IllegalStateException("Already registered");

            currentListeners.add(listener);
        }
    }

    @Override
    public void removeListeners(app.settings.PreferenceStore.PreferenceChangeListener listener, Collection<String> keys) {
        // Stops at the first key the listener is not registered for; keys earlier in the
        // collection are already removed.
        Preconditions.requireNonNullWithMessage(keys, "keys");

        for (String key : keys)
            removeListener(listener, key);
    }

    @Override
    public void removeListener(app.settings.PreferenceStore.PreferenceChangeListener listener, String key) {
        Preconditions.requireNonNullWithMessage(listener, "listener");
        Preconditions.requireNonNullWithMessage(key, "key");
        CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener> currentListeners = (CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener>) this.listeners.get(key);

        // Throws both for a key that never had listeners and for a listener missing from the key's
        // set.
        if (currentListeners == null || !currentListeners.remove(listener))
            throw new IllegalStateException("Listener not registered");
    }

    @Override
    public String getFileName() {
        // Null until remove has stored a value under versionKey.
        return this.getStringOrDefault(this.versionKey, null);
    }

    @Override
    public void onSettingChanged(app.settings.PreferenceStore s, String key) {
        // ConcurrentHashMap.get throws on a null key, so a null key is dropped here.
        if (key == null)
            return;

        CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener> currentListeners = (CopyOnWriteArraySet<app.settings.PreferenceStore.PreferenceChangeListener>) this.listeners.get(key);

        if (currentListeners != null) {
            // Iteration over a CopyOnWriteArraySet walks a snapshot, so listeners may add or
            // remove registrations during dispatch without ConcurrentModificationException.
            for (app.settings.PreferenceStore.PreferenceChangeListener listener : currentListeners) {
                listener.onSettingChanged(s, key);
            }
        }
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception escapes without being
        // declared. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
