package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Starts a navigation from the current location.
 */
public interface StartFromHereAction extends ActionHost {
}
