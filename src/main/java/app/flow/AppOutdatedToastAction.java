/*
 * Dismiss handler for the app-outdated toast. It records in global settings that the outdated
 * notice was presented, has the controller cancel and forget its toast, and opens the app-outdated
 * screen through the screen host.
 */
package app.flow;

import android.content.Intent;

import com.obsatro.navui.appkit.AppOutdatedScreen;

import app.dialog.Dialog;
import app.reporting.ScreenHost;

public final class AppOutdatedToastAction implements Dialog.DismissListener {
    public final OutdatedNotificationController controller;

    public AppOutdatedToastAction(OutdatedNotificationController outdatedNotificationController) {
        this.controller = outdatedNotificationController;
    }

    @Override
    public final void onDismiss(Dialog dialog) {
        OutdatedNotificationController outdatedNotificationController = this.controller;
        // The presented flag is set first, so the controller's settings listener, whenever it next
        // runs, takes its dismiss branch and does not re-show the toast.
        outdatedNotificationController.toastService.getGlobalSettings().putBoolean("com.obsatro.mobile.pubsub.MOBILE_APP_OUTDATED_INFORMATION_PRESENTED", true);
        outdatedNotificationController.dismissToast();
        outdatedNotificationController.toastService.getViewModel(ScreenHost.class).startIntent(new Intent(AppOutdatedScreen.class.getSimpleName()));
    }
}
