package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Launches the main menu.
 */
public interface LaunchMainMenuAction extends ActionHost {
}
