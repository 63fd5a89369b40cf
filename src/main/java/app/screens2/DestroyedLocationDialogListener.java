/*
 * Handles the button pressed in the route-planned dialog. The neutral button adds the dialog's
 * location as a waypoint through the AddWayPoint action, and the positive button removes that
 * location from the planned route. Every other code does nothing, and every code ends by
 * cancelling the handle.
 */
package app.screens2;

import android.content.DialogInterface;
import android.net.Uri;

import com.obsatro.navui.appkit.action.AddWayPointAction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.action2.ActionHost;
import app.util.Preconditions;
import app.task2.TaskHandle;

public final class DestroyedLocationDialogListener implements TaskHandle.TaskProgressListener {
    public final RoutePlannedDialog owner;

    @Override
    public final void onTaskProgress(TaskHandle handle, int code) {
        RoutePlannedDialog owner = this.owner;
        switch (code) {
            case DialogInterface.BUTTON_NEUTRAL:
                // Both branches stop with "Location was destroyed" if the dialog's location is
                // already null.
                Preconditions.requireNonNullWithMessage(owner.locationData, "Location was destroyed");
                ActionHost actionHost = owner.appContext.resolveItem(Uri.parse("action://AddWayPoint"));
                actionHost.setValue(AddWayPointAction.actionKeys.addWayPointKey, owner.locationData.toPersistentString());
                actionHost.isEnabled();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                Preconditions.requireNonNullWithMessage(owner.locationData, "Location was destroyed");
                RoutePlanningTask welneNixTask = owner.appContext.getStorage().getService(RoutePlanningTask.class);
                welneNixTask.removeWaypoint(owner.locationData);
                // The routing service is released right after use, so each press gets and frees
                // its own task.
                welneNixTask.release();
                break;

        }

        handle.cancel();
    }

    public DestroyedLocationDialogListener(RoutePlannedDialog owner) {
        this.owner = owner;
    }
}
