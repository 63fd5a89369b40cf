/*
 * Builds a dialog entirely from argument bundle keys and turns user actions into result codes.
 * createView takes a DialogBuilder from the settings provider, lets configureDialog (overridable)
 * set it up, then builds it. Button presses arrive through onTaskProgress and map to the matching
 * *_RESULT argument. sendResult posts the code to a MESSENGER argument if one is present, or else
 * stores it with setResult and refreshes. Dismissal and close both report CANCEL_RESULT.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.navui.appkit.ResultDialog;

import app.screens.AppContext;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;
import app.ui.dialog.DialogInstance;
import app.util.DebugFlags;
import app.reporting.SettingsProvider;

public class ResultDialogController extends BaseDialog implements
        ResultDialog, TaskHandle.TaskStateListener,
        TaskHandle.TaskProgressListener {

    /**
     * The dialog itself.
     */
    public TaskHandle dialog;

    public ResultDialogController(AppContext appContext) {
        super(appContext);
    }

    @Override
    public final TaskHandle createView(Context displayContext, Bundle savedInstanceState) {
        // The settings object is cast to DialogBuilder both here and in configureDialog, so it
        // must be one, or ClassCastException follows.
        TaskMarker fragmentHost = appContext.getSystemPort()
            .getComponent(SettingsProvider.class)
            .getSettings();
        // Modify dialog
        configureDialog(displayContext, fragmentHost);
        // Create dialog
        dialog = ((DialogBuilder) fragmentHost).build();
        return dialog;
    }

    public void configureDialog(Context displayContext, TaskMarker fragmentHost) {
        Resources resources = displayContext.getResources();
        // Configure dialog
        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key. A missing TITLE_LABEL_ID or MESSAGE_LABEL_ID
        // then passes id 0 to getText, which throws Resources.NotFoundException.
        int layoutId = args.getInt("BACKGROUND_ID");
        DialogBuilder builder = (DialogBuilder) fragmentHost;
        builder.backgroundRes = layoutId;
        // The dialog is cancelable by default. The default is overridden, and the dismiss listener
        // attached, only when both CANCELABLE and CANCEL_RESULT are present, so a dismissal always
        // has a result to report.
        builder.cancelable = true;
        builder.setTitle(resources.getText(args.getInt("TITLE_LABEL_ID")));
        builder.setMessage(resources.getText(args.getInt("MESSAGE_LABEL_ID")));
        if (args.containsKey("CRITICAL")) {
            builder.critical = args.getBoolean("CRITICAL");
        }
        if (args.containsKey("CANCELABLE")
            && args.containsKey("CANCEL_RESULT")) {
            builder.cancelable = args.getBoolean("CANCELABLE");
            builder.dismissListener = this;
        }
        // Add buttons
        if (args.containsKey("NEGATIVE_BUTTON_LABEL_ID")) {
            // All three buttons use this controller as their listener, so every press ends in
            // onTaskProgress.
            builder.setNegativeButton(
                resources.getText(args.getInt("NEGATIVE_BUTTON_LABEL_ID")),
                this);
        }
        if (args.containsKey("NEUTRAL_BUTTON_LABEL_ID")) {
            builder.setNeutralButton(
                resources.getText(args.getInt("NEUTRAL_BUTTON_LABEL_ID")),
                this);
        }
        if (args.containsKey("POSITIVE_BUTTON_LABEL_ID")) {
            builder.setPositiveButton(
                resources.getText(args.getInt("POSITIVE_BUTTON_LABEL_ID")),
                this);
        }
    }

    @Override
    public void close() {
        // A missing CANCEL_RESULT yields 0 from getInt.
        int cancelResult = getArguments().getInt("CANCEL_RESULT");
        setResult(cancelResult, new Bundle());
        refresh();
    }

    /**
     * Sends result to the caller.
     *
     * @param result the result.
     */
    public void sendResult(int result) {
        // With a messenger, the result goes only through the message's what field; setResult and
        // refresh are not called on that path.
        if (this.getArguments().containsKey("MESSENGER")) {
            Messenger messenger = (Messenger) this.getArguments().getParcelable("MESSENGER");
            Message message = Message.obtain();
            message.what = result;

            try {
                messenger.send(message);
            } catch (RemoteException e) {
                // a failed delivery is dropped
                boolean debug = DebugFlags.DEBUG;
            }
        } else {
            setResult(result, new Bundle());
            refresh();
        }
    }

    @Override
    public void onTaskProgress(TaskHandle h, int progress) {
        // The handle is cancelled before the result is sent. The progress value is the
        // DialogInterface button constant, and any other value is ignored after the cancel.
        h.cancel();
        switch (progress) {
            case DialogInterface.BUTTON_POSITIVE:
                sendResult(getArguments().getInt("POSITIVE_BUTTON_RESULT"));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                sendResult(getArguments().getInt("NEGATIVE_BUTTON_RESULT"));
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                sendResult(getArguments().getInt("NEUTRAL_BUTTON_RESULT"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskFinished(TaskHandle h, boolean success) {
        ((DialogInstance) h).dismiss(false);
        int cancelResult = getArguments().getInt("CANCEL_RESULT");
        setResult(cancelResult, new Bundle());
        refresh();
    }

}
