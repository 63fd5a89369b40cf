package app.hearing;

import android.content.pm.PackageManager;

import app.permission.OnRequestPermissionsResultListener;

public final class PermissionResultListener implements OnRequestPermissionsResultListener {
    public final HearingImpairedController controller;

    public PermissionResultListener(HearingImpairedController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] __, int[] grantResults) {
        // Cleared first so that a later state update can ask again.
        controller.permissionRequested = false;
        // Only the first result is read, since only one permission is requested. A denial, or a
        // cancelled request with no result, turns the setting off, and the setting listener then
        // updates the state.
        if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
            controller.settings.putBoolean("com.obsatro.navui.setting.feature.hearing_impaired_mode.dynamic_brightness", false);
        } else {
            controller.updateDynamicBrightnessState();
        }
    }
}
