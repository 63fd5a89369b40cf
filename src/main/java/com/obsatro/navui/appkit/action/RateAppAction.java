package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Lets the user rate the app.
 */
public interface RateAppAction extends ActionHost {
}
