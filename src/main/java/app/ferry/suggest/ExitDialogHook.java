/*
 * Responds to the tracking controller stopping by asking the owning hook's screen navigator to
 * open the app exit dialog, and reports the stop as handled.
 */
package app.ferry.suggest;

import android.content.Intent;

import com.obsatro.navui.appkit.AppExitDialog;

import app.reporting.TrackingController;

public final class ExitDialogHook implements TrackingController.StopCallback {
    public final MapManagementHookRx owner;

    public ExitDialogHook(MapManagementHookRx mapManagementHookRx) {
        this.owner = mapManagementHookRx;
    }

    @Override
    public final boolean onStopped() {
        // The action is the dialog class's simple name; with the dialog-screen category added
        // next, it selects the screen to start.
        Intent intent = new Intent(AppExitDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        this.owner.screenNavigator.startIntent(intent);
        return true;
    }
}
