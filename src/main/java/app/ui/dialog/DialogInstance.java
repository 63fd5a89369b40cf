/*
 * Holds one dialog's model, dismiss listener and showing flag, and moves itself on and off the
 * DialogHost stack. show sets the flag and pushes the dialog; dismiss clears the flag, reports the
 * outcome to the dismiss listener and then asks the host to remove it. The flag makes repeated
 * show or dismiss calls return without effect. The view field is filled and cleared by the host
 * while this dialog is on top of the stack.
 */
package app.ui.dialog;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import app.screen.ActivityHost;
import app.focus.FocusableDefaults;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.task2.TaskHandle;

/**
 * Descriptor of a dialog that will be shown by the {@link DialogHost}.
 */
public class DialogInstance implements TaskHandle, FocusableItem {

    public final DialogHost dialogManager;
    public final ActivityHost host;
    public final Model<NavDialogView.DialogAttribute> model = new BaseModel<>(NavDialogView.DialogAttribute.class);

    /** View that is initialized when dialog is shown. */
    public NavDialogView view;
    public TaskStateListener dismissListener;
    public boolean cancelable = true;
    public boolean showing;

    public DialogInstance(final ActivityHost host) {
        this.host = host;
        // The DialogHost is fetched once here, so it must already be available from the host when
        // the dialog is created.
        dialogManager = host.getViewModel(DialogHost.class);
    }

    @Override
    public int getId() {
        // Object's identity hash, since this class does not override hashCode, so two dialogs with
        // equal content get different ids.
        return hashCode();
    }

    @Override
    public boolean isSameAs(FocusableItem other) {
        return FocusableDefaults.isSameAs(this, other);
    }

    @Override
    public Class getJavaClass() {
        return FocusableDefaults.getJavaClass(this);
    }

    @Override
    public void addListener(FocusableListener listener) {
        FocusableDefaults.addListener(this, listener);
    }

    @Override
    public void onDetach() {
        FocusableDefaults.onDetach(this);
    }

    @Override
    public boolean isEnabled() {
        return FocusableDefaults.isEnabled(this);
    }

    /**
     * Closes the dialog and removes it from display.
     */
    public void dismiss(boolean success) {
        if (!showing) {
            return;
        }
        // The flag is cleared before the listener runs, so a dismiss called from inside the
        // listener returns early.
        showing = false;
        final TaskStateListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onTaskFinished(this, success);
        }
        dialogManager.dismissDialog(this);
    }

    /**
     * Pushes this dialog to the dialog host.
     */
    public void show() {
        // A dialog that is already showing is not pushed a second time.
        if (showing) {
            return;
        }
        showing = true;
        dialogManager.pushDialog(this);
    }

    @Override
    public void cancel() {
        // Cancelling reports failure (false) to the dismiss listener.
        dismiss(false);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

}
