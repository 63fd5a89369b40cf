package com.obsatro.navui.appkit.action;

/**
 * Pins the map in its default state.
 */
public interface PinMapAction extends AppAction {
}
