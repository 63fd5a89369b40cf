/*
 * PermissionHost that only exposes its Activity: permission requests do nothing, and
 * shouldShowRationale always returns false.
 */
package ui.permission;

import android.app.Activity;

public class BasePermissionHost implements PermissionHost {
    public final Activity activity;

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return false;
    }

    public BasePermissionHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
