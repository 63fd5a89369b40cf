package com.obsatro.navui.appkit;

/**
 * Dialog whose result is reported as one of the ButtonResult values.
 */
public interface WelcomeDialog extends AppDialog {
    /**
     * Defines the initial state of the dialog.
     */
    public static final int initialState = defaultInitialState();

    /**
     * Recall the default initial state of the dialog
     */
    public static int defaultInitialState() {
        // initialState is fixed from this value when the interface is initialised, so later
        // changes here do not reach code that already read it.
        return 0;
    }

    /**
     * Enum to exchange to result of the dialog
     * 
     */
    public static enum ButtonResult {

        /** indicating the positive button is clicked */
        POSITIVE_BUTTON_CLICKED,
        /** indicating the negative button is clicked */
        NEGATIVE_BUTTON_CLICKED,
        /** indicates the dialog was cancelled */
        CANCELLED;

    }

}
