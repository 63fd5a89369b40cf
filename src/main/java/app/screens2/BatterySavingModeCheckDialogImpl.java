/*
 * Shows a non-cancelable, critical dialog about power-saving mode, and closes it in onStart when
 * the system reports power-save mode as off. configureDialog fills the DialogBuilder passed in as
 * the task marker and registers this object as the positive listener, so the button press comes
 * back through onTaskProgress. That callback forwards a result code the caller put into the
 * arguments.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.BatterySavingModeCheckDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemPowerManagerObservable;

import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.settings.ModelHolder;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.descriptor.string.ResourceStringDescriptor;

public final class BatterySavingModeCheckDialogImpl extends ResultDialogController implements BatterySavingModeCheckDialog {
    public BatterySavingModeCheckDialogImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // Only the positive button, DialogInterface.BUTTON_POSITIVE (-1), sends a result; any
        // other id is ignored.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // The result value comes from the POSITIVE_BUTTON_RESULT argument; Bundle.getInt gives
            // 0 when that key is absent.
            sendResult(getArguments().getInt("POSITIVE_BUTTON_RESULT"));
        }
    }

    @Override
    public void configureDialog(Context context, TaskMarker taskMarker) {
        DialogBuilder dialogBuilder = (DialogBuilder) taskMarker;
        dialogBuilder.cancelable = false;
        dialogBuilder.critical = true;
        dialogBuilder.titleDescriptor = new ResourceStringDescriptor(R.string.mobile_samsung_power_management_dialog_title);
        // The message resource takes the app-name resource as its format argument.
        dialogBuilder.messageDescriptor = new ResourceStringDescriptor(R.string.mobile_samsung_power_management_dialog_message, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
        dialogBuilder.positiveText = new ResourceStringDescriptor(R.string.mobile_samsung_power_management_dialog_button);
        dialogBuilder.positiveListener = this;
        dialogBuilder.backgroundRes = NavUtils.resolveAttrResourceId(context, R.attr.mobile_dialogBackgroundContent);
        dialogBuilder.build();
    }

    @Override
    public void onStart() {
        AppContext uiContext = this.appContext;
        ModelHolder holder = (SystemPowerManagerObservable) uiContext.getSystemPort().getService(SystemPowerManagerObservable.class);
        if (holder != null) {
            Model model = holder.getModel();
            // getBoolean defaults to false, so a model lacking POWER_SAVE_MODE also closes the
            // dialog; when the service or its model is null the dialog stays open.
            if (model != null && !model.getBoolean(SystemPowerManagerObservable.PowerManagerAttribute.POWER_SAVE_MODE, false)) {
                close();
            }
        }
    }
}
