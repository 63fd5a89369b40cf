/*
 * Turns a change to one boolean setting into an AppStatus that carries a fixed id and the
 * setting's current value, then passes it to a callback.
 */
package app.themesettings;

import app.data.ValueConsumer;
import app.settings.PreferenceStore;
import app.sdl.routing.AppStatus;

public final class BoolSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final int id;

    public final PreferenceStore settings;
    public final String key;
    public final ValueConsumer callback;

    public BoolSettingListener(PreferenceStore settings, String key, ValueConsumer callback, int id) {
        this.settings = settings;
        this.key = key;
        this.callback = callback;
        this.id = id;
    }

    @Override
    public final void onSettingChanged(PreferenceStore res, String key) {
        // Reads its own key rather than the changed key passed in. A missing value reads as false,
        // so the status is reported disabled. For example, id 4 with the setting unset gives
        // AppStatus(4, false).
        boolean status = settings.getBoolean(this.key, false);
        AppStatus themeState = new AppStatus(id, status);
        callback.accept(themeState);
    }
}
