package com.obsatro.navui.appkit;

/**
 * DismissableDialog's model.
 */
public interface DismissableDialog extends AppDialog {

    /**
     * Types of button of the dialog.
     */
    public enum ButtonType {
        /**
         * Identifies which of the three dialog buttons is meant.
         */
        NEUTRAL,
        POSITIVE,
        NEGATIVE
    }
}
