package com.obsatro.navui.appkit.action;

/**
 * Converts a departure point to a waypoint.
 */
public interface ConvertDeparturePointToWaypointAction extends AppAction {
}
