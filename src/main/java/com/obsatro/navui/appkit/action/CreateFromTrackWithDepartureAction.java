package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * UI Action that asks to create a new route using a departure at the active location.
 */
public interface CreateFromTrackWithDepartureAction extends ActionHost {
}
