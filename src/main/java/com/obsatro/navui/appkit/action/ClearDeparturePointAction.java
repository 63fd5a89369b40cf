package com.obsatro.navui.appkit.action;

/**
 * Clears the departure point.
 */
public interface ClearDeparturePointAction extends AppAction {
}
