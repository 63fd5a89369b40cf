/*
 * Shows at most one loading dialog at a time and cancels it on request. startLoading builds the
 * dialog from the settings object of the owner's SettingsProvider view model and keeps the
 * returned handle. cancelLoading cancels and drops that handle, so repeated calls to either method
 * never stack dialogs or cancel twice.
 */
package app.nav.ui;

import com.obsatro.gplay.navapp.nds.R;

import app.settings.NavigationHost;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import app.util.DebugFlags;

/** Manages a loading dialog. */
public class LoadingDialogController {
    public final NavigationHost owner;
    public final TaskHandle.TaskStateListener loadingListener;
    /**
     * Handle of the showing dialog, or null when none is shown; startLoading creates a dialog only
     * while this is null.
     */
    public TaskHandle loadingDialog;


    public LoadingDialogController(NavigationHost owner, int removeTime, TaskHandle.TaskStateListener loadingListener) {
        this.owner = owner;
        this.loadingListener = loadingListener;
    }

    /**
     * Remove the loading dialog if it is currently showing.
     */
    public void cancelLoading() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public void startLoading() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        if (loadingDialog == null) {
            TaskMarker marker = owner.getViewModel(SettingsProvider.class)
                .getSettings();
            // The settings object must be a DialogBuilder; any other type throws
            // ClassCastException here.
            DialogBuilder builder = (DialogBuilder) marker;
            // The dialog is marked cancelable only when a listener was supplied, and that same
            // listener becomes its dismiss listener.
            builder.cancelable = loadingListener != null;
            builder.showProgress = true;
            builder.dismissListener = loadingListener;
            builder.setMessage(R.string.navui_loading);
            loadingDialog = builder.show();
        }
    }
}
