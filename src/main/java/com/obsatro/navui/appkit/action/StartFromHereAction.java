package com.obsatro.navui.appkit.action;

/**
 * Starts a navigation from the current location.
 */
public interface StartFromHereAction extends AppAction {
}
