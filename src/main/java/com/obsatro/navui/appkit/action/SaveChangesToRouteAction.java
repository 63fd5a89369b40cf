package com.obsatro.navui.appkit.action;

/**
 * Saves the changes to the found or new route.
 */
public interface SaveChangesToRouteAction extends AppAction {
}
