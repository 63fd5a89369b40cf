/*
 * Session source that binds one boolean setting to a status with a fixed id. It sends the current
 * value immediately and returns an action that unregisters the listener.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.settings.PreferenceStore;
import app.util.Action;
import app.sdl.routing.SessionFactory;

/**
 * Binds a boolean setting to a theme state.
 */
public final class SettingThemeSource implements SessionFactory {
    public final String key;

    public final int stateId;

    public SettingThemeSource(String key, int stateId) {
        this.key = key;
        this.stateId = stateId;
    }

    @Override
    public final Action createSession(AppContext appContext, ValueConsumer callback) {
        String k = key;
        int id = stateId;
        final PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        // With stateId 3, the setting set to true yields AppStatus(3, true), while a missing
        // setting yields AppStatus(3, false).
        final BoolSettingListener userSettingListener = new BoolSettingListener(settings, k, callback, id);
        final PreferenceStore.PreferenceChangeListener subscription = userSettingListener;

        settings.addListener(userSettingListener, k);

        // The initial status is delivered synchronously before the disposal action is returned.
        userSettingListener.onSettingChanged(settings, k);
        // Unregisters the same listener instance under the same key used in addListener.
        return () -> {
            settings.removeListener(subscription, k);
        };
    }
}
