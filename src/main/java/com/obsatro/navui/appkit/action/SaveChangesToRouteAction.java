package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Saves the changes to the found or new route.
 */
public interface SaveChangesToRouteAction extends ActionHost {
}
