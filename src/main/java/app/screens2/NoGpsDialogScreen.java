/*
 * Shows the no-GPS dialog and acts as the listener for both of its buttons. createView builds the
 * dialog from themed attributes. The positive button opens the system location settings through
 * the LaunchExternal action, and the negative button cancels the dialog's task. onStart refreshes
 * the screen when GPS is already on.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.ui.dialog.DialogBuilder;
import app.task2.TaskHandle;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoGpsDialog;
import com.obsatro.navui.appkit.action.LaunchExternalAction;

public class NoGpsDialogScreen extends BaseDialog implements NoGpsDialog, TaskHandle.TaskProgressListener {
    public NoGpsDialogScreen(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onTaskProgress(TaskHandle task, int handle) {
        // -1 is the "enable GPS" button, -2 the "OK" button
        if (handle != DialogInterface.BUTTON_NEGATIVE) {
            if (handle != DialogInterface.BUTTON_POSITIVE) {
                // Any other button value, such as the neutral button's, is rejected, because the
                // dialog sets only positive and negative buttons.
                throw new IllegalStateException("For GPS dialog this button is not supported which=" + handle);
            }
            ActionHost signalAction = this.appContext.resolveItem(Uri.parse("action://LaunchExternal?intent:"));
            signalAction.setValue(LaunchExternalAction.actionIntentKey, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            signalAction.isEnabled();
            return;
        }
        task.cancel();
    }

    @Override
    public void onStart() {
        if (AppUtilsKt.isGpsEnabled(this.appContext)) {
            refresh();
        }
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        ThemeAttributeResolver themeAttributeResolver = ThemeAttributeResolverImpl.create(this.appContext.getSystemPort().getContext());
        // The settings object from SettingsProvider is cast to DialogBuilder, so this throws
        // ClassCastException if the provider returns any other type.
        DialogBuilder dialogBuilder = (DialogBuilder) this.appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
        ThemeAttributeResolverImpl resolver = (ThemeAttributeResolverImpl) themeAttributeResolver;
        DialogBuilder dialog = dialogBuilder;
        dialog.backgroundRes = resolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        dialog.setTitle(resolver.resolveAttribute(R.attr.mobile_no_gps_dialog_title));
        dialog.setMessage(resolver.resolveAttribute(R.attr.mobile_no_gps_dialog_text));
        // Passing this to both buttons routes either click into onTaskProgress.
        dialog.setPositiveButton(resolver.resolveAttribute(R.attr.mobile_no_gps_dialog_enable_gps_button), this);
        dialog.setNegativeButton(resolver.resolveAttribute(R.attr.mobile_button_ok), this);
        return dialog.build();
    }
}
