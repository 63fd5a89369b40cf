/*
 * Dialog telling the user that external data is not supported, with a single OK button. createView
 * takes a DialogBuilder from the settings provider service, sets a semitransparent background,
 * title, message and an OK button with this object as listener, and returns the built handle.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ExternalDataNotSupportedDialog;

import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;

public class ExternalDataNotSupportedDialogImpl extends BaseDialog implements ExternalDataNotSupportedDialog, TaskHandle.TaskProgressListener {
    public ExternalDataNotSupportedDialogImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // Any button progress, whatever its id, cancels the handle it came with.
        taskHandle.cancel();
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        DialogBuilder dialogBuilder = (DialogBuilder) this.appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        dialogBuilder.backgroundRes = NavUtils.resolveAttrResourceId(context, R.attr.mobile_dialogBackgroundSemitransparent);
        dialogBuilder.setTitle(R.string.mobile_external_data_not_supported_title);
        dialogBuilder.setMessage(R.string.mobile_external_data_not_supported_text);
        dialogBuilder.setPositiveButton(R.string.mobile_button_ok, this);
        return dialogBuilder.build();
    }
}
