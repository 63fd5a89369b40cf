/*
 * Session source that binds a boolean setting and a unit setting to one theme status. It registers
 * a single UnitSettingListener under both keys, pushes the current state immediately, and returns
 * a SettingsSubscription that unregisters from both keys.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.settings.PreferenceStore;
import app.util.Action;
import app.sdl.routing.SessionFactory;

/**
 * Binds two settings to a theme state.
 */
public final class DualSettingThemeSource implements SessionFactory {
    public final String key;
    public final String unitKey;

    public DualSettingThemeSource(String key, String unitKey)
    {
        super();
        this.key = key;
        this.unitKey = unitKey;
    }

    @Override
    public final Action createSession(AppContext appContext, ValueConsumer callback)
    {
        String k = key;
        String U = unitKey;
        final PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        final UnitSettingListener userSettingListener = new UnitSettingListener(settings, k, U, appContext, callback);
        final PreferenceStore.PreferenceChangeListener subscription = userSettingListener;
        // The same listener instance is registered under both keys, so a change to either one
        // recomputes the status from both values.
        settings.addListener(subscription, k);
        settings.addListener(subscription, U);

        // This immediate call sends the initial status before createSession returns. The listener
        // ignores the key argument and rereads both settings.
        userSettingListener.onSettingChanged(settings, k);


        final SettingsSubscription sub = new SettingsSubscription(settings, subscription, k, U);
        return sub;
    }
}
