package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Converts a departure point to a waypoint.
 */
public interface ConvertDeparturePointToWaypointAction extends ActionHost {
}
