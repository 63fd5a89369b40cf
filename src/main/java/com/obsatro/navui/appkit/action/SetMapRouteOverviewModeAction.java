package com.obsatro.navui.appkit.action;

/**
 * Make the map view use route overview viewmode.
 */
public interface SetMapRouteOverviewModeAction extends AppAction {
}
