/*
 * Shows a welcome dialog whose content depends on a FailureCode taken from the arguments, and
 * reports at most one button result through setResult. restoreState parses the type, and
 * createView configures a DialogBuilder from WelcomeDialogInfo. onTaskProgress or close then
 * record the outcome. The lastResult field lets the first outcome win, so later clicks or a close
 * add nothing. onDestroy detaches the network listener when one is set and refreshes the model
 * holder.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.WelcomeDialog;
import com.obsatro.navui.core.Model;

import app.context.FailureCode;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.reporting.SettingsProvider;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.screens.AppContext;
import app.geotag.WelcomeDialogInfo;
import app.settings.ModelHolder;
import app.settings.NetworkSetting;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;

public final class MobileWelcomeDialog extends BaseDialog implements WelcomeDialog, TaskHandle.TaskProgressListener {
    public FailureCode dialogType;
    /**
     * Null until a result has been sent. Every path that calls sendResult here sets it immediately
     * afterwards, which makes reporting one-shot.
     */
    public WelcomeDialog.ButtonResult lastResult;
    public ModelHolder<NetworkSetting> modelHolder;
    public Model.Listener networkActiveListener;

    public MobileWelcomeDialog(AppContext context) {
        super(context);
    }

    @Override
    public void restoreState(Bundle bundle) {
        String dialogTypeName;
        Bundle arguments = getArguments();
        // A missing arguments bundle or a missing type string fails at once. FailureCode.valueOf
        // also throws IllegalArgumentException if the string names no constant.
        if (arguments == null || (dialogTypeName = arguments.getString("WELCOME_DIALOG_TYPE_ARGUMENT")) == null) {
            throw new IllegalArgumentException("MobileWelcomeDialog mandatory argument missing: WELCOME_DIALOG_TYPE_ARGUMENT");
        }
        this.dialogType = FailureCode.valueOf(dialogTypeName);
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // The index is matched against the DialogInterface button constants, and any value other
        // than negative or positive is ignored. After the first result is sent, the task handle is
        // cancelled.
        if (i == DialogInterface.BUTTON_NEGATIVE) {
            WelcomeDialog.ButtonResult buttonResult = WelcomeDialog.ButtonResult.NEGATIVE_BUTTON_CLICKED;
            if (this.lastResult == null) {
                sendResult(buttonResult);
                this.lastResult = buttonResult;
                taskHandle.cancel();
                return;
            }
            return;
        }
        if (i != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        WelcomeDialog.ButtonResult buttonResult = WelcomeDialog.ButtonResult.POSITIVE_BUTTON_CLICKED;
        if (this.lastResult == null) {
            sendResult(buttonResult);
            this.lastResult = buttonResult;
            taskHandle.cancel();
        }
    }

    @Override
    public void close() {
        // Closing before any button was pressed counts as CANCELLED. Closing after a click keeps
        // the earlier result.
        if (this.lastResult == null) {
            WelcomeDialog.ButtonResult buttonResult = WelcomeDialog.ButtonResult.CANCELLED;
            sendResult(buttonResult);
            this.lastResult = buttonResult;
        }
    }

    public final WelcomeDialog.ButtonResult sendResult(WelcomeDialog.ButtonResult buttonResult) {
        FailureCode failureCode = this.dialogType;
        // The result code is the FailureCode's own code, or -1 when no type was set. The receiver
        // can use it to tell which dialog answered.
        int code = failureCode != null ? failureCode.code : -1;
        Bundle arguments = getArguments();
        // The result name is written into the dialog's own arguments bundle, and that bundle is
        // then passed as the result data.
        arguments.putString("WELCOME_DIALOG_RESULT_ARGUMENT", buttonResult.name());
        setResult(code, arguments);
        return buttonResult;
    }

    @Override
    public void onDestroy() {
        Model<NetworkSetting> model;
        Model.Listener listener = this.networkActiveListener;
        if (listener != null) {
            ModelHolder<NetworkSetting> modelHolder = this.modelHolder;
            // The listener is removed only when the listener, the holder and its model all exist.
            // The holder is refreshed below whether or not a listener was registered.
            if (modelHolder != null && (model = modelHolder.getModel()) != null) {
                model.removeModelChangedListener(NetworkSetting.NETWORK_ACTIVE, listener);
            }
        }
        ModelHolder<NetworkSetting> modelHolder = this.modelHolder;
        if (modelHolder != null) {
            modelHolder.refresh();
        }
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        ThemeAttributeResolver themeResolver = ThemeAttributeResolverImpl.create(context);
        AppContext appContext = this.appContext;
        TaskMarker taskMarker = appContext.getSystemPort().getComponent(SettingsProvider.class).getSettings();
        int backgroundColor = ((ThemeAttributeResolverImpl) themeResolver).resolveAttribute(R.attr.mobile_backgroundColor);
        // The settings component's task marker is cast to DialogBuilder and configured in place.
        // Its build() result is the returned handle.
        DialogBuilder dialogBuilder = (DialogBuilder) taskMarker;
        dialogBuilder.backgroundRes = backgroundColor;
        FailureCode failureCode = this.dialogType;
        // Without a dialog type only the background is set. Otherwise the title, message and
        // positive button come from WelcomeDialogInfo, and the icon is set only when one is
        // provided. Only the positive listener is wired to this dialog.
        if (failureCode != null) {
            WelcomeDialogInfo welcomeDialogInfo = new WelcomeDialogInfo(failureCode);
            DrawableDescriptor drawableDescriptor = welcomeDialogInfo.icon;
            if (drawableDescriptor != null) {
                dialogBuilder.icon = drawableDescriptor;
            }
            dialogBuilder.titleDescriptor = welcomeDialogInfo.title;
            dialogBuilder.messageDescriptor = welcomeDialogInfo.message;
            dialogBuilder.positiveText = welcomeDialogInfo.button;
            dialogBuilder.positiveListener = this;
            // The dialog can be cancelled only when the info asks for a close button.
            dialogBuilder.cancelable = welcomeDialogInfo.showCloseButton;
        }
        return dialogBuilder.build();
    }
}
