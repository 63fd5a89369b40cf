/*
 * Releasable that undoes one listener registration: execute removes the listener for the key from
 * the store.
 */
package app.settings;

import app.util.Releasable;

/**
 * Removes a setting listener from its store when released.
 */
public final class SettingListenerReleasable implements Releasable {
    public final PreferenceStore settings;
    public final PreferenceStore.PreferenceChangeListener listener;
    public final String key;

    public SettingListenerReleasable(PreferenceStore settings, PreferenceStore.PreferenceChangeListener listener,
            String key) {
        this.settings = settings;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void execute() {
        // This passes the same listener and key that the registration used, as
        // BooleanSettingOnSubscribe does in its cancellable.
        settings.removeListener(listener, key);
    }
}
