package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Base screen launch action. All actions which trigger to show any new UI screen should extend this
 * interface.
 */
public interface LaunchScreenAction extends ActionHost {
}
