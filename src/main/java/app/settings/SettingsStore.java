/*
 * Declares a typed settings store with change listeners for each property. getEnum, getInt and
 * getString declare the checked SettingNotFoundException, so callers must catch or declare it. The
 * OrDefault getters and getBoolean take a fallback instead.
 */
package app.settings;

public interface SettingsStore {

    /**
     * Takes any enum. getEnum infers its type from the call site, so reading a value back as a
     * different enum type than the one stored is not caught at compile time.
     */
    void putEnum(String key, Enum<?> value);

    <T extends Enum<T>> T getEnum(String key) throws SettingNotFoundException;

    void putInt(String key, int value);

    int getInt(String key) throws SettingNotFoundException;

    int getIntOrDefault(String key, int def);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean def);

    void putString(String key, String value);

    String getString(String key)  throws SettingNotFoundException;

    String getStringOrDefault(String key, String def);

    boolean contains(String key);

    void addListener(SettingChangeListener l, String property);

    void removeListener(SettingChangeListener l, String property);


    interface SettingChangeListener {
        /**
         * The store is passed along with the property, so one listener can serve several stores.
         */
        void onValueChanged(SettingsStore source, String property);
    }

    /**
     * Checked, unlike PreferenceStore.PreferenceException, and its message is the property.
     */
    class SettingNotFoundException extends Exception {
        public SettingNotFoundException(final String property) {
            super(property);
        }
    }

}
