package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Start thrilling route
 */
public interface StartThrillingRoundTripAction extends ActionHost {
}
