/*
 * Packages a permission result so it can be delivered later: run passes the stored request code,
 * permission names and grant results to the listener unchanged. The arrays are kept by reference,
 * so any change a caller makes to them before run is what the listener sees.
 */
package app.screen;

import d.a.a.g.u1.permission.PermissionResultListener;

public final class PermissionResultRunnable implements Runnable
{
    @Override
    public final void run()
    {
        this.callback.onPermissionsResult(this.requestCode, this.permissions, this.grantResults);
    }

    public PermissionResultRunnable(PermissionResultListener callback, int requestCode, String[] permissions,
            int[] grantResults)
    {
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public final PermissionResultListener callback;

    public final int requestCode;

    public final String[] permissions;

    public final int[] grantResults;
}
