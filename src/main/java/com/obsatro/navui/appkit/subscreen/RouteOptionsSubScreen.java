package com.obsatro.navui.appkit.subscreen;

import app.suggestion.SuggestionState;

/**
 * Sub-screen for options on navigating a route.
 *
 */
public interface RouteOptionsSubScreen extends SuggestionState {

    /**
     * Route options available.
     */
    public enum RouteOption {
        /**
         * The active route.
         */
        ACTIVE_ROUTE;

    }
}
