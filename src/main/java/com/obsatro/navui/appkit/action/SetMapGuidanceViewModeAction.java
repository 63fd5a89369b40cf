package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Make the map view use guidance viewmode.
 */
public interface SetMapGuidanceViewModeAction extends ActionHost {
}
