package com.obsatro.navui.appkit.action;

/**
 * The SearchWaypointAction starts a search for a waypoint.
 */
public interface SearchWaypointAction extends AppAction {
}
