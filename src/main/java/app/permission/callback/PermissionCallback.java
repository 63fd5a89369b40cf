package app.permission.callback;

import app.reporting.Destroyable;

/**
 * A Permission callback that is called on permission result.
 */
public interface PermissionCallback extends Destroyable {
    /**
     * grantResults holds the user responses for the requested permissions.
     */
    void onResult(int[] grantResults);
}
