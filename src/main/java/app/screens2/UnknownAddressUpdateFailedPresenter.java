/*
 * Shows a non-cancelable dialog saying that an address update failed, with a single close button.
 * createView builds the dialog from the settings provider's DialogBuilder and registers this
 * presenter as the button listener. onTaskProgress cancels the dialog's handle on the neutral
 * button and throws for any other id.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.UnknownAddressUpdateFailedDialog;

import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;

public class UnknownAddressUpdateFailedPresenter extends BaseDialog implements UnknownAddressUpdateFailedDialog, TaskHandle.TaskProgressListener {
    public UnknownAddressUpdateFailedPresenter(app.screens.AppContext appKitContext) {
        super(appKitContext);
    }

    @Override // app.task2.TaskHandle.TaskProgressListener
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        if (i == DialogInterface.BUTTON_NEUTRAL) {
            taskHandle.cancel();
            return;
        }
        // Only the neutral button is set in createView, so any other id throws
        // IllegalArgumentException.
        throw new IllegalArgumentException("Illegal button id.");
    }

    @Override // app.screens2.BaseDialog
    public TaskHandle createView(Context context, Bundle bundle) {
        TaskMarker marker = this.appContext.getSystemPort().getComponent(SettingsProvider.class).getSettings();
        DialogBuilder builder = (DialogBuilder) marker;
        // The dialog is marked not cancelable, which leaves the close button as the way out.
        builder.cancelable = false;
        builder.setTitle(R.string.mobile_unknownaddress_update_failed);
        builder.setMessage(R.string.mobile_unknownaddress_update_failed_message);
        // The semi-transparent background is resolved from the theme attribute using the system
        // port's platform context.
        builder.backgroundRes = NavUtils.resolveAttrResourceId(this.appContext.getSystemPort().getContext(), R.attr.mobile_dialogBackgroundSemitransparent);
        builder.setNeutralButton(R.string.mobile_unknownaddress_close_button, this);
        return builder.build();
    }
}
