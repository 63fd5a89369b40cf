package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * The SearchWaypointAction starts a search for a waypoint.
 */
public interface SearchWaypointAction extends ActionHost {
}
