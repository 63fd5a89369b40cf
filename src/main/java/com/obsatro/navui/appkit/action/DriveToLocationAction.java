package com.obsatro.navui.appkit.action;

/**
 * Starts a navigation to a specified location.
 */
public interface DriveToLocationAction extends AppAction {
}
