package com.obsatro.navui.appkit.action;

/**
 * Launches the main menu.
 */
public interface LaunchMainMenuAction extends AppAction {
}
