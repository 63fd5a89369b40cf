/*
 * Callable that reads the integer stored under the key afresh on each call, so later changes to
 * the store show in later results.
 */
package app.settings;

import java.util.concurrent.Callable;

/**
 * Reads the integer setting stored under the key.
 */
public final class IntegerSettingReader<T> implements Callable<Integer> {
    public final PreferenceStore settings;
    public final String key;

    public IntegerSettingReader(PreferenceStore settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public Integer call() {
        // No fallback value is passed here, unlike the boolean reader.
        return settings.getInt(key);
    }
}
