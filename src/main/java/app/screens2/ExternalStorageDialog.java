/*
 * Shows a critical dialog while external storage is unavailable and closes it by itself once
 * storage returns. onStart gets the storage observable from the system port and subscribes to its
 * status attribute. onChanged then reads that status on each change and calls close for AVAILABLE
 * or AVAILABLE_BUT_SLOW. configureDialog fills the builder with a theme-resolved title, message,
 * background and two buttons, and both buttons report to this controller. onResume2 drops the
 * subscription and asks the observable to refresh.
 */
package app.screens2;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.ExternalStorageUnavailableDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemExternalStorageObservable;

import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.task2.TaskMarker;

public class ExternalStorageDialog extends ResultDialogController implements ExternalStorageUnavailableDialog, Model.Listener {
    /**
     * Set in onStart; onResume2 and onChanged dereference it, so onStart must run before either of
     * them.
     */
    public SystemExternalStorageObservable storageObservable;
    public Model<SystemExternalStorageObservable.ExternalStorageAttribute> storageModel;

    public ExternalStorageDialog(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void onChanged() {
        // Any other status value leaves the dialog open.
        Enum externalStorageStatus = this.storageModel.getEnum(SystemExternalStorageObservable.ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS);
        if (externalStorageStatus == SystemExternalStorageObservable.ExternalStorageStatus.AVAILABLE || externalStorageStatus == SystemExternalStorageObservable.ExternalStorageStatus.AVAILABLE_BUT_SLOW) {
            close();
        }
    }

    @Override
    public void onResume2() {
        this.storageModel.removeModelChangedListener(SystemExternalStorageObservable.ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS, this);
        this.storageObservable.refresh();
    }

    @Override
    public void configureDialog(Context context, TaskMarker taskMarker) {
        ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(context);
        ((DialogBuilder) taskMarker).cancelable = false;
        // The TaskMarker must be a DialogBuilder, or the cast throws ClassCastException.
        DialogBuilder builder = (DialogBuilder) taskMarker;
        builder.critical = true;
        ThemeAttributeResolverImpl resolver = (ThemeAttributeResolverImpl) create;
        builder.setTitle(resolver.resolveAttribute(R.attr.mobile_external_storage_not_available_dialog_title));
        builder.setMessage(resolver.resolveAttribute(R.attr.mobile_external_storage_not_available_dialog_message));
        // Both buttons pass this controller as their listener, so every click is handled by the
        // same object.
        builder.setPositiveButton(resolver.resolveAttribute(R.attr.mobile_external_storage_not_available_dialog_close_button), this);
        builder.setNeutralButton(resolver.resolveAttribute(R.attr.mobile_external_storage_not_available_dialog_reset_button), this);
        builder.backgroundRes = resolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
    }

    @Override
    public void onStart() {
        this.storageObservable = this.appContext.getSystemPort().getService(SystemExternalStorageObservable.class);
        this.storageModel = this.storageObservable.getModel();
        this.storageModel.addModelChangedListener(SystemExternalStorageObservable.ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS, this);
    }
}
