package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Starts a navigation to a specified location.
 */
public interface DriveToLocationAction extends ActionHost {
}
