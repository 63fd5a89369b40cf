/*
 * On dialog dismissal, cancels the dialog, turns off the gray overlay in the owner's waypoint
 * model, and then runs the owner's cancel callback, in that order.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavWaypointReorderingView;

import app.dialog.Dialog;

public final class WaypointReorderCancelListener implements Dialog.DismissListener {

    @Override
    public final void onDismiss(Dialog dialog) {
        dialog.cancel();
        owner.waypointModel.putBoolean(NavWaypointReorderingView.WaypointReorderingProperty.SHOW_GRAY_OVERLAY, false);
        owner.onCancelCallback.invoke();
    }

    public final WaypointReorderingToast owner;

    public WaypointReorderCancelListener(WaypointReorderingToast owner) {
        this.owner = owner;
    }
}
