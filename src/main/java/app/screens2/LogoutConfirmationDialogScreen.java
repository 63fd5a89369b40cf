/*
 * Logout confirmation dialog. createView fills a DialogBuilder, taken from the SettingsProvider
 * view model, with a semitransparent themed background, a title, a message and two buttons. It
 * registers this screen as the listener for both buttons, so onTaskProgress decides the outcome
 * from the button identifier it receives.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LogoutConfirmationDialog;

import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import app.support.Log2;

public class LogoutConfirmationDialogScreen extends BaseDialog implements LogoutConfirmationDialog, TaskHandle.TaskProgressListener {

    public LogoutConfirmationDialogScreen(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onTaskProgress(final TaskHandle taskHandle, final int n) {
        // The logout label is on the negative button and the cancel label on the positive one.
        // BUTTON_NEGATIVE therefore sets the logout-confirmed result with an empty Bundle before
        // closing, and BUTTON_POSITIVE only closes. Any other identifier throws
        // IllegalArgumentException.
        switch (n) {
            default: {
                throw new IllegalArgumentException(Log2.concat("Unsupported identifier: ", n));
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                setResult(R.id.DIALOG_LOGOUT_CONFIRMATION_LOGOUT_CONFIRMED_RESPONSE, new Bundle());
                taskHandle.cancel();
                break;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                taskHandle.cancel();
                break;
            }
        }
    }

    @Override
    public TaskHandle createView(final Context context, final Bundle bundle) {
        final ThemeAttributeResolver resolver = ThemeAttributeResolverImpl.create(context);
        final TaskMarker builder = this.appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
        final int background = ((ThemeAttributeResolverImpl) resolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        ((DialogBuilder) builder).backgroundRes = background;
        final DialogBuilder dialogBuilder = (DialogBuilder) builder;
        dialogBuilder.cancelable = true;
        dialogBuilder.setTitle(R.string.mobile_tomtom_services_log_out_confirm_dialog_title);
        dialogBuilder.setMessage(R.string.mobile_tomtom_services_log_out_confirm_dialog_text);
        dialogBuilder.setNegativeButton(R.string.mobile_tomtom_services_log_out_confirm_logout_button, this);
        dialogBuilder.setPositiveButton(R.string.mobile_tomtom_services_log_out_confirm_cancel_button, this);
        return dialogBuilder.build();
    }
}
