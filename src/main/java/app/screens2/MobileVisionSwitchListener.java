/*
 * Handles the vision-position switch. It stores the new on or off value in the
 * "com.obsatro.navui.settings" store and requests camera permission when enabling. It then has the
 * page refresh its switch.
 */
package app.screens2;

import android.view.View;

import com.obsatro.navui.controlport.NavSwitchButton;

import app.text.SwitchButtonListener;

import java.util.Objects;

public final class MobileVisionSwitchListener implements SwitchButtonListener {
    public final VisionPositionSettingPage page;

    public MobileVisionSwitchListener(VisionPositionSettingPage visionPositionSettingPage) {
        this.page = visionPositionSettingPage;
    }

    @Override
    public final void onSwitchButtonChange(View view, NavSwitchButton.Side side) {
        VisionPositionSettingPage visionPositionSettingPage = this.page;
        Objects.requireNonNull(visionPositionSettingPage);
        // Only side value 1 counts as enabled; every other value stores false.
        boolean enabled = side.value == 1;
        visionPositionSettingPage.host.getSystemPort().getSettings("com.obsatro.navui.settings").putBoolean("com.obsatro.mobile.setting.MOBILE_VISION_POSITION_FEATURE", enabled);
        // The setting is saved before this check, so it stays true even when camera permission is
        // missing and a request is built.
        if (enabled && !visionPositionSettingPage.permissionChecker.hasEntry("android.permission.CAMERA")) {
            visionPositionSettingPage.permissionChecker.buildReport(new String[]{"android.permission.CAMERA"}, null, null);
        }
        // Refreshes the switch after the setting and any permission request.
        visionPositionSettingPage.refreshSwitchState();
    }
}
