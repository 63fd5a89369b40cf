/*
 * Builds a cancelable message dialog from its arguments. createView takes the settings component,
 * uses it as a DialogBuilder, and sets the background, title, message, an optional critical flag
 * and at most one button from resource IDs in the arguments. The dialog registers itself as the
 * button listener, and onTaskProgress cancels whichever handle reports progress, so a button
 * report closes the dialog.
 */
package app.screens2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.obsatro.navui.appkit.DismissableDialog;

import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.ui.dialog.DialogBuilder;

public class DismissableMessageDialog extends BaseDialog  implements DismissableDialog, TaskHandle.TaskProgressListener
{

    public DismissableMessageDialog(final AppContext appContext)
    {
        super(appContext);
    }

    @Override
    public TaskHandle createView(final Context context, final Bundle viewPersistedState)
    {
        final Bundle arguments = getArguments();

        final TaskMarker dialogBuilder = getAppContext().getSystemPort().getComponent(SettingsProvider.class).getSettings();

        final Resources resources = getAppContext().getSystemPort().getContext().getResources();
        // BACKGROUND_ID, TITLE_LABEL_ID and MESSAGE_LABEL_ID are read with getInt, so an absent
        // key yields 0 here rather than an error.
        final int backgroundResourceId = arguments.getInt("BACKGROUND_ID");
        final DialogBuilder myBuilder = (DialogBuilder) dialogBuilder;
        myBuilder.backgroundRes = backgroundResourceId;
        myBuilder.cancelable = true;
        final CharSequence titleLabel = resources.getText(arguments.getInt("TITLE_LABEL_ID"));

        myBuilder.setTitle(titleLabel);
        final CharSequence messageLabel = resources.getText(arguments.getInt("MESSAGE_LABEL_ID"));

        myBuilder.setMessage(messageLabel);

        // Without the CRITICAL key, the builder's critical flag is left as it was.
        if (arguments.containsKey("CRITICAL"))
        {
            final boolean isCritical = arguments.getBoolean("CRITICAL");
            myBuilder.critical = isCritical;
        }

        if (arguments.containsKey("BUTTON_TYPE"))
        {
            // The stored string must match a ButtonType constant exactly; any other name makes
            // valueOf throw IllegalArgumentException.
            final DismissableDialog.ButtonType buttonType = DismissableDialog.ButtonType.valueOf(arguments.getString("BUTTON_TYPE"));

            switch (buttonType)
            {
                case NEUTRAL:
                    final CharSequence buttonLabel = resources.getText(arguments.getInt("BUTTON_LABEL_ID"));
                    myBuilder.setNeutralButton(buttonLabel, this);
                    break;

                case POSITIVE:
                    final CharSequence positiveButtonLabel = resources.getText(arguments.getInt("BUTTON_LABEL_ID"));
                    myBuilder.setPositiveButton(positiveButtonLabel, this);
                    break;

                case NEGATIVE:
                    final CharSequence negativeButtonLabel = resources.getText(arguments.getInt("BUTTON_LABEL_ID"));
                    myBuilder.setNegativeButton(negativeButtonLabel, this);
                    break;

                // Any other button type falls back to a neutral button with the same
                // BUTTON_LABEL_ID label.
                default:
                    final CharSequence neutralButtonLabel = resources.getText(arguments.getInt("BUTTON_LABEL_ID"));
                    myBuilder.setNeutralButton(neutralButtonLabel, this);
                    break;
            }
        }

        return myBuilder.build();
    }

    @Override
    public void onTaskProgress(TaskHandle dialog, int progress) {
        dialog.cancel();
    }
}
