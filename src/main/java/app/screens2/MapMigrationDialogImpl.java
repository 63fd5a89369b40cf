/*
 * Non-cancelable, critical map-migration dialog offering an update button and a remind-me-later
 * button. configureDialog registers this object as both the positive and the negative listener.
 * onTaskProgress maps the pressed button to a result code taken from the arguments, sends that
 * code and cancels the handle.
 */
package app.screens2;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MapMigrationDialog;

import app.screen.NavUtils;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;

public final class MapMigrationDialogImpl extends ResultDialogController implements MapMigrationDialog {
    public MapMigrationDialogImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // -2 is DialogInterface.BUTTON_NEGATIVE, the remind-me-later button, and -1 is
        // BUTTON_POSITIVE, the update button.
        if (i == -2) {
            sendResult(getArguments().getInt("NEGATIVE_BUTTON_RESULT"));
            // The result is sent before the handle is cancelled, in both branches.
            taskHandle.cancel();
        } else if (i == -1) {
            sendResult(getArguments().getInt("POSITIVE_BUTTON_RESULT"));
            taskHandle.cancel();
        } else {
            // Any other id, such as BUTTON_NEUTRAL (-3), throws, since no neutral button is
            // configured.
            throw new IllegalArgumentException("Unsupported identifier: " + i);
        }
    }

    @Override
    public void configureDialog(Context context, TaskMarker taskMarker) {
        DialogBuilder dialogBuilder = (DialogBuilder) taskMarker;
        dialogBuilder.cancelable = false;
        dialogBuilder.critical = true;
        dialogBuilder.messageDescriptor = new ResourceStringDescriptor(R.string.mobile_map_migration_startup_screen_label, new ResourceStringDescriptor(R.string.mobile_app_name_tomtom_go_navigation));
        dialogBuilder.positiveText = new ResourceStringDescriptor(R.string.mobile_button_update);
        dialogBuilder.positiveListener = this;
        dialogBuilder.negativeText = new ResourceStringDescriptor(R.string.mobile_subscription_confirm_remind_me_later_button);
        dialogBuilder.negativeListener = this;
        dialogBuilder.icon = new ThemeDrawableDescriptor(R.attr.mobile_mapMigrationWarningIcon);
        dialogBuilder.backgroundRes = NavUtils.resolveAttrResourceId(context, R.attr.mobile_dialogBackgroundContent);
        dialogBuilder.build();
    }
}
