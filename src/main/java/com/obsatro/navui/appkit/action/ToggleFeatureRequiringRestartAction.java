package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Toggles a feature whose change requires the app to be restarted.
 */
public interface ToggleFeatureRequiringRestartAction extends ActionHost {
}
