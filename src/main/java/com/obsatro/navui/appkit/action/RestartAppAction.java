package com.obsatro.navui.appkit.action;

/**
 * Restarts the application.
 */
public interface RestartAppAction extends AppAction {
}
