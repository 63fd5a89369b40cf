/*
 * Clears the home screen's end-route dialog reference once the watched task finishes, whatever its
 * boolean outcome, so the screen stops holding that dialog.
 */
package app.screens;

import app.task2.TaskHandle;
import app.util.DebugFlags;

public final class DisposeEndRouteDialogListener implements TaskHandle.TaskStateListener {
    public final HomeScreen2 screen;

    public DisposeEndRouteDialogListener(HomeScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onTaskFinished(TaskHandle taskHandle, boolean z) {
        HomeScreen2 homeScreen = this.screen;
        if (DebugFlags.DEBUG_UI) {
            String message = "disposeEndRouteDialog: mEndRouteDialog = " + homeScreen.endRouteDialog;
        }
        homeScreen.endRouteDialog = null;
    }
}
