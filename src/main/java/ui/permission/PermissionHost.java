/*
 * Abstraction over requesting runtime permissions and checking rationale for an Activity.
 */
package ui.permission;

import android.app.Activity;

public interface PermissionHost {
    Activity getActivity();

    void requestPermissions(String[] permissions, int requestCode);

    boolean shouldShowRationale(String permission);
}
