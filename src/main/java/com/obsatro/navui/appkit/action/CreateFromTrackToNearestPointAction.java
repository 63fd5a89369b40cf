package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * UI Action that asks to create new route using new destination as the nearest point from track to current position. 
 */
public interface CreateFromTrackToNearestPointAction extends ActionHost {
}
