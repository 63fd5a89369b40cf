/*
 * Wraps one deferred call as an Action: execute hands the stored permission-result listener to the
 * owning page's permissionChecker through updateReport. The call therefore happens when the Action
 * runs, not when it is constructed.
 */
package app.screens2;

import app.permission.OnRequestPermissionsResultListener;
import app.util.Action;

public final class DeferredActionRunner implements Action {
    public final VisionPositionSettingPage owner;
    public final OnRequestPermissionsResultListener action;

    @Override
    public final void execute() {
        VisionPositionSettingPage page = owner;
        OnRequestPermissionsResultListener listener = action;
        page.permissionChecker.updateReport(listener);
    }

    public DeferredActionRunner(VisionPositionSettingPage owner, OnRequestPermissionsResultListener action) {
        this.owner = owner;
        this.action = action;
    }
}
