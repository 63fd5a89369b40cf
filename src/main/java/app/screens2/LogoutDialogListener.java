/*
 * Turns button presses in the logout dialog into a result on that dialog. Positive stores the
 * delete-data result id and negative the keep-data id, each with an empty Bundle, and then the
 * dialog is closed.
 */
package app.screens2;

import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;

import java.util.Objects;

import app.task2.TaskHandle;

public final class LogoutDialogListener implements TaskHandle.TaskProgressListener {
    public final MyDriveLogoutDialog dialog;

    public LogoutDialogListener(MyDriveLogoutDialog myDriveLogoutDialog) {
        this.dialog = myDriveLogoutDialog;
    }

    // -1 deletes the data, -2 keeps it
    @Override
    public final void onTaskProgress(TaskHandle taskHandle, int i) {
        BaseDialog baseDialog = this.dialog;
        Objects.requireNonNull(baseDialog);
        if (i != DialogInterface.BUTTON_NEGATIVE) {
            if (i == DialogInterface.BUTTON_POSITIVE) {
                // The result is stored before cancel, so it is already set when the dialog goes
                // away.
                baseDialog.setResult(R.id.DIALOG_MY_DRIVE_LOGOUT_DELETE_DATA_RESPONSE, new Bundle());
                taskHandle.cancel();
            } else {
                // Any other code, such as neutral (-3), throws, and the dialog is left open with
                // no result set.
                throw new IllegalArgumentException("Unsupported identifier: " + i);
            }
        } else {
            baseDialog.setResult(R.id.DIALOG_MY_DRIVE_LOGOUT_KEEP_DATA_RESPONSE, new Bundle());
            taskHandle.cancel();
        }
    }
}
