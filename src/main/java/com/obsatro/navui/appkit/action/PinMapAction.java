package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Pins the map in its default state.
 */
public interface PinMapAction extends ActionHost {
}
