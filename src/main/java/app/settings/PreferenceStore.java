/*
 * Declares a key-value preference store with typed getters and setters, a flush step, key removal
 * and per-key change listeners. Some getters take a caller's default and others take only the key.
 */
package app.settings;

import java.util.Collection;
import java.util.Set;

public interface PreferenceStore {

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    boolean flush();

    String getFileName();

    /**
     * Unlike getLong or getFloat, this takes no default; getIntOrDefault is the variant with a
     * fallback.
     */
    int getInt(String key);

    void putInt(String key, int value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);

    String getString(String key);

    void putString(String key, String value);

    float getFloat(String key, float defValue);

    Set<String> getStringSet(String key, Set<String> defaultValues);

    void putStringSet(String key, Set<String> value);

    boolean containsKey(String key);

    void remove(String key);

    void clear(String key);

    /**
     * One-argument form, next to getBoolean(key, defValue) above, which takes a fallback.
     */
    boolean getBoolean(String key);

    int getIntOrDefault(String key, int def);

    String getStringOrDefault(String key, String def);

    void addListener(PreferenceChangeListener l, String key);

    /**
     * Registers the one listener for every key in the collection rather than for a single key.
     */
    void addListeners(PreferenceChangeListener l, Collection<String> keys);

    void removeListener(PreferenceChangeListener l, String key);

    void removeListeners(PreferenceChangeListener l, Collection<String> keys);

    interface PreferenceChangeListener {
        /**
         * The store is passed along with the key, so one listener can tell several stores apart.
         */
        void onSettingChanged(PreferenceStore store, String key);
    }

    /**
     * Unchecked, as the implementation throws it undeclared; its message is the key involved.
     */
    class PreferenceException extends RuntimeException {
        public PreferenceException(final String key) {
            super(key);
        }
    }
}
