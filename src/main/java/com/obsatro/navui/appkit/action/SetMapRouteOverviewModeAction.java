package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Make the map view use route overview viewmode.
 */
public interface SetMapRouteOverviewModeAction extends ActionHost {
}
