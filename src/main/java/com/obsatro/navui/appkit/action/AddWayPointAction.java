package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action that adds a waypoint.
 */
public interface AddWayPointAction extends ActionHost {

    /**
     * Action keys.
     */
    Keys actionKeys = Keys.INSTANCE;

    /**
     * Keys used with this action.
     */
    final class Keys {
        /**
         * Singleton.
         */
        public static final Keys INSTANCE = new Keys();

        /**
         * Waypoint to add.
         */
        public static final ActionKey<String> addWayPointKey = new ActionKey<>(String.class, "ADD_WAYPOINT_KEY");
        /**
         * Screen to forward to.
         */
        public static final ActionKey<String> forwardScreenKey = new ActionKey<>(String.class, "FORWARD_SCREEN_KEY");
        /**
         * Intent flags.
         */
        public static final ActionKey<Integer> intentFlagsKey = new ActionKey<>(Integer.class, "INTENT_FLAGS_KEY");

    }
}
