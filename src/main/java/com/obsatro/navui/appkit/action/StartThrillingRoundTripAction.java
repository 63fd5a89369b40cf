package com.obsatro.navui.appkit.action;

/**
 * Start thrilling route
 */
public interface StartThrillingRoundTripAction extends AppAction {
}
