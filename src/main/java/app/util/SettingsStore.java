/*
 * Read access to settings by key; the OrDefault and getBoolean variants take a fallback value for
 * the lookup.
 */
package app.util;

import java.util.Collection;

public interface SettingsStore {
    boolean containsKey(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    Object getObject(String key);

    Object getObjectOrDefault(String key, Object defaultValue);

    String getString(String key);

    String getStringOrDefault(String key, String defaultValue);

    <T> T getTyped(String key);

    Collection<String> keySet();
}
