/*
 * PermissionHost backed by an Activity that forwards permission requests and rationale checks to
 * it. The API 23 target matches the Activity methods it calls, and request results reach the
 * activity's onRequestPermissionsResult.
 */
package ui.permission;

import android.annotation.TargetApi;
import android.app.Activity;

@TargetApi(23)
public class ActivityPermissionHost implements PermissionHost {
    public final Activity activity;

    public ActivityPermissionHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        this.activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return this.activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }
}
