/*
 * Session source that watches one string setting through a ScaleSettingListener. It sends the
 * current mapped status immediately and returns an action that unregisters that listener.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.settings.PreferenceStore;
import app.util.Action;
import app.sdl.routing.SessionFactory;

/**
 * Binds a theme setting to a theme state.
 */
public final class ScaleThemeSource implements SessionFactory {
    public final String key;

    public ScaleThemeSource(String key)
    {
        this.key = key;
    }

    @Override
    public final Action createSession(AppContext appContext, ValueConsumer callback) {
        String k = key;
        final PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        final ScaleSettingListener userSettingListener = new ScaleSettingListener(settings, k, appContext, callback);
        final PreferenceStore.PreferenceChangeListener subscription = userSettingListener;
        // The listener is registered only under its own key, so changes to other settings are not
        // seen.
        settings.addListener(userSettingListener, k);

        // The initial push happens before returning, so the consumer has a status even if the
        // setting never changes.
        userSettingListener.onSettingChanged(settings, k);
        // Removal uses the same listener instance and key that were used to register.
        return () -> {
            settings.removeListener(subscription, k);
        };
    }

}
