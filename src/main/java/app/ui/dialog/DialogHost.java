package app.ui.dialog;

import android.view.ViewGroup;

import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.ui.shortcut.ShortcutHost;

/**
 * Interface for components that can show dialogs.
 */
public interface DialogHost extends SettingsProvider, ShortcutHost{

    /**
     * Adds listener to listen to dialog showing and hiding.
     *
     * @param listener The listener to add.
     */
    void addListener(DialogListener listener);

    /**
     * Removes a dialog from the stack. If it was the top-most one, the next dialog is shown,
     * or the listeners are told that no dialog is left.
     *
     * @param instance The dialog instance to dismiss.
     */
    void dismissDialog(DialogInstance instance);

    /**
     * Handles back press and possibly dismisses currently shown dialog.
     *
     * @return {@code true} if there is a dialog currently shown and back press event was
     *      "consumed" by it.
     */
    boolean handleBackPressed();

    /**
     * Hides the current dialog, puts the given one on top of the stack and shows it.
     *
     * @param instance The instance to show.
     */
    void pushDialog(DialogInstance instance);

    /**
     * Registers viewGroup as a place where dialogs should be shown and shows the top-most
     * dialog in it.
     *
     * @param viewGroup ViewGroup to be used as a container for dialogs. Fails
     *                  if dialog container is already registered.
     */
    void registerContainer(ViewGroup viewGroup);

    /**
     * Removes listener from listening for dialog showing and hiding.
     *
     * @param listener The listener to remove.
     */
    void removeListener(DialogListener listener);

    /**
     * Returns the top-most dialog of the stack, or null when there is none.
     */
    DialogInstance peekDialog();

    /**
     * Unregisters previously registered view group. It should be called after dialog container
     * is no longer usable. Fails if viewGroup is different from previously registered one.
     *
     * @param viewGroup View group to be de-registered, must match previously registered one.
     */
    void unregisterContainer(ViewGroup viewGroup);

    /**
     * Listener that gets notified with dialog showing and hiding events.
     */
    interface DialogListener {

        /**
         * Called when the last dialog is dismissed and hidden from view.
         */
        void onHidden();

        /**
         * Called when a dialog is shown on screen.
         */
        void onShow(TaskHandle instance);
    }
}
