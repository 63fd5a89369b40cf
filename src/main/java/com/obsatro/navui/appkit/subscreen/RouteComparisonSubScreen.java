package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Focus state of a single route of the route comparison screen.
 * 
 */
public interface RouteComparisonSubScreen extends SuggestionState {

    /**
     * The actions that can be taken on the single route currently in focus in the comparison
     * screen.
     */
    public enum ComparisonAction {
        /**
         * Start the drive.
         */
        DRIVE,
        /**
         * Send the drive to the driver.
         */
        SEND_TO_DRIVER
    }
}
