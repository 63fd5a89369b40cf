package com.obsatro.navui.appkit.action;

import app.action2.ActionKey;

/**
 * UI Action that asks to show the route comparison screen.
 */
public interface LaunchComparisonPanelAction extends LaunchScreenAction {

    /**
     * Modes for the overview screen, passed under routeOverviewModeKey below.
     */
    enum RouteOverviewMode {
        ROUTE_COMPARISON, LONG_DISTANCE_EV_ROUTE
    }


    /**
     * Keys used with this action; exposed through the keys constant as a single shared instance.
     */
    final class Keys {

        /**
         * Singleton.
         */
        public static final Keys INSTANCE = new Keys();

        /**
         * Parent view ID.
         */
        public static final ActionKey<Integer> parentViewIdKey = new ActionKey<>(Integer.class, "PARENT_VIEW_ID_KEY");

        /**
         * Route overview mode.
         */
        public static final ActionKey<RouteOverviewMode> routeOverviewModeKey = new ActionKey<>(
                RouteOverviewMode.class, "ROUTE_OVERVIEW_MODE_KEY");
    }

    /**
     * Keys used with this action.
     */
    Keys keys = Keys.INSTANCE;
}
