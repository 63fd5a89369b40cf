package com.obsatro.navui.appkit.action;

/**
 * Lets the user rate the app.
 */
public interface RateAppAction extends AppAction {
}
