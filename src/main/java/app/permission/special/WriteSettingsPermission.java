/*
 * Special permission for changing system settings. Its granted state comes from
 * Settings.System.canWrite, and getSettingsAction names the system screen for managing it.
 */
package app.permission.special;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;

@TargetApi(23)
public class WriteSettingsPermission implements SpecialPermission {

    @Override
    public boolean isGranted(Context context) {
        return Settings.System.canWrite(context);
    }

    @Override
    public String getPermission() {
        return "android.permission.WRITE_SETTINGS";
    }

    @Override
    public String getSettingsAction() {
        return "android.settings.action.MANAGE_WRITE_SETTINGS";
    }
}
