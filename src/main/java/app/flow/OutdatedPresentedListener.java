/*
 * Show listener for the app-outdated toast. Once the toast is shown, it marks the notice as
 * presented in global settings and has the controller cancel and clear its toast reference.
 */
package app.flow;

import app.dialog.Dialog;

public final class OutdatedPresentedListener implements Dialog.ShowListener {
    public final OutdatedNotificationController controller;

    public OutdatedPresentedListener(OutdatedNotificationController outdatedNotificationController) {
        this.controller = outdatedNotificationController;
    }

    @Override
    public final void onShow(Dialog dialog) {
        OutdatedNotificationController outdatedNotificationController = this.controller;
        outdatedNotificationController.toastService.getGlobalSettings().putBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED_INFORMATION_PRESENTED", true);
        outdatedNotificationController.dismissToast();
    }
}
