/*
 * Collects dialog settings through fluent setters and turns them into a DialogInstance whose model
 * holds the title, message, buttons and style attributes. Each text setter has a resource-id form
 * and a CharSequence form, which wrap the value in a ResourceStringDescriptor or a
 * StaticStringDescriptor. build copies only the values that were set into the model and wires each
 * button click to its listener. show builds the instance and then pushes it onto the host's dialog
 * stack. Later setter calls overwrite earlier ones.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import app.screen.ActivityHost;
import app.text.ClickListener;
import app.text.FocusChangeListener;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.task2.TaskHandle;
import app.task2.TaskMarker;

/**
 * Builder of the dialogs shown by the {@link DialogHost}.
 */
public class DialogBuilder implements TaskMarker {

    public final ActivityHost host;
    /**
     * Paired with dontShowAgainText: the option reaches the model only when both are set.
     */
    public FocusChangeListener dontShowAgainListener;
    public StringDescriptor dontShowAgainText;
    public DrawableDescriptor icon;
    public StringDescriptor messageDescriptor;
    public NavDialogView.DialogStyle textMode;
    public StringDescriptor negativeText;
    public StringDescriptor neutralText;
    public StringDescriptor positiveText;
    public StringDescriptor titleDescriptor;
    public ViewWrapper contentView;
    /**
     * Each button listener takes effect only together with its matching text; a text without a
     * listener, or a listener without a text, leaves that button out of the model.
     */
    public TaskHandle.TaskProgressListener negativeListener;
    public TaskHandle.TaskProgressListener neutralListener;
    public TaskHandle.TaskProgressListener positiveListener;
    /**
     * Copied to the instance, which calls it on dismiss with the success flag, false when the
     * dialog is cancelled.
     */
    public TaskHandle.TaskStateListener dismissListener;

    /**
     * Chooses DialogType.CRITICAL instead of NORMAL in build.
     */
    public boolean critical;

    /**
     * Defaults to true. A non-cancelable dialog still consumes back presses in
     * DialogManager.handleBackPressed but stays open.
     */
    public boolean cancelable = true;

    /**
     * Zero means no BACKGROUND attribute is written.
     */
    public int backgroundRes;
    public boolean showProgress;

    public DialogBuilder(ActivityHost host) {
        this.host = host;
    }

    @Override
    public TaskHandle build() {
        // The instance constructor fetches the DialogHost from this host, so the host must provide
        // one before build is called.
        final DialogInstance instance = new DialogInstance(host);
        final Model<NavDialogView.DialogAttribute> model = instance.model;

        // Optional attributes are put only when set, so the model keeps its own defaults for the
        // rest.
        if (null != titleDescriptor) {
            model.putStringDescriptor(NavDialogView.DialogAttribute.TITLE, titleDescriptor);
        }
        if (null != messageDescriptor) {
            model.putStringDescriptor(NavDialogView.DialogAttribute.MESSAGE, messageDescriptor);
        }
        if (null != textMode) {
            model.putObject(NavDialogView.DialogAttribute.TEXT_MODE, textMode);
        }
        if (null != contentView) {
            model.putObject(NavDialogView.DialogAttribute.CONTENT_VIEW, contentView);
        }
        if (null != this.icon) {
            model.putDrawableDescriptor(NavDialogView.DialogAttribute.ICON_DESCRIPTOR, this.icon);
        }

        // The button needs both text and listener. The listener is wrapped, so a click passes the
        // dialog and BUTTON_POSITIVE to it.
        if ((null != positiveText) && (null != positiveListener)) {
            model.putStringDescriptor(NavDialogView.DialogAttribute.POSITIVE_BUTTON_TEXT, positiveText);
            instance.model.addModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER,
                    new ButtonClickListener(instance, positiveListener, DialogInterface.BUTTON_POSITIVE));
        }

        // Same pairing rule as the positive button, reported with BUTTON_NEGATIVE.
        if ((null != negativeText) && (null != negativeListener)) {
            model.putStringDescriptor(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_TEXT, negativeText);
            instance.model.addModelCallback(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_CLICK_LISTENER,
                    new ButtonClickListener(instance, negativeListener, DialogInterface.BUTTON_NEGATIVE));
        }

        // Same pairing rule, reported with BUTTON_NEUTRAL.
        if ((null != neutralText) && (null != neutralListener)) {
            model.putStringDescriptor(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_TEXT, neutralText);
            instance.model.addModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER,
                    new ButtonClickListener(instance, neutralListener, DialogInterface.BUTTON_NEUTRAL));
        }

        if ((null != dontShowAgainText) && (null != dontShowAgainListener)) {
            model.putStringDescriptor(NavDialogView.DialogAttribute.DONT_SHOW_AGAIN_TEXT, dontShowAgainText);
            // This listener is registered directly, without a ButtonClickListener wrapper.
            instance.model.addModelCallback(NavDialogView.DialogAttribute.DONT_SHOW_AGAIN_CLICK_LISTENER, dontShowAgainListener);
        }

        // TYPE and SHOW_PROGRESS are always written, so the defaults NORMAL and false reach the
        // model explicitly.
        model.putEnum(NavDialogView.DialogAttribute.TYPE, this.critical ? NavDialogView.DialogType.CRITICAL : NavDialogView.DialogType.NORMAL);
        model.putBoolean(NavDialogView.DialogAttribute.SHOW_PROGRESS, this.showProgress);
        // Copied on every build, so the default true also applies to the instance.
        instance.cancelable = this.cancelable;
        // Without a listener, the instance keeps its own dismissListener, which starts as null.
        if (null != dismissListener) {
            instance.dismissListener = dismissListener;
        }
        if (backgroundRes != 0) {
            model.putInt(NavDialogView.DialogAttribute.BACKGROUND, backgroundRes);
        }

        return instance;
    }

    @Override
    public TaskMarker setMessage(int messageId) {
        // Replaces any earlier message, whether it was given as a resource or as text.
        messageDescriptor = new ResourceStringDescriptor(messageId);
        return this;
    }

    @Override
    public TaskMarker setMessage(CharSequence message) {
        messageDescriptor = new StaticStringDescriptor(message);
        return this;
    }

    @Override
    public TaskMarker setNegativeButton(int buttonTextId, TaskHandle.TaskProgressListener listener) {
        negativeText = new ResourceStringDescriptor(buttonTextId);
        negativeListener = listener;
        return this;
    }

    @Override
    public TaskMarker setNegativeButton(CharSequence buttonText, TaskHandle.TaskProgressListener listener) {
        negativeText = new StaticStringDescriptor(buttonText);
        negativeListener = listener;
        return this;
    }

    @Override
    public TaskMarker setNeutralButton(int buttonTextRes, TaskHandle.TaskProgressListener listener) {
        neutralText = new ResourceStringDescriptor(buttonTextRes);
        neutralListener = listener;
        return this;
    }

    @Override
    public TaskMarker setNeutralButton(CharSequence buttonText, TaskHandle.TaskProgressListener listener) {
        neutralText = new StaticStringDescriptor(buttonText);
        neutralListener = listener;
        return this;
    }

    @Override
    public TaskMarker setPositiveButton(int buttonTextRes, TaskHandle.TaskProgressListener listener) {
        positiveText = new ResourceStringDescriptor(buttonTextRes);
        positiveListener = listener;
        return this;
    }

    @Override
    public TaskMarker setPositiveButton(CharSequence buttonText, TaskHandle.TaskProgressListener listener) {
        positiveText = new StaticStringDescriptor(buttonText);
        positiveListener = listener;
        return this;
    }

    @Override
    public TaskMarker setTitle(int titleTextRes) {
        titleDescriptor = new ResourceStringDescriptor(titleTextRes);
        return this;
    }

    @Override
    public TaskMarker setTitle(CharSequence title) {
        titleDescriptor = new StaticStringDescriptor(title);
        return this;
    }

    @Override
    public TaskHandle show() {
        // build always returns a DialogInstance, so the cast holds. DialogInstance.show pushes it
        // to the DialogHost unless it is already showing.
        final TaskHandle instance = build();
        ((DialogInstance) instance).show();
        return instance;
    }

    /**
     * Turns a view click into a task progress call carrying the dialog and one of the
     * DialogInterface button constants.
     */
    public static class ButtonClickListener implements ClickListener {
        public final TaskHandle dialog;
        public final TaskHandle.TaskProgressListener listener;
        public final int buttonId;

        public ButtonClickListener(TaskHandle dialog, TaskHandle.TaskProgressListener listener, int buttonId) {
            this.dialog = dialog;
            this.listener = listener;
            this.buttonId = buttonId;
        }

        @Override
        public void onClick(View v) {
            // Does not dismiss the dialog itself; closing is left to the listener.
            listener.onTaskProgress(dialog, buttonId);
        }
    }
}
