/*
 * Holds what the lock messages share: the controller whose lock state is checked, the dialog
 * source, and the message dialog currently shown.
 */
package app.mivara;

import app.dialog.Dialog;
import app.reporting.SuggestionController;

public class MivaRaNotifier {

    public final MivaRaControl controller;

    public final SuggestionController dialogs;

    /**
     * Kept so a new message can cancel the previous one before it is shown.
     */
    public Dialog notification;

    /**
     * Set once the lock-enabled message has been shown.
     */
    public boolean enabledNotified;

    public MivaRaNotifier(MivaRaControl controller, SuggestionController dialogs) {
        this.controller = controller;
        this.dialogs = dialogs;
    }
}
