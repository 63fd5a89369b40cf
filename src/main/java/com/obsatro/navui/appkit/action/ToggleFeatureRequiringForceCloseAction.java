package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Toggles an Action that changes something which needs that the app is closed after toggling.
 */
public interface ToggleFeatureRequiringForceCloseAction extends ActionHost {

}
