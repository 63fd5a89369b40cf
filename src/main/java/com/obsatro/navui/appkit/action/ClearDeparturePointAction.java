package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Clears the departure point.
 */
public interface ClearDeparturePointAction extends ActionHost {
}
