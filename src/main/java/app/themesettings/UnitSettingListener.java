/*
 * Combines a boolean setting and a string unit setting into one AppStatus. The enabled flag comes
 * from the boolean, and the id comes from mapping the unit string through the context's custom
 * theme table.
 */
package app.themesettings;

import app.context.AppContext;
import app.data.ValueConsumer;
import app.screen.NavUtils;
import app.sdl.routing.AppStatus;
import app.settings.PreferenceStore;

public final class UnitSettingListener implements PreferenceStore.PreferenceChangeListener {
    public final String key;
    public final String unitKey;
    public final AppContext appContext;
    public final PreferenceStore settings;
    public final ValueConsumer callback;

    public UnitSettingListener(PreferenceStore settings, String key, String unitKey, AppContext appContext, ValueConsumer callback) {
        this.settings = settings;
        this.key = key;
        this.unitKey = unitKey;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public final void onSettingChanged(PreferenceStore res, String k) {
        // Both keys are reread on every change, whichever key fired. Missing values read as false
        // and as the empty string.
        boolean status = settings.getBoolean(key, false);
        String localeUnits = settings.getStringOrDefault(unitKey, "");
        // The mapping receives the custom theme table, the unit string and the location port's
        // padding, in that order. Its result is the status id.
        int id = NavUtils.getMappedIntOrDefault(appContext.getCustomThemes(), localeUnits, appContext.getLocationPort().getPadding());
        AppStatus uiMode = new AppStatus(id, status);

        callback.accept(uiMode);
    }
}
