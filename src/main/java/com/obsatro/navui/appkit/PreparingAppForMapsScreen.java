package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * Screen to display while preparing the application for maps.
 */
public interface PreparingAppForMapsScreen extends ScreenComponent {
    
    /**
     * Different states of preparing the application.
     */
    public enum PreparationState {
        /**
         * Indicates that preparing application is in progress.
         */
        IN_PROGRESS,
        /**
         * Indicates that preparing application encountered an error.
         */
        ERROR,
        /**
         * Indicates that preparing application has finished successfully.
         */
        SUCCESS
    }

}
