package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;
import app.action2.ActionKey;

import java.util.ArrayList;

/**
 * Action to start the drive to navigation.
 *
 */
public interface StartDriveToAction extends ActionHost {
    /**
     * Key of the destination location.
     */
    public static final ActionKey<String> destinationLocationKey = new ActionKey<String>(String.class, "DESTINATION_LOCATION_KEY");
    /**
     * Key of the departure location.
     */
    public static final ActionKey<String> departureLocationKey = new ActionKey<String>(String.class, "DEPARTURE_LOCATION_KEY");
    /**
     * Key of the list of waypoints.
     */
    public static final ActionKey<ArrayList> waypointsKey = new ActionKey<ArrayList>(ArrayList.class, "WAYPOINTS_KEY");
    /**
     * Key of the option to show the preferred route only.
     */
    public static final ActionKey<String> showPreferredRouteOnlyKey = new ActionKey<String>(String.class, "SHOW_PREFERRED_ROUTE_ONLY_KEY");
    /**
     * Key of the name of the screen to forward to.
     */
    public static final ActionKey<String> forwardScreenKey = new ActionKey<String>(String.class, "FORWARD_SCREEN_KEY");
    /**
     * Key of the intent flag arriving to the start drive action.
     */
    public static final ActionKey<Integer> intentFlagKey = new ActionKey<Integer>(Integer.class, "INTENT_FLAG_KEY");
}
