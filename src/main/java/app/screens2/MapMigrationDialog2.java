/*
 * Confirmation dialog for a map migration. The constructor keeps the host context and the default
 * preference store and builds one shared button callback. createView configures a non-cancelable,
 * critical DialogBuilder whose update and cancel buttons both use that callback. Confirming
 * records the user's choice in preferences, runs the app-restart action and closes the dialog;
 * cancelling only closes it.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MapMigrationConfirmationDialog;
import com.obsatro.navui.appkit.action.ObservableAction;

import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.descriptor.string.ResourceStringDescriptor;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

import kotlin.jvm.internal.Intrinsics;
import app.support.Log2;

/**
 * Dialog asking the user to confirm the map migration.
 */
public final class MapMigrationDialog2 extends BaseDialog implements MapMigrationConfirmationDialog {

    public final AppContext appContext;
    public final PreferenceStore settings;
    /**
     * One listener serves both buttons and tells them apart by the identifier it receives.
     */
    public final TaskHandle.TaskProgressListener dialogCallback;

    public MapMigrationDialog2(AppContext context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.appContext = context;
        NavigationHost systemPort = context.getSystemPort();
        Intrinsics.checkExpressionValueIsNotNull(systemPort, "context.systemPort");
        PreferenceStore defaultSettings = systemPort.getDefaultSettings();
        Intrinsics.checkExpressionValueIsNotNull(defaultSettings, "context.systemPort.settings");
        this.settings = defaultSettings;
        // Created after settings and appContext are assigned, because the positive branch reads
        // both fields.
        this.dialogCallback = new TaskHandle.TaskProgressListener() {
            @Override
            public final void onTaskProgress(TaskHandle dialog, int n) {
                Intrinsics.checkParameterIsNotNull(dialog, "dialog");
                switch (n) {
                    // Cancel button: closes the dialog without touching preferences.
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.cancel();
                        return;
                    case DialogInterface.BUTTON_POSITIVE:
                        // Records the choice first, then resolves the restart action by URI and
                        // runs it, then closes the dialog. The resolved item is cast to
                        // ObservableAction, so an item of another type would throw here.
                        MapMigrationDialog2.this.settings.putBoolean("com.obsatro.mobile.MOBILE_USER_CHOICE_MAP_MIGRATION", true);
                        ((ObservableAction) MapMigrationDialog2.this.appContext.resolveItem(Uri.parse("action://RestartApp"))).execute();
                        dialog.cancel();
                        return;
                    default:
                        // Only the two button identifiers are valid; anything else throws.
                        throw new IllegalArgumentException(Log2.concat("Unsupported identifier: ", n));
                }
            }
        };
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        AppContext appContext = this.appContext;
        Intrinsics.checkExpressionValueIsNotNull(appContext, "getContext()");
        TaskMarker createBuilder = appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
        Intrinsics.checkExpressionValueIsNotNull(createBuilder, "getContext().systemPort.…ass.java).createBuilder()");
        ThemeAttributeResolver themeAttributeResolver = ThemeAttributeResolverImpl.create(context);
        // Fields are set directly on the builder rather than through setters, with positive as the
        // update button and negative as the cancel button.
        DialogBuilder builder = (DialogBuilder) createBuilder;
        builder.cancelable = false;
        builder.critical = true;
        builder.messageDescriptor = new ResourceStringDescriptor(R.string.mobile_migrate_map_confirmation_dialog_text);
        builder.positiveText = new ResourceStringDescriptor(R.string.mobile_button_update);
        builder.positiveListener = this.dialogCallback;
        builder.negativeText = new ResourceStringDescriptor(R.string.mobile_button_cancel);
        builder.negativeListener = this.dialogCallback;
        // The background comes from the semitransparent dialog theme attribute, resolved with a
        // resolver created for the given Context.
        builder.backgroundRes = ((ThemeAttributeResolverImpl) themeAttributeResolver).resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        TaskHandle build = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(build, "builder.build()");
        return build;
    }
}
