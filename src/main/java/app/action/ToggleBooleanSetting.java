package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ToggleBooleanSettingAction;

import app.screens.AppContext;
import app.settings.PreferenceStore;

public class ToggleBooleanSetting extends ActionHandlerBase implements ToggleBooleanSettingAction {

    public String settingName;

    public ToggleBooleanSetting(AppContext appContext, Uri uri) {
        super(appContext, uri);
        settingName = uri.getQueryParameter("setting");
        // A missing or empty "setting" parameter throws the exception below.
        if(settingName == null || settingName.length() <= 0){
            throw new IllegalArgumentException(
                    "No setting specified."
                    + "Uri format should contain 'setting=<name of setting>'"
            );
        }

        // The stored key is the full name, for example "setting=Foo" gives
        // "com.obsatro.navui.setting.Foo".
        settingName = new StringBuilder("com.obsatro.navui.setting.").append(settingName).toString();
    }

    @Override
    public boolean execute() {
        PreferenceStore preferenceStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        if (preferenceStore != null) {
            // a missing setting counts as true, so it becomes false
            boolean value = preferenceStore.getBoolean(settingName, true);
            if (value) {
                preferenceStore.putBoolean(settingName, false);
            } else {
                preferenceStore.putBoolean(settingName, true);
            }
            return true;
        }
        // With no preference store, nothing changes and false is returned.
        return false;
    }
}
