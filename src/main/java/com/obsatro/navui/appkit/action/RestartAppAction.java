package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Restarts the application.
 */
public interface RestartAppAction extends ActionHost {
}
