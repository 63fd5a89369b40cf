/*
 * Callable that reads one boolean setting from the store afresh on each call.
 */
package app.settings;

import java.util.concurrent.Callable;

/**
 * Reads the boolean setting stored under the key.
 */
public final class BooleanSettingReader<T> implements Callable<Boolean> {
    public final PreferenceStore settings;
    public final String key;

    public BooleanSettingReader(PreferenceStore settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public Boolean call() {
        // The second argument is the fallback, so a value that is not stored reads as false.
        return settings.getBoolean(key, false);
    }
}
