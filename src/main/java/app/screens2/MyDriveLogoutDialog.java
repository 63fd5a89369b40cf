package app.screens2;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MyDriveLogoutDataRemovalDialog;

import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.ui.dialog.DialogBuilder;
import app.task2.TaskHandle;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

/**
 * Dialog asking whether MyDrive content should be kept or deleted.
 */
public class MyDriveLogoutDialog extends BaseDialog implements MyDriveLogoutDataRemovalDialog
{

    /**
     * One listener serves both buttons, so it must tell the choice apart from the button it is
     * given.
     */
    public final TaskHandle.TaskProgressListener buttonListener;

    /**
     * Instantiates a new my drive logout dialog.
     *
     * @param appContext the {@link AppContext}.
     */
    public MyDriveLogoutDialog(final AppContext appContext)
    {
        super(appContext);
        buttonListener = new LogoutDialogListener(this);
    }

    @Override
    public TaskHandle createView(final Context context, final Bundle savedInstanceState)
    {
        final ThemeAttributeResolver themeAttributeResolver = ThemeAttributeResolverImpl.create(context);
        // The builder comes from the SettingsProvider kit and is cast to DialogBuilder below,
        // so another builder type would fail with a ClassCastException.
        final DialogBuilder builder = (DialogBuilder) appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        final int background =
            ((ThemeAttributeResolverImpl) themeAttributeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        builder.backgroundRes = background;
        final DialogBuilder dialogBuilder = builder;
        // Not cancelable, so the user must pick keep or delete before the dialog goes away.
        dialogBuilder.cancelable = false;
        dialogBuilder.setTitle(R.string.mobile_tomtom_services_my_drive_content_delete_dialog_title);
        dialogBuilder.setMessage(R.string.mobile_tomtom_services_my_drive_content_delete_dialog_text);
        // Keep is the negative button and delete the positive one, and the listener relies on this
        // mapping.
        dialogBuilder.setNegativeButton(R.string.mobile_button_keep, buttonListener);
        dialogBuilder.setPositiveButton(R.string.mobile_button_delete, buttonListener);
        return dialogBuilder.build();
    }
}
