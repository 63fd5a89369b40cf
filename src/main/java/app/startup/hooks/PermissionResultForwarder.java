package app.startup.hooks;

import app.permission.OnRequestPermissionsResultListener;

/**
 * Runs the permission check again once the permission request result arrives.
 */
public final class PermissionResultForwarder implements OnRequestPermissionsResultListener {

    public final Runnable owner;

    public PermissionResultForwarder(final Runnable permissionCheckTask) {
        this.owner = permissionCheckTask;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The request code and results are ignored. The check task re-reads the grant state
        // itself.
        this.owner.run();
    }
}
