/*
 * Special permission for drawing over other apps. Its granted state comes from
 * Settings.canDrawOverlays, and getSettingsAction names the system screen for managing it.
 */
package app.permission.special;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;

@TargetApi(23)
public class OverlayPermission implements SpecialPermission {

    @Override
    public boolean isGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    @Override
    public String getPermission() {
        return "android.permission.SYSTEM_ALERT_WINDOW";
    }

    @Override
    public String getSettingsAction() {
        return "android.settings.action.MANAGE_OVERLAY_PERMISSION";
    }
}
