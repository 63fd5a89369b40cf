/*
 * On any change, reads one string setting, maps it to an int id through the context's theme table,
 * and sends that id as an always-enabled AppStatus.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.screen.NavUtils;
import app.sdl.routing.AppStatus;
import app.settings.PreferenceStore;

public final class ScaleSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final PreferenceStore settings;
    public final String key;
    public final AppContext appContext;
    public final ValueConsumer callback;

    public ScaleSettingListener(PreferenceStore settings, String key, AppContext appContext, ValueConsumer callback) {

        this.settings = settings;
        this.key = key;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public final void onSettingChanged(PreferenceStore res, String key) {
        // A missing setting reads as the empty string, which still goes through the same mapping
        // call.
        String scaleStr = settings.getStringOrDefault(this.key, "");
        // The mapping receives the theme table, the setting string and the location port's margin,
        // in that order. Its int result becomes the status id.
        int id = NavUtils.getMappedIntOrDefault(appContext.getThemes(), scaleStr, appContext.getLocationPort().getMargin());
        AppStatus themeState = new AppStatus(id, true);

        callback.accept(themeState);
    }
}
